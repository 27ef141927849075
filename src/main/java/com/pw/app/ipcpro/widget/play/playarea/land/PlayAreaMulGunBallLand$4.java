/*
 * One touch listener shared by both gun-linked-ball float windows. On each press it records the
 * touched view as the play area's floatWinTouchView, raises that view above the float touched
 * before it, and folds the zoom ruler. It then hands every event to a gesture detector whose
 * listener reads the same field to choose between tap, double tap and drag.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log2.Logger3;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;

class PlayAreaMulGunBallLand$4 implements View.OnTouchListener {
    public final PlayAreaMulGunBallLand playArea;
    public final RegionOnDragListener dragListener;
    public final GestureDetectorCompat gestureDetectorCompat;

    public PlayAreaMulGunBallLand$4(PlayAreaMulGunBallLand playAreaMulGunBallLand, RegionOnDragListener regionOnDragListener) {
        this.playArea = playAreaMulGunBallLand;
        this.dragListener = regionOnDragListener;
        this.gestureDetectorCompat = new GestureDetectorCompat(PlayAreaMulGunBallLand.resolveFloatContext(playAreaMulGunBallLand),
                new PlayAreaMulGunBallLand$4$GestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Logger3.i("PlayAreaMulGunBallLand floatTouchListener - onTouch ACTION_DOWN");
            // The previous float is kept in a local variable because the field is overwritten on
            // the next line and the old view still has to be lowered.
            View lastTouchView = this.playArea.floatWinTouchView;
            this.playArea.floatWinTouchView = view;
            if (lastTouchView != null) {
                // Elevation 10 against 9 draws the last-pressed float on top when the two floats
                // overlap.
                lastTouchView.setElevation(9.0f);
            }
            if (this.playArea.floatWinTouchView != null) {
                this.playArea.floatWinTouchView.setElevation(10.0f);
            }
            PlayAreaMulGunBallLand.foldZoomRulerOnTouch(this.playArea);
        }
        // The detector sees every action, not only presses, because it needs the move and up
        // events to detect scrolls and taps.
        this.gestureDetectorCompat.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
