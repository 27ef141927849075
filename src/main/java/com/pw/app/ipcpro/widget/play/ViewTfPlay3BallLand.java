/*
 * Shows landscape playback for the three-lens layout, built like the portrait view but with a
 * PlayBack3BallLandDelegate that is bound to its own Holder. The delegate's events are passed up
 * through callbackEvent. Device, picture-in-picture, scale-type and release calls are passed down
 * to the delegate after the base class has stored them. updateTfState sends the shared
 * abnormal-state views to the base class for rendering.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.PlayBack3BallLandDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlay3BallLand extends ViewTfPlayBase {
    public Holder3BallLand holder;
    public PlayBack3BallLandDelegate playbackDelegate;

    public ViewTfPlay3BallLand(@NonNull final Context context, @NonNull final PwDeviceBase dev, int previewMode) {
        super(context);
        View.inflate(context, R.layout.layout_tf_play_3_ball_land, this);
        holder = new Holder3BallLand(this);

        // 3 ball delegate
        playbackDelegate = new PlayBack3BallLandDelegate(context, dev, previewMode, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View v, int eventType, Object extra) {
                callbackEvent(v, eventType, extra);
            }
        });
        // Bind views
        playbackDelegate.bindViews(new PlayBack3BallLandDelegate.Holder(this));

        initLayout();
        initPlayback();

        bindSubscribeClick();
    }

    public void initLayout() {

    }

    public void initPlayback() {
    }

    @Override
    public void onRelease() {
        playbackDelegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase dev) {
        super.setDevice(dev);
        // The base class first stores the device and refreshes cloud support and the state panel;
        // then the delegate binds the same device.
        playbackDelegate.bindDevice(dev);
    }

    @Override
    public boolean isPlaybackEnabled() {
        // Playback counts as enabled only when the delegate is in its second preview mode.
        return playbackDelegate.isPreviewModeTwo();
    }

    @Override
    public void updateTfState(int tfState, boolean cloudSupported, boolean cloudAvailable, boolean playbackExisted) {
        // Reads the state from the base fields rather than from the parameters, which the setters
        // have already copied into those fields.
        super.updateAbnormalStateUi(holder.vTfPlaybackAbnormalStateLayout
                , holder.vTfPlaybackAbnormalStateText, holder.vTfPlaybackAbnormalStateSubText
                , holder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void bindSubscribeClick() {
        holder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        setTfState(0);
        // Marks the card as normal before the delegate removes its channel cover, which it sizes
        // from the first frame.
        playbackDelegate.hideChannelCover(width, height);
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        // The delegate's controls are shown when picture-in-picture is enabled and hidden when it
        // is disabled.
        playbackDelegate.setControlsShown(pipEnabled);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // The base class keeps the scale type and the delegate applies it to its players.
        playbackDelegate.setScaleType(scaleType);
    }

    public static class Holder3BallLand extends VhTfBase {
        public Holder3BallLand(@NonNull View itemView) {
            super(itemView);
        }
    }

}
