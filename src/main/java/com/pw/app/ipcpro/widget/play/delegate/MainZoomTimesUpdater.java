/*
 * Mirrors zoom-factor updates from a play surface in the holder's zoomTimesLayout badge. A factor
 * below 1.1 hides the badge, so 1.05 hides it. A factor of 1.1 or more shows the badge with text
 * from BizDevice.toSurfaceZoomText, so 2.0 shows it.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.view.View;

import com.pw.sdk.android.biz.BizDevice;

public class MainZoomTimesUpdater extends BasePlayDelegate<UnitGunBallPlayVerDelegate.GunBallPlayViewHolder>.SurfaceEventListener {
    public final UnitGunBallPlayVerDelegate delegate;
    public final UnitGunBallPlayVerDelegate.GunBallPlayViewHolder holder;

    public MainZoomTimesUpdater(UnitGunBallPlayVerDelegate delegate, View surface, UnitGunBallPlayVerDelegate.GunBallPlayViewHolder holder) {
        // SurfaceEventListener is an inner class of BasePlayDelegate, so this qualified super call
        // makes the delegate its enclosing instance.
        delegate.super(surface);
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public void onUpdateZoomTimes(int index, float zoomTimes) {
        if (zoomTimes < 1.1f) {// 小于1.1 就隐藏
            // Visibility is checked before setting it, so repeated low factors do not call
            // setVisibility again.
            if (holder.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                holder.zoomTimesLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (holder.zoomTimesLayout.getVisibility() != View.VISIBLE) {
            holder.zoomTimesLayout.setVisibility(View.VISIBLE);
        }

        holder.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
    }
}
