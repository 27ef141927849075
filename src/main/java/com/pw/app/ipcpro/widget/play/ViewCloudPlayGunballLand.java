/*
 * Builds a cloud playback page with two players for a gun-ball device and forwards its work to a
 * GunBallLandPlayDelegate. The constructor inflates the layout, wraps it in a holder and hands the
 * player and focus-zoom views to the delegate through initViewHolder4. Delegate events return
 * through the inherited callbackEvent. Owner calls for prepare, release, device binding, covers,
 * control visibility, first frame, PiP, zoom scale, scale type and ability order are routed to the
 * delegate. PiP and scale type are applied to the base class first, then mirrored to the delegate.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.AppLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayGunballLand;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.GunBallLandPlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayGunballLand extends ViewCloudPlayBase
        implements ItrLensZoom, ItrControlViewChanged, ItrAbilityOrder {

    public VhCloudPlayGunballLand holder;
    public GunBallLandPlayDelegate delegate;

    public ViewCloudPlayGunballLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayGunballLand(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);

        // inflateLayout attaches the layout to this view and returns it, so the holder below sees
        // the inflated children.
        View view = inflateLayout(hostContext);
        holder = new VhCloudPlayGunballLand(view);

        // The listener relays each delegate event to the inherited callbackEvent with view, code
        // and payload unchanged.
        delegate = new GunBallLandPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View view, int what, Object param) {
                callbackEvent(view, what, param);
            }

        });

        // This holder takes no zoom-times views: after this view and the root come the two
        // parent/surface/state triples and the four focus-zoom views, in the order the constructor
        // expects.
        GunBallLandPlayDelegate.GunBallViewHolder playView =
                new GunBallLandPlayDelegate.GunBallViewHolder(
                        this,
                        holder.vAll,
                        holder.vPlayerParent1,
                        holder.vPlayerSurface1,
                        holder.vPlayerState1,
                        holder.vPlayerParent2,
                        holder.vPlayerSurface2,
                        holder.vPlayerState2,
                        holder.vFocusZoomContainer,
                        holder.vFocusZoomView,
                        holder.vFocusZoomTipText,
                        holder.vFocusZoomGuide
                );

        // Must follow holder construction, since every view passed in comes from the holder.
        delegate.initViewHolder4(playView);

        initViews();
    }

    public View inflateLayout(Context context) {
        return inflate(hostContext, R.layout.layout_page_cloud_play_gunball_land, this);
    }

    /**
     * Empty hook run at the end of the constructor; an override runs before subclass field
     * initializers.
     */
    public void initViews() {

    }

    @Override
    public void onPrepare() {
        delegate.onPrepare();
    }

    @Override
    public void onRelease() {
        // Cover-only is cleared before the delegate is released.
        delegate.setCoverOnly(false);
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // Logs only whether a device was given, not any of its data.
        AppLog.log("[ViewCloudPlayGunballLand]" +
                "bind() device = [" + (device != null) + "]");
        delegate.bindDevice4(device);
    }

    @Override
    public void setCoverImage(int resId) {
        // Cover-only is set before the image, so the delegate is already in cover mode when the
        // image arrives.
        delegate.setCoverOnly(true);
        delegate.setCoverImage(resId);
    }

    @Override
    public void onControlViewChanged(boolean controlsShown) {
        delegate.onControlViewChanged(controlsShown);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        // The first frame's width and height reach the delegate through onChannelStateChange.
        delegate.onChannelStateChange(width, height);
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        // super runs first, then the delegate's overlay is shown when PiP is enabled and hidden
        // when it is disabled.
        super.setPipEnabled(enabled);
        delegate.setOverlayVisible(enabled);
    }

    @Override
    public void setScaleRate(int channel, int width, int height, float tmpScale, float tmpsx, float tmpsy) {
        // All six values are passed through unchanged and in the same order.
        delegate.setScaleRate(channel, width, height, tmpScale, tmpsx, tmpsy);
    }

    @Override
    public void setScaleType(int scaleType) {
        // The base class is updated before the delegate gets the same value.
        super.setScaleType(scaleType);
        delegate.setScaleType(scaleType);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        delegate.updateAbilityOrder(order);
    }

}
