/*
 * Shows playback for the three-lens layout by inflating that layout into itself, wrapping it in a
 * holder and handing the views to a PlayBack3BallDelegate. Events from the delegate are passed on
 * through callbackEvent, while device, preview-mode and release calls are forwarded the other way.
 * Changes to card, cloud or playback state come back through updateTfState, which hands the
 * holder's abnormal-state views to the base class so it can decide what to show.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.PlayBack3BallDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlay3Ball extends ViewTfPlayBase {
    public Holder3Ball holder;
    public PlayBack3BallDelegate playbackDelegate;

    public ViewTfPlay3Ball(@NonNull final Context context, @NonNull final PwDeviceBase dev, int previewMode) {
        super(context);
        View.inflate(context, R.layout.layout_tf_play_3_ball, this);
        // The holder is created right after inflating, because it looks up views in that layout
        // and updateTfState reads them.
        holder = new Holder3Ball(this);
        // 3 ball delegate
        playbackDelegate = new PlayBack3BallDelegate(context, dev, previewMode, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View v, int eventType, Object extra) {
                callbackEvent(v, eventType, extra);
            }
        });
        // Bind views
        playbackDelegate.bindViewHolder(new PlayBack3BallDelegate.PlayBack3BallViewHolder(this));

        // Both hooks are empty here and run only after the delegate has its views.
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
    public void setPreviewMode(int previewMode) {
        Logger3.debug("[ViewTfPlay3Ball]setPreviewMode - mode=" + previewMode);
        super.setPreviewMode(previewMode);
        // The base class stores the mode first, and then the delegate rescales using the same
        // value.
        playbackDelegate.setScaleType2(previewMode);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase dev) {
        super.setDevice(dev);
        playbackDelegate.refreshDevice(dev);
    }

    @Override
    public boolean isPlaybackEnabled() {
        // Playback counts as enabled only while the delegate reports split mode.
        return playbackDelegate.isSplitMode();
    }

    @Override
    public void updateTfState(int tfState, boolean cloudSupported, boolean cloudAvailable, boolean playbackExisted) {
        // The arguments are not used, because every base setter stores its value in a field before
        // calling here and updateAbnormalStateUi reads those fields.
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
        // The first frame marks the card as normal (0), so the abnormal panel shows at most the
        // no-video text; the delegate then hides its channel using the frame size.
        setTfState(0);
        playbackDelegate.hideChannel(width, height);
    }

    /**
     * Adds nothing to VhTfBase; it only supplies the shared abnormal-state views from this layout.
     */
    public static class Holder3Ball extends VhTfBase {
        public Holder3Ball(@NonNull View itemView) {
            super(itemView);
        }
    }

}
