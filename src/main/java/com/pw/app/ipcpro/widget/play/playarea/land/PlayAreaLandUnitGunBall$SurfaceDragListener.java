/*
 * Touch listener shared by the floating video windows: it records the touched window on the play
 * area and raises it above the window touched before. It then hands every event to a gesture
 * detector whose DragGestureListener reads that stored window, so the recording has to come before
 * onTouchEvent.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log2.Logger3;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;

class PlayAreaLandUnitGunBall$SurfaceDragListener implements android.view.View.OnTouchListener {
    public final GestureDetectorCompat gestureDetector;
    public final RegionOnDragListener listener;
    public final PlayAreaLandUnitGunBall ball;

    public PlayAreaLandUnitGunBall$SurfaceDragListener(PlayAreaLandUnitGunBall ball, RegionOnDragListener listener) {
        this.ball = ball;
        this.listener = listener;
        gestureDetector = new GestureDetectorCompat(PlayAreaLandUnitGunBall.getBallContext(ball), new DragGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {//按下
            Logger3.info("[PlayAreaLandUnitGunBall]onTouch() v = [" + v + "], event = [" + event + "]");
        }
        View previous = PlayAreaLandUnitGunBall.getTouchedView(ball);
        PlayAreaLandUnitGunBall.setTouchedView(ball, v);
        // Elevation 10 against 9 keeps the last touched window on top; touching the same window
        // again changes nothing.
        if (previous != null && previous != PlayAreaLandUnitGunBall.getTouchedView(ball)) {
            previous.setElevation(9);
            PlayAreaLandUnitGunBall.getTouchedView(ball).setElevation(10);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
