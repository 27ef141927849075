/*
 * Landscape cloud-playback view that inflates its layout, builds a view holder and creates an
 * UnUnitGunPlayLandDelegate, then forwards every later playback call to that delegate. Events the
 * delegate raises go back out through the base class's callbackEvent, so listeners of the base
 * view receive them. Covers and release form a pair: setCoverImage puts the delegate into
 * covers-only mode before loading images for the product type, and onRelease clears that mode
 * before releasing.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnUnitGunLand;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnUnitGunPlayLandDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayUnUnitGunLand extends ViewCloudPlayBase {

    public VhCloudPlayUnUnitGunLand viewHolder;
    public UnUnitGunPlayLandDelegate delegate;


    public ViewCloudPlayUnUnitGunLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayUnUnitGunLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation runs first so the layout's child views are already attached when both holders
        // are built from this view.
        inflateLayout(context);
        viewHolder = new VhCloudPlayUnUnitGunLand(this);
        delegate = new UnUnitGunPlayLandDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int eventType, Object params) {
                callbackEvent(view, eventType, params);
            }
        });
        delegate.bindViewHolder(new UnUnitGunPlayLandDelegate.LandViewHolder(this));
    }

    @Override
    public void onRelease() {
        delegate.showCoversOnly(false);
        delegate.onRelease();
    }

    @Override
    public void onFirstVideoFrame(int channelCount, int channelId) {
        delegate.onFirstVideoFrame(channelCount, channelId);
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        // Here the PiP flag only shows or hides the delegate's controls, and isPipEnabled is left
        // to the base class.
        delegate.setControlsShown(pipEnabled);
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        delegate.setScaleType2(mode);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        delegate.setDevice(device);
    }

    @Override
    public void setCoverImage(int productType) {
        delegate.showCoversOnly(true);
        delegate.updateCoverImages(productType);
    }

    public void inflateLayout(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_cloud_play_un_unit_gun_land, this);
    }

}
