/*
 * A one-shot layout callback. On the linkage container's next global layout it unregisters itself,
 * so it runs only once, and then lays out the display area with the flag stored in its runnable.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import android.view.ViewTreeObserver;

public class PlayAreaMulGunBallLand$LinkageRunnable$LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PlayAreaMulGunBallLand$LinkageRunnable runnable;

    public PlayAreaMulGunBallLand$LinkageRunnable$LayoutListener(PlayAreaMulGunBallLand$LinkageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGlobalLayout() {
        this.runnable.presenter.views.linkageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.runnable.presenter.layoutDisplayArea(this.runnable.shouldAllowScrollFocus);
    }
}
