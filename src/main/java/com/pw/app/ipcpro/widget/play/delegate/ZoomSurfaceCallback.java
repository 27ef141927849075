/*
 * Passes zoom-time updates from the main surface to the base listener only at grade 1, dropping
 * every other grade.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.view.View;

/** 仅在缩放级别为1时更新缩放倍数 */
public class ZoomSurfaceCallback extends BasePlayDelegate<ZoomGunBallLandPlayDelegate.ZoomGunBallViewHolder>.SurfaceEventListener {

    public ZoomSurfaceCallback(ZoomGunBallLandPlayDelegate delegate, View playerView) {
        // Qualified superclass constructor call, making this delegate the enclosing instance of
        // the inner SurfaceEventListener.
        delegate.super(playerView);
    }

    @Override
    public void onUpdateZoomTimes(int currGrade, float zoomTimes) {
        if (currGrade != 1) {
            return;
        }
        super.onUpdateZoomTimes(currGrade, zoomTimes);
    }
}
