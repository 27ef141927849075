/*
 * Cloud-playback view whose constructor inflates the layout from getLayoutResId, builds
 * VhCloudPlayUnitGunBall and a UnitGunBallPlayVerDelegate, then gives the delegate a
 * GunBallPlayViewHolder wrapped around this view. Lifecycle, scale, device, cover and
 * ability-order calls are all forwarded to the delegate, and its events are relayed through
 * callbackEvent. Through the two feature interfaces, callers can treat this view as supporting
 * lens zoom and ability ordering.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnitGunBall;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnitGunBallPlayVerDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayUnitGunBall extends ViewCloudPlayBase implements ItrLensZoom, ItrAbilityOrder {

    public VhCloudPlayUnitGunBall viewHolder;
    public UnitGunBallPlayVerDelegate delegate;

    /**
     * The constructor also calls this, so an override must not rely on subclass fields, which are
     * not yet initialised at that point.
     */
    public int getLayoutResId() {
        return R.layout.layout_page_cloud_play_unit_gun_ball;
    }

    public ViewCloudPlayUnitGunBall(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayUnitGunBall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(hostContext, getLayoutResId(), this);
        viewHolder = new VhCloudPlayUnitGunBall(this);
        delegate = new UnitGunBallPlayVerDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int eventType, Object params) {
                callbackEvent(view, eventType, params);
            }
        });
        delegate.initViewHolder(new UnitGunBallPlayVerDelegate.GunBallPlayViewHolder(this));
    }

    @Override
    public void onPrepare() {
        delegate.onPrepare();
    }

    @Override
    public void onRelease() {
        // Clears the covers-only mode that setCoverImage switches on, and does so before the
        // delegate releases.
        delegate.setCoverOnly(false);
        delegate.onRelease();
    }

    @Override
    public void onFirstVideoFrame(int channelCount, int channelId) {
        delegate.onFirstVideoFrame(channelCount, channelId);
    }

    @Override
    public boolean isPipEnabled() {
        // PiP counts as enabled whenever the delegate is not in its small layout.
        return delegate.isNotSmallLayout();
    }

    @Override
    public void setScaleRate(int channelCount, int channelId, int previewMode, float xRate, float yRate, float rate) {
        // All six values pass through unchanged, and the view keeps no scale state of its own.
        delegate.setScaleRate(channelCount, channelId, previewMode, xRate, yRate, rate);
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
        delegate.setCoverOnly(true);
        delegate.setCoverImage(productType);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        delegate.updateAbilityOrder(order);
    }

}
