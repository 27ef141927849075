/*
 * Touch listener shared by both float windows. On each ACTION_DOWN it records the touched view as
 * land.floatWinTouchView, raises it above the window touched before, and folds the focus-zoom
 * ruler. Every event is then passed to a gesture detector, whose listener turns taps into window
 * swaps and scrolls into drags.
 */
package com.calviza.app.playarea;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

class PlayAreaMulGunBallLand$4 implements View.OnTouchListener {

    final PlayAreaMulGunBallLand land;
    final GestureDetectorCompat gestureDetector;
    /**
     * Shared with the main video view's drag handler; the gesture listener sets its target before
     * each drag.
     */
    final RegionOnDragListener dragListener;

    PlayAreaMulGunBallLand$4(PlayAreaMulGunBallLand outter, RegionOnDragListener dragListener) {
        this.land = outter;
        this.dragListener = dragListener;
        this.gestureDetector = new GestureDetectorCompat(land.mContext, new PlayAreaMulGunBallLand$4$GestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 记录当前触摸的悬浮窗, 并将其置于上层
            PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand floatTouchListener - onTouch ACTION_DOWN")));
            View oldTouch = land.floatWinTouchView;
            land.floatWinTouchView = v;
            // Elevation 10 for the newly touched window and 9 for the previous one keep the latest
            // window drawn on top when the two overlap.
            if (oldTouch != null)
                oldTouch.setElevation(9);
            if (land.floatWinTouchView != null)
                land.floatWinTouchView.setElevation(10);
            land.callOnCtrlFocusZoomFoldRuler();
        }
        //接收所有Touch事件
        gestureDetector.onTouchEvent(event);

        // Consuming ACTION_DOWN keeps the later events of the gesture coming to this listener, so
        // the detector sees the whole gesture.
        return true;
    }

}
