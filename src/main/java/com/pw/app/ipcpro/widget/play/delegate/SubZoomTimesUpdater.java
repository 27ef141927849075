/*
 * Mirrors zoom-factor updates from a play surface in the holder's zoomTimesLayout3 badge, the one
 * for the third surface. A factor below 1.1 hides the badge, so 1.05 hides it. A factor of 1.1 or
 * more shows the badge with text from BizDevice.toSurfaceZoomText, so 3.0 shows it.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.view.View;

import com.pw.sdk.android.biz.BizDevice;

public class SubZoomTimesUpdater extends BasePlayDelegate<UnitGunBallPlayVerDelegate.GunBallPlayViewHolder>.SurfaceEventListener {

    public final UnitGunBallPlayVerDelegate delegate;
    public final UnitGunBallPlayVerDelegate.GunBallPlayViewHolder holder;

    public SubZoomTimesUpdater(UnitGunBallPlayVerDelegate delegate, View surface,UnitGunBallPlayVerDelegate.GunBallPlayViewHolder holder) {
        // SurfaceEventListener is an inner class of BasePlayDelegate, so this qualified super call
        // makes the delegate its enclosing instance.
        delegate.super(surface);
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public void onUpdateZoomTimes(int index, float zoomTimes) {
        if (zoomTimes < 1.1f) {// 小于1.1 就隐藏
            if (holder.zoomTimesLayout3.getVisibility() == View.VISIBLE) {
                holder.zoomTimesLayout3.setVisibility(View.GONE);
            }
            return;
        }

        if (holder.zoomTimesLayout3.getVisibility() != View.VISIBLE) {
            holder.zoomTimesLayout3.setVisibility(View.VISIBLE);
        }

        holder.zoomTimesText3.setText(BizDevice.toSurfaceZoomText(zoomTimes));
    }
}
