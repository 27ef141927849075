/*
 * Dismisses the gesture guide on its first touch-down: it cancels the guide animation, hides the
 * guide layout and stores a per-user boolean flag recording that the guide was shown.
 */
package com.calviza.app.playarea;

import android.view.MotionEvent;
import android.view.View;

import com.pw.sdk.android.mkv.PwMkvUtil;

// 手势指引视图的触摸监听, 按下后隐藏指引, 并记录已展示过指引
class PlayAreaMulGunBallLand$13 implements View.OnTouchListener {

    final PlayAreaMulGunBallLand land;

    PlayAreaMulGunBallLand$13(PlayAreaMulGunBallLand outter) {
        this.land = outter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            land.cancelGuideAnimation();
            land.views.mainGestureLayout.setVisibility(View.GONE);
            PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand checkShowUnitGunGestureGuide - set hadShowGuide, userId: %s", land.userId)));
            // The key ends with land.userId, so each user has a separate shown-guide flag.
            String guideKey = "key_unitMulGunGestureGuide_" + land.userId;
            PwMkvUtil.setBool(guideKey, true);
        }
        // Returns true for every event, so the guide layout consumes all touches while it is
        // visible.
        return true;
    }
}
