/*
 * Builds a cloud playback page for a multi-gun-ball device and forwards all playback work to a
 * MulGunBallPlayDelegate. The device is given at construction to both the base class and the
 * delegate. The delegate builds its players from a holder wrapping this view, and its events
 * return through the inherited callbackEvent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayMulGunBall;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.MulGunBallPlayDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayMulGunBall extends ViewCloudPlayBase {

    public VhCloudPlayMulGunBall holder;
    public MulGunBallPlayDelegate delegate;

    public ViewCloudPlayMulGunBall(@NonNull Context context,
                                   PwDeviceBase dev) {
        // setDevice later reaches only the delegate, through refreshDevice.
        super(context, dev);

        // Inflated with the constructor's context into this view before any holder is built from
        // it.
        inflate(context, R.layout.layout_page_tf_play_mul_gun_ball, this);

        holder = new VhCloudPlayMulGunBall(this);
        delegate = new MulGunBallPlayDelegate(context, dev, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View view, int what, Object param) {
                callbackEvent(view, what, param);
            }

        });

        MulGunBallPlayDelegate.MulGunBallViewHolder playView =
                new MulGunBallPlayDelegate.MulGunBallViewHolder(this);

        // The players are set up only after the delegate exists and the layout is inflated.
        delegate.initPlayers(playView);

        // Three empty hooks run in this order after the players exist; overrides run before
        // subclass field initializers.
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
        delegate.refreshDevice(device);
    }

    @Override
    public boolean isPipEnabled() {
        return delegate.isLoading();
    }

    @Override
    public void setCoverImage(int resId) {
        // resId is not passed on; the delegate's setCoverImages takes no argument.
        delegate.setCoverOnly(true);
        delegate.setCoverImages();
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        // Width and height of the first frame go to the delegate unchanged.
        delegate.onChannelFirstFrame(width, height);
    }

    public void initLayout() {

    }

    public void initViews() {

    }

    public void initListeners() {

    }

}
