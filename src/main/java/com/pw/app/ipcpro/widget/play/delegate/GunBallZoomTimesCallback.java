/*
 * Updates the zoom-times badge of a GunBallVerPlayDelegate when the touched surface reports a new
 * zoom factor, hiding it near 1x and otherwise showing the formatted factor.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.view.View;

import com.pw.sdk.android.biz.BizDevice;

public class GunBallZoomTimesCallback extends BasePlayDelegate<GunBallVerPlayDelegate.GunBallVerViewHolder>.SurfaceEventListener {

    public final GunBallVerPlayDelegate delegate;

    public GunBallZoomTimesCallback(GunBallVerPlayDelegate delegate, View surfaceView) {
        // SurfaceEventListener is an inner class of BasePlayDelegate, so its constructor needs the
        // delegate as the enclosing instance.
        delegate.super(surfaceView);
        this.delegate = delegate;
    }

    @Override
    public void onUpdateZoomTimes(int surfaceCode, float zoomTimes) {
        // Factors below 1.1 hide the badge, so 1.05 hides it while 2.0 shows it with text from
        // toSurfaceZoomText. The visibility checks skip redundant setVisibility calls, and
        // surfaceCode is not read.
        if (zoomTimes < 1.1f) {
            if (GunBallVerPlayDelegate.getViewHolder(delegate).zoomTimesLayout.getVisibility() == View.VISIBLE) {
                GunBallVerPlayDelegate.getViewHolder(delegate).zoomTimesLayout.setVisibility(View.GONE);
            }
        } else {
            if (GunBallVerPlayDelegate.getViewHolder(delegate).zoomTimesLayout.getVisibility() != View.VISIBLE) {
                GunBallVerPlayDelegate.getViewHolder(delegate).zoomTimesLayout.setVisibility(View.VISIBLE);
            }
            GunBallVerPlayDelegate.getViewHolder(delegate).zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
        }

    }
}
