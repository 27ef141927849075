/*
 * Builds a landscape cloud playback page for a multi-gun-ball device and forwards its work to a
 * MultiGunBallPlayLandDelegate. The constructor needs a PwDevice rather than a PwDeviceBase and
 * gives it to both the base class and the delegate. The constructor then inflates the layout and
 * passes a holder for this view to the delegate. PiP and scale type go to the base class first and
 * then to the delegate, while the PiP query reads the delegate's own flag.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayMulGunBallLand;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.MultiGunBallPlayLandDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayMulGunBallLand extends ViewCloudPlayBase {

    public VhCloudPlayMulGunBallLand holder;
    public MultiGunBallPlayLandDelegate delegate;

    public ViewCloudPlayMulGunBallLand(@NonNull Context context,
                                       PwDevice dev) {
        super(context, dev);

        // Inflation must come before the holders below, which are built from this view.
        inflate(context, R.layout.layout_page_cloud_play_mul_gun_ball_land, this);

        holder = new VhCloudPlayMulGunBallLand(this);
        delegate = new MultiGunBallPlayLandDelegate(context, dev, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View view, int what, Object param) {
                callbackEvent(view, what, param);
            }

        });

        MultiGunBallPlayLandDelegate.PlayViewHolder playView =
                new MultiGunBallPlayLandDelegate.PlayViewHolder(this);

        // Called only after the delegate exists and the layout is inflated.
        delegate.initViewHolder(playView);

        // Empty hooks run in this order at the end of construction; overrides run before subclass
        // field initializers.
        initLayout();
        initViews();
        initListeners();

    }

    @Override
    public void onPrepare() {
        delegate.onPrepare();
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        delegate.setDevice(device);
    }

    @Override
    public boolean isPipEnabled() {
        // The answer comes from the delegate's isPip field, not from the base class.
        return delegate.isPip;
    }

    @Override
    public void setCoverImage(int resId) {
        delegate.setCoverOnly(true);
        // resId is not passed on; setCoverImages takes no argument.
        delegate.setCoverImages();
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        delegate.onFirstFrame(width, height);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // super is updated before the delegate gets the same scale type.
        delegate.setScaleType(scaleType);
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        super.setPipEnabled(enabled);
        // After the base class handles the flag, the same value goes to the delegate's
        // setControlsShown.
        delegate.setControlsShown(enabled);
    }

    public void initLayout() {

    }

    public void initViews() {

    }

    public void initListeners() {

    }

}
