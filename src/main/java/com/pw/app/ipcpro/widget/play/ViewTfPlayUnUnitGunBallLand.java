/*
 * Hosts landscape card-storage playback for a multi-stream device, with the stream work done by
 * UnUnitGunBallPlayLandDelegate. The constructor inflates one layout, caches its views in
 * BallLandHolder, and binds the delegate's own LandViewHolder over the same inflated view.
 * Release, device, preview-mode, PiP, control-visibility and ability-order calls are passed to the
 * delegate, after the base-class step where there is one. Events the delegate raises flow back out
 * through callbackEvent. The holder's abnormal-state views are refreshed by the base class in
 * updateTfState, and their subscribe button is wired once in the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnUnitGunBallPlayLandDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayUnUnitGunBallLand extends ViewTfPlayBase implements ItrControlViewChanged, ItrAbilityOrder {

    /**
     * Final and set once in the constructor. bindAbnormalClick and updateTfState read its
     * abnormal-state views, so both depend on it being assigned.
     */
    public final BallLandHolder viewHolder;

    /**
     * Created in the constructor. Every forwarding override below calls it without a null check,
     * so setting it to null would make those calls throw.
     */
    public UnUnitGunBallPlayLandDelegate delegate;

    public ViewTfPlayUnUnitGunBallLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayUnUnitGunBallLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come first. BallLandHolder and the delegate's LandViewHolder both look up
        // their views inside this, and before inflation those lookups would return null.
        inflateLayout(context);
        viewHolder = new BallLandHolder(this);
        // The listener relays each delegate event unchanged (source view, event id, payload)
        // through the base callbackEvent. Observers of this view therefore receive delegate events
        // as if this view raised them.
        delegate = new UnUnitGunBallPlayLandDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View v, int eventId, Object obj) {
                ViewTfPlayUnUnitGunBallLand.this.callbackEvent(v, eventId, obj);
            }
        });
        UnUnitGunBallPlayLandDelegate.LandViewHolder holder = new UnUnitGunBallPlayLandDelegate.LandViewHolder(this);
        delegate.bindViewHolder(holder);
        // Runs last because it reads viewHolder, which is only assigned above.
        bindAbnormalClick();
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // The base class stores the device before the delegate binds it, so base-side state is
        // already in place when the delegate starts using the device.
        super.setDevice(device);

        delegate.bindDevice5(device);
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        // The same mode value drives the delegate's scaling of its video surfaces.
        delegate.setScaleType2(mode);
    }

    @Override
    public void updateTfState(int state, boolean isInServicePeriod, boolean hasSubscribed, boolean existed) {
        // Only existed selects the event id (26 when true, 25 when false); state,
        // isInServicePeriod and hasSubscribed are not read here. The event is sent before the base
        // class refreshes the abnormal-state views.
        if (existed) {
            callbackEvent(ViewTfPlayUnUnitGunBallLand.this, 26, null);
        } else {
            callbackEvent(ViewTfPlayUnUnitGunBallLand.this, 25, null);
        }
        super.updateAbnormalStateUi(viewHolder.vTfPlaybackAbnormalStateLayout, viewHolder.vTfPlaybackAbnormalStateText, viewHolder.vTfPlaybackAbnormalStateSubText, viewHolder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_un_unit_gun_ball_land, this);
    }

    public void bindAbnormalClick() {
        // ThrottleClickEventAbstract filters rapid repeat taps, so a burst of taps does not call
        // onSubscribeClick once per tap.
        viewHolder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onControlViewChanged(boolean shown) {
        // Control-view visibility changes are handled entirely by the delegate.
        delegate.onControlViewChanged(shown);
    }

    @Override
    public void onFirstVideoFrame(int decoder, int renderType) {
        // The TF state is set to 0 as soon as the first frame arrives, before the delegate reacts
        // to the decoder and render type.
        setTfState(0);
        delegate.onFirstVideoFrame2(decoder,renderType);
    }

    /**
     * Caches views from layout_page_tf_play_un_unit_gun_ball_land in six groups: a full-screen
     * SurfaceView pane, a full-screen left/right TextureView pair, two single panes each with a
     * switch-location icon, a small left/right pair under one parent, and the focus-zoom views.
     * Each view is found once by ID, and findViewById leaves a field null if its ID is absent from
     * the layout.
     */
    public static class BallLandHolder extends VhTfBase {

        public FrameLayout fullVideoLayout1;
        public SurfaceView videoSurface;
        public IpcPlayStateView playState;

        public ConstraintLayout fullVideoLayout2;
        public FrameLayout leftVideoLayout;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        public FrameLayout rightVideoLayout;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public FrameLayout videoLayout2;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public AppCompatImageView switchLocation;

        public FrameLayout videoLayout3;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;
        public AppCompatImageView switchLocation3;

        public FrameLayout unitVideoLayout;
        public ConstraintLayout smallLayoutParent;
        public FrameLayout smallLeftLayout;
        public TextureView smallLeftSurface;
        public IpcPlayStateView smallLeftPlayState;
        public FrameLayout smallRightLayout;
        public TextureView smallRightSurface;
        public IpcPlayStateView smallRightPlayState;

        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;


        public BallLandHolder(@NonNull View itemView) {
            super(itemView);

            fullVideoLayout1 = itemView.findViewById(R.id.vVideoLayoutFull1);
            videoSurface = itemView.findViewById(R.id.vVideoSurface);
            playState = itemView.findViewById(R.id.vPlayState);

            fullVideoLayout2 = itemView.findViewById(R.id.vVideoLayoutFull2);
            leftVideoLayout = itemView.findViewById(R.id.vVideoLayoutLeft);
            leftSurface = itemView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = itemView.findViewById(R.id.vPlayStateLeft);
            rightVideoLayout = itemView.findViewById(R.id.vVideoLayoutRight);
            rightSurface = itemView.findViewById(R.id.vSurfaceRight);
            rightPlayState = itemView.findViewById(R.id.vPlayStateRight);

            videoLayout2 = itemView.findViewById(R.id.vVideoLayout2);
            videoSurface2 = itemView.findViewById(R.id.vVideoSurface2);
            playState2 = itemView.findViewById(R.id.vPlayState2);
            switchLocation = itemView.findViewById(R.id.vSwitchLocation);

            videoLayout3 = itemView.findViewById(R.id.vVideoLayout3);
            videoSurface3 = itemView.findViewById(R.id.vVideoSurface3);
            playState3 = itemView.findViewById(R.id.vPlayState3);
            switchLocation3 = itemView.findViewById(R.id.vSwitchLocation3);

            unitVideoLayout = itemView.findViewById(R.id.vVideoLayoutUnit);
            smallLayoutParent = itemView.findViewById(R.id.vSmallLayoutParent);
            smallLeftLayout = itemView.findViewById(R.id.vSmallLayoutLeft);
            smallLeftSurface = itemView.findViewById(R.id.vSurfaceSmallLeft);
            smallLeftPlayState = itemView.findViewById(R.id.vPlayStateSmallLeft);
            smallRightLayout = itemView.findViewById(R.id.vSmallLayoutRight);
            smallRightSurface = itemView.findViewById(R.id.vSurfaceSmallRight);
            smallRightPlayState = itemView.findViewById(R.id.vPlayStateSmallRight);
            focusZoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = itemView.findViewById(R.id.vFocusZoomGuide);
        }
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        // After the base-class step, the delegate's controls-shown flag is set to the same value
        // as enabled.
        super.setPipEnabled(enabled);
        delegate.setControlsShown(enabled);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        // The ability order goes straight to the delegate, with no handling in this view.
        delegate.updateAbilityOrder(order);

    }
}
