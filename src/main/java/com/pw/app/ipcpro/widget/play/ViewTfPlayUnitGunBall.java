/*
 * A TF-card playback view that inflates a layout with several video surfaces and passes most
 * playback work to a UnitGunBallPlayVerDelegate. The constructor runs in a fixed order. It
 * inflates the layout, binds the views into a holder, creates the delegate with a listener that
 * relays its events through callbackEvent, gives the delegate its own view holder, and then wires
 * the subscribe click. Setters update the base class first and the delegate second, so both keep
 * the same device and mode. Release, first-frame and ability-order calls go only to the delegate.
 */
package com.pw.app.ipcpro.widget.play;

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
import com.pw.app.ipcpro.widget.play.delegate.UnitGunBallPlayVerDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayUnitGunBall extends ViewTfPlayBase implements ItrAbilityOrder {

    /**
     * Assigned once in the constructor, after inflation, so every lookup sees the inflated
     * children.
     */
    public final UnitGunBallHolder holder;
    /**
     * Holds the delegate that owns surface, layout and zoom behaviour. Every override below
     * forwards to it.
     */
    public UnitGunBallPlayVerDelegate playDelegate;

    public ViewTfPlayUnitGunBall(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayUnitGunBall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before the holder is built, or each findViewById in the holder would find
        // nothing and leave its field null.
        inflateLayout(context);
        holder = new UnitGunBallHolder(this);
        // The anonymous listener relays each delegate event to this view's callbackEvent with the
        // same who, what and extra, so outside listeners see delegate events as if this view
        // raised them.
        playDelegate = new UnitGunBallPlayVerDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View who, int what, Object extra) {
                callbackEvent(who, what, extra);
            }
        });
        // The delegate gets a second holder built over the same inflated view tree, so it reaches
        // the same widgets through its own field names.
        playDelegate.initViewHolder(new UnitGunBallPlayVerDelegate.GunBallPlayViewHolder(this));
        // Runs last because the listener is set on a holder field, which is only filled once the
        // holder exists.
        initClickListeners();
    }

    @Override
    public void onRelease() {
        playDelegate.onRelease();
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        // The base class records the mode first, then the delegate applies the same value through
        // setScaleType2.
        playDelegate.setScaleType2(mode);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase pwDeviceBase) {
        super.setDevice(pwDeviceBase);
        // Same order as above: the base class stores the device before the delegate is handed it.
        playDelegate.setDevice(pwDeviceBase);
    }

    @Override
    public boolean isPlaybackEnabled() {
        // Whether playback is allowed depends only on the delegate's layout state: true only while
        // isNotSmallLayout returns true.
        return playDelegate.isNotSmallLayout();
    }

    @Override
    public void updateTfState(int state, boolean isStopUniversal, boolean isPauseUniversal, boolean isSubscribeTfUniversal) {
        // The subscribe flag picks the event code: true sends 26, false sends 25. The state, stop
        // and pause arguments are not read here, and the abnormal-state UI is refreshed in both
        // cases.
        if (isSubscribeTfUniversal) {
            callbackEvent(this, 26, null);
        } else {
            callbackEvent(this, 25, null);
        }
        // Passes the four abnormal-state views that the inherited VhTfBase part of the holder
        // provides.
        updateAbnormalStateUi(
                holder.vTfPlaybackAbnormalStateLayout,
                holder.vTfPlaybackAbnormalStateText,
                holder.vTfPlaybackAbnormalStateSubText,
                holder.vTfPlaybackAbnormalStateSubscribe
        );
    }

    public void inflateLayout(@NonNull Context context) {
        // Inflates with this view as the parent, so the layout's children become children of this
        // FrameLayout-style container.
        inflate(context, R.layout.layout_page_tf_play_unit_gun_ball, this);
    }

    public void initClickListeners() {
        // A click on the subscribe button reaches the base class's onSubscribeClick through a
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
        // On the first frame the TF state is set back to 0 before the delegate is told which id
        // and channel produced that frame.
        setTfState(0);
        playDelegate.onFirstVideoFrame(id, channelId);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        playDelegate.updateAbilityOrder(devOrder);
    }

    /**
     * Groups the views of four areas: the top surface with its focus-zoom overlay, the bottom
     * surface, the small window with its zoom-times badge, and the third container with a separate
     * zoom badge. Each area pairs a TextureView with an IpcPlayStateView.
     */
    public static class UnitGunBallHolder extends VhTfBase {
        public ConstraintLayout allLayout;
        public ConstraintLayout topContainer;
        public TextureView videoSurface;
        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;
        public IpcPlayStateView playState;

        public ConstraintLayout bottomContainer;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;

        public ConstraintLayout smallLayout;
        public TextureView videoSurfaceSmall;
        public IpcPlayStateView playStateSmall;
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;

        public ConstraintLayout thirdContainer3;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;

        public ConstraintLayout zoomTimesLayout3;
        public AppCompatImageView physicalZoomIcon3;
        public AppCompatTextView zoomTimesText3;

        /**
         * Every lookup runs once, here. An id missing from the inflated layout leaves its field
         * null.
         */
        public UnitGunBallHolder(@NonNull View itemView) {
            super(itemView);
            allLayout = itemView.findViewById(R.id.vAll);
            topContainer = itemView.findViewById(R.id.vTopContainer);
            videoSurface = itemView.findViewById(R.id.vVideoSurface);
            focusZoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = itemView.findViewById(R.id.vFocusZoomGuide);
            playState = itemView.findViewById(R.id.vPlayState);

            bottomContainer = itemView.findViewById(R.id.vBottomContainer);
            videoSurface2 = itemView.findViewById(R.id.vVideoSurface2);
            playState2 = itemView.findViewById(R.id.vPlayState2);

            smallLayout = itemView.findViewById(R.id.vSmallLayout);
            videoSurfaceSmall = itemView.findViewById(R.id.vVideoSurfaceSmall);
            playStateSmall = itemView.findViewById(R.id.vPlayStateSmall);
            zoomTimesLayout = itemView.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = itemView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = itemView.findViewById(R.id.vZoomTimes);

            thirdContainer3 = itemView.findViewById(R.id.vThirdContainer3);
            videoSurface3 = itemView.findViewById(R.id.vVideoSurface3);
            playState3 = itemView.findViewById(R.id.vPlayState3);

            zoomTimesLayout3 = itemView.findViewById(R.id.clZoomTimes3);
            physicalZoomIcon3 = itemView.findViewById(R.id.vPhysicalZoom3);
            zoomTimesText3 = itemView.findViewById(R.id.vZoomTimes3);
        }
    }
}
