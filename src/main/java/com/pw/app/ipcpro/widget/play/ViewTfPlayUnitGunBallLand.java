/*
 * A landscape TF playback view built the same way as its portrait sibling but driven by
 * UnitGunBallPlayLandDelegate. The constructor inflates the layout, binds the holder, creates the
 * delegate with a listener that relays events through callbackEvent, binds the delegate's own view
 * holder, and wires the subscribe click, in that order. Beyond forwarding the device and preview
 * mode, it passes control-view visibility, picture-in-picture state and ability order to the
 * delegate. Whether playback is enabled follows the delegate's multi-window state.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnitGunBallPlayLandDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayUnitGunBallLand extends ViewTfPlayBase implements ItrControlViewChanged, ItrAbilityOrder {

    /**
     * Filled after inflation, so its view lookups find the landscape layout's children.
     */
    public final UnitGunBallLandHolder holder;
    public UnitGunBallPlayLandDelegate playDelegate;

    public ViewTfPlayUnitGunBallLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayUnitGunBallLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        holder = new UnitGunBallLandHolder(this);
        // Delegate events are relayed unchanged to this view's callbackEvent, so outside listeners
        // receive them as this view's events.
        playDelegate = new UnitGunBallPlayLandDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View who, int what, Object extra) {
                callbackEvent(who, what, extra);
            }
        });
        // The delegate gets its own holder built over the same view tree, so it drives the same
        // widgets this class also reaches through holder.
        playDelegate.bindViewHolder(new UnitGunBallPlayLandDelegate.UnitGunBallViewHolder(this));
        // Must follow the holder assignment because the listener is attached to a holder field.
        initClickListeners();
    }

    @Override
    public void onRelease() {
        playDelegate.onRelease();
    }

    @Override public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        // The base class stores the mode first, then the delegate applies it through
        // setScaleType2.
        playDelegate.setScaleType2(mode);
    }

    @Override public void setDevice(@NonNull PwDeviceBase pwDeviceBase) {
        super.setDevice(pwDeviceBase);
        // The base class sees the device before the delegate does.
        playDelegate.setDevice(pwDeviceBase);
    }

    @Override
    public boolean isPlaybackEnabled() {
        // Playback counts as enabled only while the delegate reports isMultiWindow as true.
        return playDelegate.isMultiWindow();
    }

    @Override
    public void updateTfState(int state, boolean isStopUniversal, boolean isPauseUniversal, boolean isSubscribeTfUniversal) {
        // Event 26 is sent when the subscribe flag is true, otherwise event 25. The other
        // arguments are ignored, and the abnormal-state views are refreshed in both cases.
        if (isSubscribeTfUniversal) {
            callbackEvent(this, 26, null);
        } else {
            callbackEvent(this, 25, null);
        }
        // Uses the four abnormal-state views inherited from VhTfBase.
        updateAbnormalStateUi(
                holder.vTfPlaybackAbnormalStateLayout,
                holder.vTfPlaybackAbnormalStateText,
                holder.vTfPlaybackAbnormalStateSubText,
                holder.vTfPlaybackAbnormalStateSubscribe
        );
    }

    public void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_unit_gun_ball_land, this);
    }

    public void initClickListeners() {
        // Tapping subscribe calls the base class's onSubscribeClick through a
        // ThrottleClickEventAbstract wrapper.
        holder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onControlViewChanged(boolean shown) {
        // Passes the shown or hidden state of the control views straight to the delegate.
        playDelegate.onControlViewChanged(shown);
    }

    @Override
    public void onFirstVideoFrame(int id, int channelId) {
        // Resets the TF state to 0, then lets the delegate update the cover for the channel that
        // delivered the first frame.
        setTfState(0);
        playDelegate.setChannelCovered(id, channelId);
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        // After the base class records the flag, the same value decides whether the delegate shows
        // its controls.
        playDelegate.setControlsShown(pipEnabled);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        playDelegate.updateAbilityOrder(devOrder);
    }

    /**
     * Holds four video areas, each a FrameLayout around a surface and a play-state view, plus a
     * shared focus-zoom overlay. The first area uses a SurfaceView while the other three use
     * TextureView, so code that treats these surfaces alike must allow for both types.
     */
    public static class UnitGunBallLandHolder extends VhTfBase {
        public FrameLayout videoLayout;
        public SurfaceView videoSurface;
        public IpcPlayStateView playState;

        public FrameLayout videoLayout2;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public AppCompatImageView switchLocationIcon;

        public FrameLayout videoLayout3;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;
        public AppCompatImageView switchLocationIcon3;

        public FrameLayout videoLayoutUnit;
        public TextureView videoSurfaceUnit;
        public IpcPlayStateView playStateUnit;
        public AppCompatImageView switchLocationIconUnit;

        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;

        /**
         * Each field is looked up once. An id absent from the landscape layout leaves its field
         * null.
         */
        public UnitGunBallLandHolder(@NonNull View itemView) {
            super(itemView);
            videoLayout = itemView.findViewById(R.id.vVideoLayout);
            videoSurface = itemView.findViewById(R.id.vVideoSurface);
            playState = itemView.findViewById(R.id.vPlayState);
            videoLayout2 = itemView.findViewById(R.id.vVideoLayout2);
            videoSurface2 = itemView.findViewById(R.id.vVideoSurface2);
            playState2 = itemView.findViewById(R.id.vPlayState2);
            switchLocationIcon = itemView.findViewById(R.id.vSwitchLocation);
            videoLayout3 = itemView.findViewById(R.id.vVideoLayout3);
            videoSurface3 = itemView.findViewById(R.id.vVideoSurface3);
            playState3 = itemView.findViewById(R.id.vPlayState3);
            switchLocationIcon3 = itemView.findViewById(R.id.vSwitchLocation3);
            videoLayoutUnit = itemView.findViewById(R.id.vVideoLayoutUnit);
            videoSurfaceUnit = itemView.findViewById(R.id.vVideoSurfaceUnit);
            playStateUnit = itemView.findViewById(R.id.vPlayStateUnit);
            switchLocationIconUnit = itemView.findViewById(R.id.vSwitchLocationUnit);
            focusZoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = itemView.findViewById(R.id.vFocusZoomGuide);
        }
    }
}
