/*
 * Cloud-playback view whose constructor inflates the layout named by getLayoutResId, wraps it in
 * VhCloudPlayUnitGun, and hands this view, ten of the holder's views and a trailing null to a
 * UnitGunPlayDelegate. After that, each lifecycle and settings call is forwarded to the delegate,
 * and its events are relayed through callbackEvent. Subclasses pick a different layout by
 * overriding getLayoutResId and can act on the finished holder through onViewHolderCreated.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnitGun;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnitGunPlayDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayUnitGun extends ViewCloudPlayBase {

    /**
     * The constructor calls this, so an override runs before the subclass's own fields are set and
     * must return a constant, as ViewCloudPlayUnitGunLand does.
     */
    public int getLayoutResId() {
        return R.layout.layout_page_cloud_play_unit_gun;
    }

    public UnitGunPlayDelegate delegate;
    public VhCloudPlayUnitGun viewHolder;

    public ViewCloudPlayUnitGun(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayUnitGun(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with the base class's hostContext, while the delegate below is created with the
        // constructor's context argument.
        View.inflate(hostContext, getLayoutResId(), this);
        viewHolder = new VhCloudPlayUnitGun(this);
        delegate = new UnitGunPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int eventType, Object params) {
                callbackEvent(view, eventType, params);
            }
        });
        delegate.bindViewHolder(new UnitGunPlayDelegate.ViewHolder(
                this,
                viewHolder.svGunTop, viewHolder.vGunTop,
                viewHolder.svGunBottom, viewHolder.vGunBottom,
                viewHolder.svUnitGunBig, viewHolder.vUnitGunBig,
                viewHolder.vUnitGunSmallBorder, viewHolder.svUnitGunSmall, viewHolder.transparentCoverForSmall,
                viewHolder.vUnitGunSmall,
                null
        ));

        // Runs last in the constructor, after the delegate is bound, so an override sees a fully
        // wired holder but not yet its own initialised fields.
        onViewHolderCreated(viewHolder);
    }

    public void onViewHolderCreated(VhCloudPlayUnitGun viewHolder) {}

    @Override
    public void onPrepare() {
        delegate.onPrepare();
    }

    @Override
    public void onRelease() {
        delegate.showCoverOnly(false);
        delegate.onRelease();
    }

    @Override
    public void onFirstVideoFrame(int channelCount, int channelId) {
        delegate.onFirstVideoFrame(channelCount, channelId);
    }

    @Override
    public boolean isPipEnabled() {
        // Reports PiP from the delegate's split state instead of the base implementation.
        return delegate.isSplit();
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
        delegate.showCoverOnly(true);
        delegate.updateCoverImage(productType);
    }

}
