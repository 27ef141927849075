/*
 * On the first press anywhere on the gesture guide layer, this listener stops the linkage
 * animation, hides the guide layer and stores a per-user flag that marks the guide as shown. It
 * consumes every event, so touches never reach the views underneath.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import android.view.MotionEvent;
import android.view.View;

class PlayAreaMulGunBallLand$13 implements View.OnTouchListener {
    public final PlayAreaMulGunBallLand playArea;

    public PlayAreaMulGunBallLand$13(PlayAreaMulGunBallLand playAreaMulGunBallLand) {
        this.playArea = playAreaMulGunBallLand;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.playArea.cancelLinkageAnimation();
            this.playArea.views.mainGestureLayout.setVisibility(View.GONE);
            Logger3.i("PlayAreaMulGunBallLand checkShowUnitGunGestureGuide - set hadShowGuide, userId: " + PlayAreaMulGunBallLand.getLogUserId(this.playArea));
            // The key ends with the user id, so each account keeps its own guide flag.
            MmkvUtil.putBoolean("key_unitMulGunGestureGuide_" + PlayAreaMulGunBallLand.getGuideUserId(this.playArea), true);
        }
        return true;
    }
}
