/*
 * A landscape TF playback view for a zoom gun-ball layout, which inflates its layout, binds views
 * into a holder and drives them through a ZoomGunBallLandPlayDelegate. The constructor runs
 * inflate, holder, delegate with an event-relaying listener, delegate view holder and subscribe
 * click, in that order. Device binding, the first-frame cover, picture-in-picture drag views,
 * scale rate and scale type go to the delegate. On the first frame it only logs and hides that
 * channel's cover; unlike its siblings, it does not reset the TF state there.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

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
import com.pw.app.ipcpro.widget.play.delegate.ZoomGunBallLandPlayDelegate;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayZoomGunBallLand extends ViewTfPlayBase {

    /**
     * Assigned after inflation so its lookups find the zoom gun-ball layout's children.
     */
    public final ZoomGunBallLandHolder holder;
    public ZoomGunBallLandPlayDelegate playDelegate;

    public ViewTfPlayZoomGunBallLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayZoomGunBallLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        holder = new ZoomGunBallLandHolder(this);
        // Every delegate event is relayed unchanged through callbackEvent, so outside listeners
        // see it as coming from this view.
        playDelegate = new ZoomGunBallLandPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View who, int what, Object extra) {
                callbackEvent(who, what, extra);
            }
        });
        // The delegate binds its own holder over the same view tree.
        playDelegate.bindViewHolder(new ZoomGunBallLandPlayDelegate.ZoomGunBallViewHolder(this));
        // Must follow the holder assignment because the listener is attached to a holder field.
        initClickListeners();
    }

    @Override
    public void onRelease() {
        playDelegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase pwDeviceBase) {
        super.setDevice(pwDeviceBase);
        // Logged before bindDevice so the log shows the call being made even if the delegate then
        // fails.
        Logger3.log("ViewTfPlayZoomGunBallLand [FocusZoomView]bindDevice - call");
        playDelegate.bindDevice(pwDeviceBase);
    }

    @Override
    public void updateTfState(int state, boolean isStopUniversal, boolean isPauseUniversal, boolean isSubscribeTfUniversal) {
        // A true subscribe flag sends event 26 and false sends 25. The state, stop and pause
        // arguments are not read, and the abnormal-state UI is refreshed in both cases.
        if (isSubscribeTfUniversal) {
            callbackEvent(this, 26, null);
        } else {
            callbackEvent(this, 25, null);
        }
        updateAbnormalStateUi(
                holder.vTfPlaybackAbnormalStateLayout,
                holder.vTfPlaybackAbnormalStateText,
                holder.vTfPlaybackAbnormalStateSubText,
                holder.vTfPlaybackAbnormalStateSubscribe
        );
    }

    public void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_zoom_gun_ball_land, this);
    }

    public void initClickListeners() {
        // A subscribe tap calls the base class's onSubscribeClick through a
        // ThrottleClickEventAbstract wrapper.
        holder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int id, int channelId) {
        Logger3.log("ViewTfPlayZoomGunBallLand [FocusZoomView]onFirstVideoFrame - channelId: " + channelId);
        // The delegate hides the cover matching the id and channel of the first frame. The channel
        // is logged first so each arrival can be traced.
        playDelegate.hideCoverForChannel(id, channelId);
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        // After the base class stores the flag, the delegate shows its drag views when
        // picture-in-picture is enabled and hides them otherwise.
        playDelegate.setDragViewsVisible(pipEnabled);
    }

    public void setScaleRate(int cid, boolean reset) {
        // Public pass-through: the channel id and reset flag reach the delegate unchanged.
        playDelegate.setScaleRate(cid, reset);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // The base class records the scale type before the delegate applies it with
        // applyScaleType.
        playDelegate.applyScaleType(scaleType);
    }

    /**
     * Holds a ball surface with a focus-zoom overlay, a small window with its own surface, a split
     * line, and a gun surface with a zoom-times badge. Each surface is paired with an
     * IpcPlayStateView.
     */
    public static class ZoomGunBallLandHolder extends VhTfBase {
        public FrameLayout layout1;
        public TextureView ballSurface;
        public IpcPlayStateView ballPlayState;
        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;
        public ConstraintLayout smallLayout;
        public TextureView surface3;
        public IpcPlayStateView playState3;
        public View splitLine;
        public FrameLayout layout2;
        public TextureView gunSurface;
        public IpcPlayStateView gunPlayState;
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;

        /**
         * Each view is looked up once. An id the layout lacks leaves its field null.
         */
        public ZoomGunBallLandHolder(@NonNull View itemView) {
            super(itemView);
            layout1 = itemView.findViewById(R.id.vLayout1);
            ballSurface = itemView.findViewById(R.id.vSurfaceBall);
            ballPlayState = itemView.findViewById(R.id.vPlayStateBall);
            focusZoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = itemView.findViewById(R.id.vFocusZoomGuide);
            smallLayout = itemView.findViewById(R.id.vSmallLayout);
            surface3 = itemView.findViewById(R.id.vSurface3);
            playState3 = itemView.findViewById(R.id.vPlayState3);
            splitLine = itemView.findViewById(R.id.vSplith);
            layout2 = itemView.findViewById(R.id.vLayout2);
            gunSurface = itemView.findViewById(R.id.vSurfaceGun);
            gunPlayState = itemView.findViewById(R.id.vPlayStateGun);
            zoomTimesLayout = itemView.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = itemView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = itemView.findViewById(R.id.vZoomTimes);
        }
    }
}
