/*
 * Turns raw touches on the gun-linked-ball float windows into taps, double taps and drags. onDown
 * resets the per-gesture flags. onScroll starts one platform drag of the touched float. A tap on a
 * float that shows live video swaps ball and gun between the main window and the float through
 * switchFloatMode, then rebinds the players. The listener reads the touched float from
 * playArea.floatWinTouchView, which the owning touch listener sets on ACTION_DOWN before it passes
 * the event to the detector.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log2.Logger3;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.un.componentax.widget.EmptyDragShadowBuilder;

public class PlayAreaMulGunBallLand$4$GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayAreaMulGunBallLand$4 touchListener;
    // Set when the first tap of the current gesture has already swapped the windows.
    private boolean tapSwapped;

    public PlayAreaMulGunBallLand$4$GestureListener(PlayAreaMulGunBallLand$4 touchListener) {
        this.touchListener = touchListener;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        // The field is null until some float has received ACTION_DOWN, so the tap is consumed
        // without a swap.
        if (this.touchListener.playArea.floatWinTouchView == null) {
            return true;
        }
        // A visible play-state view means the float still shows its cover instead of live video,
        // so the swap is skipped. switchFloatMode must run before bindPlayerChannels because
        // binding reads floatShowMode to choose each player's channel.
        if (this.touchListener.playArea.floatWinTouchView == this.touchListener.playArea.views.ballFloatContainer) {
            if (!this.touchListener.playArea.isVisible(this.touchListener.playArea.views.ballFloatPlayState)) {
                this.touchListener.playArea.switchFloatMode();
                this.touchListener.playArea.bindPlayerChannels();
                tapSwapped = true;
            }
        } else if (this.touchListener.playArea.floatWinTouchView == this.touchListener.playArea.views.gunUnitFloatContainer && !this.touchListener.playArea.isVisible(this.touchListener.playArea.views.gunUnitFloatPlayState)) {
            this.touchListener.playArea.switchFloatMode();
            this.touchListener.playArea.bindPlayerChannels();
            tapSwapped = true;
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(@NonNull MotionEvent e) {
        // floatDragStarted lives on the play area and is cleared on every new press, so the next
        // scroll can start a new drag.
        this.touchListener.playArea.floatDragStarted = false;
        // Clearing here means a double tap's second press starts with the flag false, and only the
        // first tap's result reaches onDoubleTap.
        tapSwapped = false;
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        // onScroll fires many times per gesture, and the flag lets only the first one start a
        // drag. The null check covers a scroll that arrives before any float was pressed.
        if (!this.touchListener.playArea.floatDragStarted && this.touchListener.playArea.floatWinTouchView != null) {
            this.touchListener.playArea.floatDragStarted = true;
            // The shared drag listener is pointed at the float before startDrag, because the main
            // window forwards the drop to that same listener.
            this.touchListener.dragListener.setTarget(this.touchListener.playArea.floatWinTouchView);
            EmptyDragShadowBuilder dragShadowBuilder = new EmptyDragShadowBuilder(this.touchListener.playArea.floatWinTouchView);
            // The local state string is what the main window's OnDragListener matches. Drags with
            // any other tag are ignored there.
            this.touchListener.playArea.floatWinTouchView.startDrag(null, dragShadowBuilder, "DragFloatWin", 0);
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        // The cover checks below match onSingleTapUp, so a tap on a float that still shows its
        // cover does nothing on either path.
        Logger3.i("PlayAreaMulGunBallLand gestureDetectorCompat - onDoubleTap floatWinTouchView: " + this.touchListener.playArea.floatWinTouchView);
        // A double tap follows the same rules as a single tap, swapping only when the tapped
        // float's cover is hidden. Its first tap already ran onSingleTapUp, so it swaps only if
        // that tap did not.
        if (this.touchListener.playArea.floatWinTouchView == null || tapSwapped) {
            return true;
        }
        if (this.touchListener.playArea.floatWinTouchView == this.touchListener.playArea.views.ballFloatContainer) {
            if (!this.touchListener.playArea.isVisible(this.touchListener.playArea.views.ballFloatPlayState)) {
                this.touchListener.playArea.switchFloatMode();
                this.touchListener.playArea.bindPlayerChannels();
            }
        } else if (this.touchListener.playArea.floatWinTouchView == this.touchListener.playArea.views.gunUnitFloatContainer && !this.touchListener.playArea.isVisible(this.touchListener.playArea.views.gunUnitFloatPlayState)) {
            this.touchListener.playArea.switchFloatMode();
            this.touchListener.playArea.bindPlayerChannels();
        }
        return true;
    }
}
