/*
 * A playback view with a single SurfaceView: it inflates its layout into itself, collects the
 * child views in NormalViewHolder, and hands the container, surface and play-state view to a
 * NormalPlayDelegate that does the playing. Events the delegate raises come back through
 * callbackEvent, which it inherits from ViewTfPlayBase. Release, device and first-frame calls from
 * outside go down to the delegate. The layout must be inflated before the holder is built, and the
 * holder must exist before the delegate and the subscribe click are wired, since each step reads
 * what the one before it created.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.NormalPlayDelegate;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayNormal extends ViewTfPlayBase {

    public NormalViewHolder holder;
    public NormalPlayDelegate delegate;

    /**
     * Chains to the two-argument constructor with null attributes, so views built in code and
     * views built from XML go through the same setup.
     */
    public ViewTfPlayNormal(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayNormal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Logger3.debug("ViewTfPlayNormal ViewTfPlayNormal 构造");

        // Must run before NormalViewHolder is built: findViewById on this view only finds children
        // once the layout is attached, otherwise every holder field would be null.
        inflateLayout(context);

        holder = new NormalViewHolder(this);
        // The listener passes each delegate event unchanged to the inherited callbackEvent, so
        // listeners of this view get the delegate's notifier, event code and data as they are.
        delegate = new NormalPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View notifier, int event, Object data) {
                callbackEvent(notifier, event, data);
            }

        });

        final NormalViewHolder holder1 = holder;
        // The delegate gets only the outer container, the SurfaceView and the play-state view,
        // plus this view as root.
        NormalPlayDelegate.NormalPlayViewHolder vh = new NormalPlayDelegate.NormalPlayViewHolder(this, holder1.container, holder1.surface, holder1.playStateView);
        this.delegate.initViewHolder2(vh);
        // Runs last because it reads the subscribe button from holder.
        bindSubscribeClick();
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase dev) {
        super.setDevice(dev);
        delegate.setDevice(dev);
    }

    @Override
    public void updateTfState(int tfSt, boolean isNewestRoll, boolean arming, boolean isNewestToday) {
        super.updateAbnormalStateUi(holder.vTfPlaybackAbnormalStateLayout,
                holder.vTfPlaybackAbnormalStateText,
                holder.vTfPlaybackAbnormalStateSubText,
                holder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void inflateLayout(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_tf_play_normal, this);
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
    public void onFirstVideoFrame(int firstFrameTime, int channelId) {
        Logger3.debug("ViewTfPlayNormal onFirstVideoFrame - channelId: " + channelId);
        delegate.onFirstFrame(firstFrameTime, channelId);
    }

    @Override
    public void onStopPlay() {
        Logger3.debug("ViewTfPlayNormal onStopPlay");
    }

    public static class NormalViewHolder extends VhTfBase {

        public FrameLayout container;
        public SurfaceView surface;
        public FrameLayout zoomContainer;
        public FocusZoomView zoomView;
        public AppCompatTextView zoomTipText;
        public AppCompatTextView zoomGuide;
        public IpcPlayStateView playStateView;

        public NormalViewHolder(@NonNull View rootView) {
            super(rootView);
            container = rootView.findViewById(R.id.vLayout);
            surface = rootView.findViewById(R.id.vSurface);
            zoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
            zoomView = rootView.findViewById(R.id.vFocusZoomView);
            zoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
            zoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
            playStateView = rootView.findViewById(R.id.vPlayState);
        }

    }

}
