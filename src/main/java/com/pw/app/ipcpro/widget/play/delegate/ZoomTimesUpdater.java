/*
 * Shows or hides the main zoom-times label and keeps its text in step with the pinch scale
 * reported for surface2.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.view.View;

import com.pw.sdk.android.biz.BizDevice;

public class ZoomTimesUpdater extends BasePlayDelegate<UnUnitGunBallPlayVerDelegate.PlayViewHolder>.SurfaceEventListener {
    private final UnUnitGunBallPlayVerDelegate.PlayViewHolder holder;

    public ZoomTimesUpdater(UnUnitGunBallPlayVerDelegate delegate, View view, UnUnitGunBallPlayVerDelegate.PlayViewHolder holder) {
        // The qualified super call gives the inner SurfaceEventListener its enclosing delegate.
        delegate.super(view);
        this.holder = holder;
    }

    @Override
    public void onUpdateZoomTimes(int pointerCount, float newScale) {
        // A scale of 1.09 hides the label, and 1.5 shows it with its formatted text. Visibility is
        // changed only when it differs from the current state.
        if (newScale < 1.1f) {
            if (this.holder.zoomTimesContainer.getVisibility() == View.VISIBLE) {
                this.holder.zoomTimesContainer.setVisibility(View.GONE);
            }
        } else {
            if (this.holder.zoomTimesContainer.getVisibility() != View.VISIBLE) {
                this.holder.zoomTimesContainer.setVisibility(View.VISIBLE);
            }
            this.holder.zoomTimesText.setText(BizDevice.toSurfaceZoomText(newScale));
        }
    }
}
