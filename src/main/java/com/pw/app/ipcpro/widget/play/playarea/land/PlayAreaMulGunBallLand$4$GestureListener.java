package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log2.Logger3;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.un.componentax.widget.EmptyDragShadowBuilder;

/**
 * Gestures on a float window in gun-linked-ball mode. A tap swaps it with the main window, and a
 * scroll starts a drag into the main window.
 */
public class PlayAreaMulGunBallLand$4$GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayAreaMulGunBallLand$4 this$1;
    // Set when the first tap of the current gesture has already swapped the windows.
    private boolean tapSwapped;

    public PlayAreaMulGunBallLand$4$GestureListener(PlayAreaMulGunBallLand$4 this$1) {
        this.this$1 = this$1;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        // Nothing is swapped if no float window was recorded on ACTION_DOWN.
        if (this.this$1.this$0.floatWinTouchView == null) {
            return true;
        }
        if (this.this$1.this$0.floatWinTouchView == this.this$1.this$0.views.ballFloatContainer) {
            // No swap happens while the tapped float still shows its cover, so a window with no
            // video is never moved to the main window.
            if (!this.this$1.this$0.isVisible(this.this$1.this$0.views.ballFloatPlayState)) {
                this.this$1.this$0.switchFloatMode();
                this.this$1.this$0.bindPlayerChannels();
                tapSwapped = true;
            }
        } else if (this.this$1.this$0.floatWinTouchView == this.this$1.this$0.views.gunUnitFloatContainer && !this.this$1.this$0.isVisible(this.this$1.this$0.views.gunUnitFloatPlayState)) {
            this.this$1.this$0.switchFloatMode();
            this.this$1.this$0.bindPlayerChannels();
            tapSwapped = true;
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(@NonNull MotionEvent e) {
        // Resets the flag on each new gesture, so every gesture can start one drag.
        this.this$1.this$0.floatDragStarted = false;
        tapSwapped = false;
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        // The drag starts only once per gesture, even though scroll events keep arriving.
        if (!this.this$1.this$0.floatDragStarted && this.this$1.this$0.floatWinTouchView != null) {
            this.this$1.this$0.floatDragStarted = true;
            // The shared region listener must know which float is being dragged before the drag
            // begins.
            this.this$1.val$dragListener.setTarget(this.this$1.this$0.floatWinTouchView);
            EmptyDragShadowBuilder dragShadowBuilder = new EmptyDragShadowBuilder(this.this$1.this$0.floatWinTouchView);
            // "DragFloatWin" must match the filter on the main video view, or the drop is ignored.
            this.this$1.this$0.floatWinTouchView.startDrag(null, dragShadowBuilder, "DragFloatWin", 0);
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        Logger3.i("PlayAreaMulGunBallLand gestureDetectorCompat - onDoubleTap floatWinTouchView: " + this.this$1.this$0.floatWinTouchView);
        // A double tap follows the same rules as a single tap, swapping only when the tapped
        // float's cover is hidden. Its first tap already ran onSingleTapUp, so it swaps only if
        // that tap did not.
        if (this.this$1.this$0.floatWinTouchView == null || tapSwapped) {
            return true;
        }
        if (this.this$1.this$0.floatWinTouchView == this.this$1.this$0.views.ballFloatContainer) {
            if (!this.this$1.this$0.isVisible(this.this$1.this$0.views.ballFloatPlayState)) {
                this.this$1.this$0.switchFloatMode();
                this.this$1.this$0.bindPlayerChannels();
            }
        } else if (this.this$1.this$0.floatWinTouchView == this.this$1.this$0.views.gunUnitFloatContainer && !this.this$1.this$0.isVisible(this.this$1.this$0.views.gunUnitFloatPlayState)) {
            this.this$1.this$0.switchFloatMode();
            this.this$1.this$0.bindPlayerChannels();
        }
        return true;
    }
}
