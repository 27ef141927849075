/*
 * Reposts itself on the view, at about 60 fps, forever. While animating, each run advances a frame
 * and redraws, and a set holdNextFrame delays the next run by one second and is then cleared.
 */
package com.evvolin.ssp.ad;

public class ViewRefreshRunnable implements Runnable {

    public final RefreshView view;

    public ViewRefreshRunnable(RefreshView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            if (this.view.animating) {
                RefreshView.advanceFrame(this.view);
                this.view.invalidate();
                if (this.view.holdNextFrame) {
                    this.view.postDelayed(this, 1000L);
                    this.view.holdNextFrame = false;
                    return;
                }
            }

            // next frame in about 16 ms
            this.view.postDelayed(this, 16L);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
