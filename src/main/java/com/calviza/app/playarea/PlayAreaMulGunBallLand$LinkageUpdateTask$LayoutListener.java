/*
 * One-shot layout callback: after the next global layout pass of the linkage container, it
 * unregisters itself and calls land.layoutSurface with the task's show flag, so the sizing uses
 * laid-out dimensions.
 */
package com.calviza.app.playarea;

import android.view.ViewTreeObserver;

class PlayAreaMulGunBallLand$LinkageUpdateTask$LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PlayAreaMulGunBallLand$LinkageUpdateTask task;

    PlayAreaMulGunBallLand$LinkageUpdateTask$LayoutListener(PlayAreaMulGunBallLand$LinkageUpdateTask outter) {
        this.task = outter;
    }

    @Override
    public void onGlobalLayout() {
        task.land.views.linkageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        task.land.layoutSurface(task.show);
    }
}
