/*
 * Landscape cloud-playback view whose constructor inflates its layout, builds
 * VhCloudPlayUnitGunBallLand and binds a UnitGunBallPlayLandDelegate to a UnitGunBallViewHolder
 * wrapped around this view. Playback, scale, PiP, control-visibility and ability-order calls are
 * forwarded to the delegate, in several cases after the base implementation has run. Delegate
 * events come back out through callbackEvent. setCoverImage and onRelease work as a pair around
 * the delegate's covers-only flag, which the first sets and the second clears before releasing.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnitGunBallLand;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnitGunBallPlayLandDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayUnitGunBallLand extends ViewCloudPlayBase implements ItrLensZoom, ItrControlViewChanged, ItrAbilityOrder {

    public VhCloudPlayUnitGunBallLand viewHolder;
    public UnitGunBallPlayLandDelegate delegate;

    public ViewCloudPlayUnitGunBallLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayUnitGunBallLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        viewHolder = new VhCloudPlayUnitGunBallLand(this);
        delegate = new UnitGunBallPlayLandDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int eventType, Object params) {
                callbackEvent(view, eventType, params);
            }
        });
        delegate.bindViewHolder(new UnitGunBallPlayLandDelegate.UnitGunBallViewHolder(this));
    }

    @Override
    public void onRelease() {
        delegate.setCoverOnly(false);
        delegate.onRelease();
    }

    @Override
    public void onFirstVideoFrame(int channelCount, int channelId) {
        // Unlike the sibling views, the first-frame event is passed to the delegate as
        // setChannelCovered, with the same channel count and id.
        delegate.setChannelCovered(channelCount, channelId);
    }

    @Override
    public void onControlViewChanged(boolean shown) {
        // Required by ItrControlViewChanged; it only hands the shown flag to the delegate.
        delegate.onControlViewChanged(shown);
    }

    @Override
    public boolean isPipEnabled() {
        // Reports PiP from the delegate's multi-window state, so the result may differ from the
        // value last passed to setPipEnabled.
        return delegate.isMultiWindow();
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        // After the base implementation runs, the PiP flag only decides whether the delegate's
        // controls are shown.
        delegate.setControlsShown(pipEnabled);
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        delegate.setScaleType2(mode);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // The base implementation runs first, and then the delegate receives the same scale type.
        delegate.setScaleType(scaleType);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        delegate.setDevice(device);
    }

    @Override
    public void setCoverImage(int productType) {
        delegate.setCoverOnly(true);
        delegate.setCoverImages(productType);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        delegate.updateAbilityOrder(order);
    }

    public void inflateLayout(@NonNull Context context) {
        // Inflates with the constructor's context rather than with hostContext, which
        // ViewCloudPlayUnitGunBall uses.
        View.inflate(context, R.layout.layout_page_cloud_play_unit_gun_ball_land, this);
    }

    @Override
    public void setScaleRate(int channelCount, int channelId, int previewMode, float xRate, float yRate, float rate) {
        delegate.setScaleRate(channelCount, channelId, previewMode, xRate, yRate, rate);
    }
}
