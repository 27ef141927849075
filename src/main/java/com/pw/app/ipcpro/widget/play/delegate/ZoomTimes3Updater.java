/*
 * Shows or hides the third window's zoom-times label and keeps its text in step with the pinch
 * scale reported for surface3.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.view.View;

import com.pw.sdk.android.biz.BizDevice;

public class ZoomTimes3Updater extends BasePlayDelegate<UnUnitGunBallPlayVerDelegate.PlayViewHolder>.SurfaceEventListener {
    private final UnUnitGunBallPlayVerDelegate.PlayViewHolder holder;

    public ZoomTimes3Updater(UnUnitGunBallPlayVerDelegate delegate, View view, UnUnitGunBallPlayVerDelegate.PlayViewHolder holder) {
        // SurfaceEventListener is an inner class of BasePlayDelegate, so its constructor must be
        // called on the enclosing delegate instance.
        delegate.super(view);
        this.holder = holder;
    }

    @Override
    public void onUpdateZoomTimes(int pointerCount, float newScale) {
        // Below 1.1 the label is hidden; for example, 1.05 hides it, while 1.1 or more shows it
        // with the formatted scale.
        if (newScale < 1.1f) {
            if (this.holder.zoomTimes3Container.getVisibility() == View.VISIBLE) {
                this.holder.zoomTimes3Container.setVisibility(View.GONE);
            }
        } else {
            if (this.holder.zoomTimes3Container.getVisibility() != View.VISIBLE) {
                this.holder.zoomTimes3Container.setVisibility(View.VISIBLE);
            }
            this.holder.zoomTimes3Text.setText(BizDevice.toSurfaceZoomText(newScale));
        }
    }
}
