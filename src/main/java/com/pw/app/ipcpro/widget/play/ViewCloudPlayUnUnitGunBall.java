/*
 * Builds a cloud playback page for a device of the un-unit gun-ball type and forwards playback
 * work to an UnUnitGunBallPlayVerDelegate. The constructor inflates the layout given by
 * getLayoutResId, builds a holder for this view and binds a PlayViewHolder to the delegate. The
 * delegate's events are relayed through the inherited callbackEvent. Incoming calls are forwarded
 * to the delegate, and preview mode is applied to the base class before it reaches the delegate.
 * These calls are prepare, release, preview mode, device, cover, first frame, zoom scale and
 * ability order.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnUnitGunBall;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnUnitGunBallPlayVerDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayUnUnitGunBall extends ViewCloudPlayBase
        implements ItrLensZoom, ItrAbilityOrder {

    public VhCloudPlayUnUnitGunBall holder;
    public UnUnitGunBallPlayVerDelegate delegate;

    public ViewCloudPlayUnUnitGunBall(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayUnUnitGunBall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout comes from an overridable method called in the constructor, so an override
        // must not rely on its own subclass fields being set.
        inflate(hostContext, getLayoutResId(), this);
        holder = new VhCloudPlayUnUnitGunBall(this);

        // Every delegate event goes to callbackEvent unchanged.
        delegate = new UnUnitGunBallPlayVerDelegate(context, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View view, int what, Object param) {
                callbackEvent(view, what, param);
            }

        });

        UnUnitGunBallPlayVerDelegate.PlayViewHolder playView =
                new UnUnitGunBallPlayVerDelegate.PlayViewHolder(this);

        // Binding follows inflation and holder creation, since the delegate's holder wraps this
        // view.
        delegate.bindViewHolder(playView);

    }

    @Override
    public void onPrepare() {
        delegate.onPrepare();
    }

    @Override
    public void onRelease() {
        // Cover-only is cleared before the delegate is released.
        delegate.showCoverOnly(false);
        delegate.onRelease();
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        // super receives the mode first, then the delegate gets it through setScaleType2.
        delegate.setScaleType2(mode);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        delegate.setDevice(device);
    }

    @Override
    public void setCoverImage(int resId) {
        // Cover-only is turned on before resId is applied as the cover image.
        delegate.showCoverOnly(true);
        delegate.setCoverImage(resId);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        delegate.onFirstVideoFrame(width, height);
    }

    @Override
    public void setScaleRate(int channel, int width, int height, float tmpScale, float tmpsx, float tmpsy) {
        // All six values are passed through unchanged and in the same order.
        delegate.setScaleRate(channel, width, height, tmpScale, tmpsx, tmpsy);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        // The device order object goes straight to the delegate.
        delegate.updateAbilityOrder(devOrder);
    }

    public int getLayoutResId() {
        return R.layout.layout_page_cloud_play_un_unit_gun_ball;
    }
}
