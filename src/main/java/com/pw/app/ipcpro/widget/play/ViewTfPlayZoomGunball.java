/*
 * Builds the TF playback view for a device with zoomable ball, gun and small lenses. The
 * constructor inflates the layout, collects its child views into a holder, and hands those views
 * to a ZoomGunBallPlayDelegate that drives the actual playback. Every delegate event reaches
 * callbackEvent, and event 16 with a PlayRange payload first pushes the new zoom value into the
 * focus zoom ruler. setDevice sets the ruler's lens mode for full-time zoom devices,
 * onFirstVideoFrame marks the surface ready in the delegate, and onRelease passes cleanup to the
 * delegate. The constructor steps must stay in order: inflate, build the holder, wire the
 * delegate, then bind the click.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.AppLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.ZoomGunBallPlayDelegate;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayZoomGunball extends ViewTfPlayBase {
    /**
     * Set once in the constructor from the inflated layout; the delegate and click binding both
     * read these views.
     */
    public final ZoomGunBallViewHolder holder;
    public ZoomGunBallPlayDelegate delegate;

    public ViewTfPlayZoomGunball(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Gives the anonymous event listener access to the holder of the enclosing view.
     */
    public static ZoomGunBallViewHolder getViewHolder(ViewTfPlayZoomGunball view) {
        return view.holder;
    }

    /**
     * 录像回放页面构造
     */
    public ViewTfPlayZoomGunball(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Must run before the holder is built, otherwise every findViewById lookup in
        // ZoomGunBallViewHolder returns null.
        inflateLayout(context);

        holder = new ZoomGunBallViewHolder(this);

        delegate = new ZoomGunBallPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int event, Object extra) {
                // event 16: physical zoom value changed
                if (event == 16 && extra instanceof PlayRange) {
                    // The zoom value travels in the range start of the PlayRange, so a payload
                    // built as PlayRange(30, code) sets the ruler to 30.
                    int value = ((PlayRange) extra).getRangeStart();
                    AppLog.d("[ViewTfPlayZoomGunball][FocusZoomView]EVENT_PHYSICAL_ZOOM - value: " + value);
                    getViewHolder(ViewTfPlayZoomGunball.this).focusZoomView.setZoomValue(value);
                }
                // Runs for every event, including event 16, so outer listeners still see zoom
                // changes after the ruler is updated.
                callbackEvent(view, event, extra);
            }
        });
        // Arguments are positional and several share a type (three TextureViews, three
        // IpcPlayStateViews), so a reordering here would silently wire the wrong lens to a
        // surface.
        delegate.bindViewHolder(new ZoomGunBallPlayDelegate.ZoomGunBallViewHolder(this,
                holder.ballLayout,
                holder.ballSurface,
                holder.ballPlayState,
                holder.gunLayout,
                holder.gunSurface,
                holder.gunPlayState,
                holder.smallLayout,
                holder.smallSurface,
                holder.smallPlayState,
                holder.zoomTimesLayout,
                holder.zoomTimesText,
                holder.focusZoomContainer,
                holder.focusZoomView,
                holder.focusZoomTipText,
                holder.focusZoomGuide
        ));

        // Called last because it reads holder, which is only assigned a few lines above.
        bindSubscribeClick();
    }

    public void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_zoom_gunball, this);
    }

    public void bindSubscribeClick() {
        // The subscribe button in the abnormal-state area routes its clicks to onSubscribeClick
        // through the ThrottleClickEventAbstract wrapper.
        holder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onRelease() {
        AppLog.d("ViewTfPlayZoomGunball [FocusZoomView]showLoading");
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {

        // The base class gets the device before the delegate, so both hold the same device when
        // the ruler is configured below.
        super.setDevice(device);

        AppLog.d("ViewTfPlayZoomGunball [FocusZoomView]bindDevice - call");
        delegate.setDevice(device);
        // Only full-time zoom devices touch the ruler: a 20x physical zoom device gets the
        // triple-lens mode capped at 20, any other gets the double-lens mode capped at 10, and
        // both start at zoom 1. Other devices keep whatever mode the ruler already had.
        if (device.isAppFullTimeZoomGunBall()) {
            if (device.isSupportTwentyPhysicZoom()) {
                holder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                holder.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
            holder.focusZoomView.setZoomValue(1);
        }
    }

    @Override
    public void onFirstVideoFrame(int sessionNo, int surfaceCode) {
        AppLog.d("ViewTfPlayZoomGunball [FocusZoomView]onFirstVideoFrame - channelId: " + surfaceCode);
        // Runs on the first frame of any surface code, so the TF state is set once per surface
        // that starts.
        setTfState(0);
        delegate.markReady(sessionNo, surfaceCode);
    }

    @Override
    public void updateTfState(int playState, boolean isWriting, boolean isPlaying, boolean isSdcard) {
        // None of the four arguments is read. Only the holder's abnormal-state views are passed to
        // the base class.
        super.updateAbnormalStateUi(holder.vTfPlaybackAbnormalStateLayout,
                holder.vTfPlaybackAbnormalStateText,
                holder.vTfPlaybackAbnormalStateSubText,
                holder.vTfPlaybackAbnormalStateSubscribe);
    }

    /**
     * Maps layout ids to roles: vLayout1 and vSurfaceBall are the ball lens, vLayout2 and
     * vSurfaceGun the gun lens, and vSmallLayout with vSurface3 the small view.
     */
    public static class ZoomGunBallViewHolder extends VhTfBase {
        public FrameLayout ballLayout;
        public TextureView ballSurface;
        public IpcPlayStateView ballPlayState;
        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;
        public ConstraintLayout smallLayout;
        public TextureView smallSurface;
        public IpcPlayStateView smallPlayState;
        /**
         * splitter and physicalZoomIcon are looked up but not passed to the delegate in the
         * constructor.
         */
        public View splitter;
        public FrameLayout gunLayout;
        public TextureView gunSurface;
        public IpcPlayStateView gunPlayState;
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;

        public ZoomGunBallViewHolder(@NonNull View itemView) {
            super(itemView);
            ballLayout = itemView.findViewById(R.id.vLayout1);
            ballSurface = itemView.findViewById(R.id.vSurfaceBall);
            ballPlayState = itemView.findViewById(R.id.vPlayStateBall);
            focusZoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = itemView.findViewById(R.id.vFocusZoomGuide);
            smallLayout = itemView.findViewById(R.id.vSmallLayout);
            smallSurface = itemView.findViewById(R.id.vSurface3);
            smallPlayState = itemView.findViewById(R.id.vPlayState3);
            splitter = itemView.findViewById(R.id.vSplith);
            gunLayout = itemView.findViewById(R.id.vLayout2);
            gunSurface = itemView.findViewById(R.id.vSurfaceGun);
            gunPlayState = itemView.findViewById(R.id.vPlayStateGun);
            zoomTimesLayout = itemView.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = itemView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = itemView.findViewById(R.id.vZoomTimes);
        }
    }
}
