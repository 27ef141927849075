/*
 * Turns gestures on a floating video window into play-area actions: the first scroll of a touch
 * sequence starts a platform drag of the touched window tagged "surfaceDrag", and a single tap
 * asks the play area to swap that window into the main one. The touched window is the one the
 * owning SurfaceDragListener stored on the play area just before passing the event here.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.un.componentax.widget.EmptyDragShadowBuilder;

public class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    public boolean scrollStarted = false;
    public final PlayAreaLandUnitGunBall$SurfaceDragListener outer;

    public DragGestureListener(PlayAreaLandUnitGunBall$SurfaceDragListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        // Reset on each down so one drag can start per touch sequence; without it a window could
        // be dragged only once.
        scrollStarted = false;
        return true;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        if (!scrollStarted && PlayAreaLandUnitGunBall.getTouchedView(outer.ball) != null) {
            scrollStarted = true;
            outer.listener.setTarget(PlayAreaLandUnitGunBall.getTouchedView(outer.ball));
            EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(PlayAreaLandUnitGunBall.getTouchedView(outer.ball));
            PlayAreaLandUnitGunBall.getTouchedView(outer.ball).startDrag(null, shadowBuilder, "surfaceDrag", 0);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        // While the main window's cover is showing, taps do not swap windows.
        if (outer.ball.views.playState.getVisibility() == View.VISIBLE) {
            return true;
        }
        outer.ball.changeSurfaceWindow(PlayAreaLandUnitGunBall.getTouchedView(outer.ball));
        return true;
    }
}
