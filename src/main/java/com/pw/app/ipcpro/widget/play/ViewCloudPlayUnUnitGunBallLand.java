/*
 * Builds a landscape cloud playback page for a device of the un-unit gun-ball type and forwards
 * its work to an UnUnitGunBallPlayLandDelegate. The constructor inflates the layout through
 * inflateLayout, builds a holder for this view and binds a LandViewHolder to the delegate.
 * Delegate events return through the inherited callbackEvent. Owner calls for release, preview
 * mode, device, cover, control visibility, first frame, PiP, zoom scale, scale type and ability
 * order go to the delegate. Preview mode, PiP and scale type are applied to the base class first.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnUnitGunBallLand;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnUnitGunBallPlayLandDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayUnUnitGunBallLand extends ViewCloudPlayBase
        implements ItrLensZoom, ItrControlViewChanged, ItrAbilityOrder {

    public VhCloudPlayUnUnitGunBallLand holder;
    public UnUnitGunBallPlayLandDelegate delegate;

    public ViewCloudPlayUnUnitGunBallLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayUnUnitGunBallLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // inflateLayout is an overridable call made from the constructor, so an override runs
        // before subclass field initializers.
        inflateLayout(context);

        holder = new VhCloudPlayUnUnitGunBallLand(this);

        // The listener forwards every delegate event unchanged to callbackEvent.
        delegate = new UnUnitGunBallPlayLandDelegate(context, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View view, int what, Object param) {
                callbackEvent(view, what, param);
            }

        });

        UnUnitGunBallPlayLandDelegate.LandViewHolder playView =
                new UnUnitGunBallPlayLandDelegate.LandViewHolder(this);

        // Binding follows inflation, since the holder wraps this view and its children.
        delegate.bindViewHolder(playView);

    }

    @Override
    public void onRelease() {
        // Covers-only mode is cleared before the delegate is released.
        delegate.showCoversOnly(false);
        delegate.onRelease();
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        // After the base class gets the mode, setScaleType2 hands the same value to the delegate.
        delegate.setScaleType2(mode);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // The device reaches the delegate through bindDevice5.
        delegate.bindDevice5(device);
    }

    @Override
    public void setCoverImage(int resId) {
        delegate.showCoversOnly(true);
        // resId is not passed on; updateCoverImages takes no argument.
        delegate.updateCoverImages();
    }

    public void inflateLayout(@NonNull Context context) {
        // Uses the context passed in, which the constructor supplies.
        inflate(context, R.layout.layout_page_cloud_play_un_unit_gun_ball_land, this);
    }

    @Override
    public void onControlViewChanged(boolean controlsShown) {
        delegate.onControlViewChanged(controlsShown);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        // The first frame's size reaches the delegate through onFirstVideoFrame2.
        delegate.onFirstVideoFrame2(width, height);
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        // super handles the flag first, then the delegate's setControlsShown gets the same value.
        super.setPipEnabled(enabled);
        delegate.setControlsShown(enabled);
    }

    @Override
    public void setScaleRate(int channel, int width, int height, float tmpScale, float tmpsx, float tmpsy) {
        // All six values are passed through unchanged and in the same order.
        delegate.setScaleRate(channel, width, height, tmpScale, tmpsx, tmpsy);
    }

    @Override
    public void setScaleType(int scaleType) {
        // The base class is updated before the delegate's setScaleType3 gets the same value.
        super.setScaleType(scaleType);
        delegate.setScaleType3(scaleType);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        delegate.updateAbilityOrder(devOrder);
    }
}
