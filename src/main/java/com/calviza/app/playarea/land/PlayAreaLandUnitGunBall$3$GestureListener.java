/*
 * Turns touches on a small video window into one of two actions. The first scroll after a down
 * starts a drag of the touched window with the local state "surfaceDrag". A single tap swaps that
 * window into the main view, unless the main cover is showing. The touched view and the drag
 * listener are read through the PlayAreaLandUnitGunBall$3 listener that feeds this one its events.
 */
package com.calviza.app.playarea.land;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.un.componentax.widget.EmptyDragShadowBuilder;

class PlayAreaLandUnitGunBall$3$GestureListener extends GestureDetector.SimpleOnGestureListener {
    final PlayAreaLandUnitGunBall$3 this$1;
    /**
     * Set on the first scroll so only one drag starts per touch sequence, and cleared again by
     * every onDown.
     */
    private boolean scrolled = false;

    PlayAreaLandUnitGunBall$3$GestureListener(PlayAreaLandUnitGunBall$3 touchListener) {
        this.this$1 = touchListener;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        this.scrolled = false;
        return true;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        if (!this.scrolled && this.this$1.this$0.mTouchView != null) {
            this.scrolled = true;
            this.this$1.listener.setTarget(this.this$1.this$0.mTouchView);
            EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(this.this$1.this$0.mTouchView);
            this.this$1.this$0.mTouchView.startDrag(null, shadowBuilder, "surfaceDrag", 0);
        }

        return true;
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        // A visibility of 0 is View.VISIBLE, so taps are ignored while the main cover is showing.
        if (this.this$1.this$0.vh.vPlayState.getVisibility() == 0) {
            return true;
        } else {
            this.this$1.this$0.changeSurfaceWindow(this.this$1.this$0.mTouchView);
            return true;
        }
    }
}
