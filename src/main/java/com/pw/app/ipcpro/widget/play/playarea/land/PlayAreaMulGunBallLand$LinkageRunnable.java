/*
 * Posted to the linkage container to show the linkage overlay, restart its auto-hide countdown and
 * fit the overlay to the main video's display area. When the container was hidden, its new size is
 * not measured yet, so the layout waits for a global layout callback. Otherwise the layout runs at
 * once.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

public class PlayAreaMulGunBallLand$LinkageRunnable implements Runnable {
    public final boolean shouldAllowScrollFocus;
    public final PlayAreaMulGunBallLand presenter;

    public PlayAreaMulGunBallLand$LinkageRunnable(PlayAreaMulGunBallLand presenter, boolean shouldAllowScrollFocus) {
        this.presenter = presenter;
        this.shouldAllowScrollFocus = shouldAllowScrollFocus;
    }

    @Override
    public void run() {
        boolean layoutChanged = false;
        if (!this.presenter.isLinkageContainerVisible()) {
            this.presenter.setLinkageContainerVisible(true);
            layoutChanged = true;
        }
        // The value is read again because setLinkageContainerVisible only shows the container
        // while a gun is on the main window, so the call above can leave it hidden.
        if (this.presenter.isLinkageContainerVisible()) {
            this.presenter.startLinkageAutoHide();
        }
        if (layoutChanged) {
            // 刚设为可见，等布局完成后再调整显示区域
            this.presenter.views.linkageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new PlayAreaMulGunBallLand$LinkageRunnable$LayoutListener(this));
        } else {
            // The container was already visible, so its size is current and the layout can run
            // right away.
            this.presenter.layoutDisplayArea(this.shouldAllowScrollFocus);
        }
    }
}
