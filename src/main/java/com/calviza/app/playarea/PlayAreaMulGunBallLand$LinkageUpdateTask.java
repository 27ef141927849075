/*
 * Runnable that is posted to the linkage container. It makes the container visible and restarts
 * its auto-hide timer, then lays it out. When the container has only just been made visible, the
 * layout waits for the next layout pass through a LayoutListener, because the container's size is
 * not final until then.
 */
package com.calviza.app.playarea;

/**
 * 显示联动区域, 并更新其布局
 */
class PlayAreaMulGunBallLand$LinkageUpdateTask implements Runnable {

    final PlayAreaMulGunBallLand land;
    final boolean show;

    PlayAreaMulGunBallLand$LinkageUpdateTask(PlayAreaMulGunBallLand outter, boolean show) {
        this.land = outter;
        this.show = show;
    }

    @Override
    public void run() {
        boolean shouldRelayout = false;
        if (!land.isLinkageContainerVisible()) {
            land.setLinkageContainerVisible(true);
            shouldRelayout = true;
        }

        // setLinkageContainerVisible(true) still leaves the container hidden while the ball is on
        // the main window, so the hide timer is scheduled only when it really became visible.
        if (land.isLinkageContainerVisible()) {
            land.scheduleHideLinkage();
        }

        // 不可见之后 可见时，需要等待布局完成后再更新
        if (shouldRelayout) {
            land.views.linkageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new PlayAreaMulGunBallLand$LinkageUpdateTask$LayoutListener(this));
            return;
        }
        land.layoutSurface(show);
    }

}
