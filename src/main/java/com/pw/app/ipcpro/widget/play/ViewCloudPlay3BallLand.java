/*
 * Landscape cloud-playback view that inflates its layout into itself and forwards its work to a
 * PlayBack3BallLandDelegate. The delegate is built with -1 where the portrait view passes a
 * preview mode, and it reports events through this view's callbackEvent. Toggling
 * picture-in-picture shows or hides the delegate's controls, and the first video frame hides the
 * channel cover. setPreviewMode is inherited, so a new mode is stored but not passed to the
 * delegate.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.delegate.PlayBack3BallLandDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

/**
 * 云视频播放UI(横屏)
 */
public class ViewCloudPlay3BallLand extends ViewCloudPlayBase {

    public PlayBack3BallLandDelegate ballLandDelegate;

    public ViewCloudPlay3BallLand(@NonNull Context context, @NonNull PwDeviceBase device) {
        super(context, device);
        // The device id and mac are logged before any view or delegate is created.
        Logger3.info("[ViewCloudPlay3Ball]construct - deviceId=" + device.getDeviceId() + ", mac=" + device.getMac());
        // inflate
        View.inflate(context, R.layout.layout_tf_play_3_ball_land, this);
        // delegate
        ballLandDelegate = new PlayBack3BallLandDelegate(context, device, -1, this::callbackEvent);
        // view holder
        ballLandDelegate.bindViews(new PlayBack3BallLandDelegate.Holder(this));
        initViews();
        initListeners();
        initData();
    }

    public void initViews() {

    }

    public void initListeners() {

    }

    public void initData() {

    }


//---------------------------------------------------------------------------------------------

    @Override
    public void onPrepare() {
        ballLandDelegate.onPrepare();
    }

    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        // Enabling picture-in-picture maps to showing the delegate's controls; the super call does
        // nothing in the base class.
        ballLandDelegate.setControlsShown(enable);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // Scale-type changes go straight to the delegate's setScaleType; the super call does
        // nothing in the base class.
        ballLandDelegate.setScaleType(scaleType);
    }

    @Override
    public void onFirstVideoFrame(int vWidth, int vHeight) {
        // The first frame's width and height are passed to hideChannelCover.
        ballLandDelegate.hideChannelCover(vWidth, vHeight);
    }

    @Override
    public void onRelease() {
        ballLandDelegate.onRelease();
    }

    @Override
    public boolean isPipEnabled() {
        // The answer comes from the delegate's preview mode, not from the flag last passed to
        // setPipEnabled.
        return ballLandDelegate.isPreviewModeTwo();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // As in the portrait view, only the delegate is updated and the inherited device field is
        // not reassigned.
        ballLandDelegate.bindDevice(device);
    }

    @Override
    public void setCoverImage(int drawableRes) {
        ballLandDelegate.updateCoverImage(drawableRes);
    }
}
