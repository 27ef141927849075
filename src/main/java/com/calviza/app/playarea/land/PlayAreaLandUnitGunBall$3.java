/*
 * Touch listener shared by the three small windows. Each event first stores the touched view in
 * the owner's mTouchView and lifts it above the previously touched window, then goes to a gesture
 * detector. The detector's callbacks run inside onTouchEvent and read mTouchView, so the store
 * must come before the hand-off.
 */
package com.calviza.app.playarea.land;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import app.log2.AppLog;

import com.calviza.app.playarea.RegionOnDragListener;

class PlayAreaLandUnitGunBall$3 implements View.OnTouchListener {
    private final GestureDetectorCompat gestureDetector;
    final PlayAreaLandUnitGunBall this$0;
    final RegionOnDragListener listener;

    PlayAreaLandUnitGunBall$3(PlayAreaLandUnitGunBall ball, RegionOnDragListener dragListener) {
        this.this$0 = ball;
        this.listener = dragListener;
        this.gestureDetector = new GestureDetectorCompat(ball.mContext, new PlayAreaLandUnitGunBall$3$GestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == 0) {
            AppLog.i("[PlayAreaLandUnitGunBall]onTouch() v = [" + view + "], event = [" + motionEvent + "]");
        }

        View preTouchView = this.this$0.mTouchView;
        this.this$0.mTouchView = view;
        // Elevation changes only when the touch moves to a different window; the first touch, or a
        // repeat on the same window, leaves elevation alone.
        if (preTouchView != null && preTouchView != this.this$0.mTouchView) {
            preTouchView.setElevation(9.0F);
            this.this$0.mTouchView.setElevation(10.0F);
        }

        this.gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
