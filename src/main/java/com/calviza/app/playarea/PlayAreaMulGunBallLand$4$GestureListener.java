/*
 * Turns gestures on the two float windows into actions: a tap or double tap on the touched window
 * swaps the ball and gun channels between main and float, and a scroll starts a platform drag of
 * that window. The touched window is read from land.floatWinTouchView, which $4 sets on each
 * ACTION_DOWN before it forwards the event here. onDown resets both per-gesture flags, so each
 * press can start at most one drag and one swap.
 */
package com.calviza.app.playarea;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.un.componentax.widget.EmptyDragShadowBuilder;

class PlayAreaMulGunBallLand$4$GestureListener extends GestureDetector.SimpleOnGestureListener {

    final PlayAreaMulGunBallLand$4 owner;

    // Set when the first tap of the current gesture has already swapped the windows.
    private boolean tapSwapped;


    PlayAreaMulGunBallLand$4$GestureListener(PlayAreaMulGunBallLand$4 outter) {
        this.owner = outter;
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        // No touched window has been recorded yet, so the tap is consumed and nothing happens.
        if (owner.land.floatWinTouchView == null)
            return true;
        // A swap happens only when the touched view is one of the two float containers and its
        // play-state cover is hidden; switchFloatMode flips the mode and bindPlayers rebinds the
        // players to match.
        if (owner.land.floatWinTouchView == owner.land.views.ballFloatContainer) {
            // 球机悬浮窗未显示播放封面时，才进行切换
            if (!owner.land.isVisible(owner.land.views.ballFloatPlayState)) {
                owner.land.switchFloatMode();
                owner.land.bindPlayers();
                // Records that this gesture has already swapped, so the double tap that may follow
                // does not swap a second time and undo it.
                tapSwapped = true;
            }
        } else if (owner.land.floatWinTouchView == owner.land.views.gunFloatContainer) {
            // 枪机悬浮窗未显示播放封面时，才进行切换
            if (!owner.land.isVisible(owner.land.views.gunFloatPlayState)) {
                owner.land.switchFloatMode();
                owner.land.bindPlayers();
                tapSwapped = true;
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand gestureDetectorCompat - onDoubleTap floatWinTouchView: %s",
                owner.land.floatWinTouchView)));
        // The first tap of a double tap already runs onSingleTapUp, so swap only if it did not.
        if (owner.land.floatWinTouchView == null || tapSwapped)
            return true;
        if (owner.land.floatWinTouchView == owner.land.views.ballFloatContainer) {
            // 球机悬浮窗未显示播放封面时，才进行切换
            if (!owner.land.isVisible(owner.land.views.ballFloatPlayState)) {
                owner.land.switchFloatMode();
                owner.land.bindPlayers();
            }
        } else if (owner.land.floatWinTouchView == owner.land.views.gunFloatContainer) {
            // 枪机悬浮窗未显示播放封面时，才进行切换
            if (!owner.land.isVisible(owner.land.views.gunFloatPlayState)) {
                owner.land.switchFloatMode();
                owner.land.bindPlayers();
            }
        }
        return true;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        // Resets the drag state shared with land and this listener's swap flag at the start of
        // every press.
        owner.land.dragStarted = false;
        tapSwapped = false;
        return true;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        // onScroll fires many times per gesture; dragStarted makes sure startDrag is called only
        // once.
        if (!owner.land.dragStarted && owner.land.floatWinTouchView != null) {
            owner.land.dragStarted = true;
            // The target is set before the drag starts, because the main video view passes
            // "DragFloatWin" drags on to this same listener.
            owner.dragListener.setTarget(owner.land.floatWinTouchView);
            EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(owner.land.floatWinTouchView);
            // The local state "DragFloatWin" is the tag that the main video view's drag listener
            // checks before it handles the drag.
            owner.land.floatWinTouchView.startDrag(null, shadow, "DragFloatWin", 0);
        }
        return true;
    }
}
