/*
 * A playback view for a layout with six TextureView surfaces and a focus-zoom overlay on the top
 * one; it also accepts device ability-order updates through ItrAbilityOrder. The constructor
 * inflates the layout and maps the children into UnUnitGunBallViewHolder. It then creates an
 * UnUnitGunBallPlayVerDelegate, whose events return through the inherited callbackEvent, and binds
 * it to a PlayViewHolder built from this view. Later calls for preview mode, device, release,
 * first frame and ability order are passed on to the delegate, and the mode and device calls reach
 * the base class first.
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
import com.pw.app.ipcpro.widget.play.delegate.UnUnitGunBallPlayVerDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * Implementing ItrAbilityOrder lets code that holds this view as that interface push a PwDevOrder
 * into it, which updateAbilityOrder hands straight to the delegate.
 */
public class ViewTfPlayUnUnitGunBall extends ViewTfPlayBase implements ItrAbilityOrder {

    public final UnUnitGunBallViewHolder holder;
    public UnUnitGunBallPlayVerDelegate delegate;

    public ViewTfPlayUnUnitGunBall(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayUnUnitGunBall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation has to come before the holder, whose lookups search this view's children.
        inflateLayout(context);

        holder = new UnUnitGunBallViewHolder(this);
        delegate = new UnUnitGunBallPlayVerDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View notifier, int event, Object data) {
                callbackEvent(notifier, event, data);
            }
        });

        // As in ViewTfPlayUnUnitGun, the delegate's holder is built from the root view instead of
        // from the fields already found here.
        UnUnitGunBallPlayVerDelegate.PlayViewHolder vh = new UnUnitGunBallPlayVerDelegate.PlayViewHolder(this);

        delegate.bindViewHolder(vh);

        // Needs holder, so it stays after the holder assignment.
        bindSubscribeClick();
    }

    @Override
    public void onRelease() {
        // Release is left wholly to the delegate; the view itself does nothing more here.
        delegate.onRelease();
    }

    @Override
    public void setPreviewMode(int m) {
        super.setPreviewMode(m);

        // The same mode value goes to the delegate's setScaleType2 after the base class call.
        delegate.setScaleType2(m);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase dev) {
        super.setDevice(dev);
        // The base class gets the device first, then the delegate.
        delegate.setDevice(dev);
    }

    @Override
    public void updateTfState(int tfSt, boolean isNewestRoll, boolean arming, boolean isNewestToday) {
        // The four views passed come from VhTfBase, and the base class decides their content.
        super.updateAbnormalStateUi(holder.vTfPlaybackAbnormalStateLayout,
                holder.vTfPlaybackAbnormalStateText,
                holder.vTfPlaybackAbnormalStateSubText,
                holder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void inflateLayout(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_tf_play_un_unit_gun_ball, this);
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
        // The TF state is set to 0 before the delegate handles the first frame.
        super.setTfState(0);

        delegate.onFirstVideoFrame(firstFrameTime, channelId);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        // No work is done here beyond passing the order on.
        delegate.updateAbilityOrder(order);
    }

    /**
     * Maps the ids of layout_page_tf_play_un_unit_gun_ball to fields grouped by container. These
     * are the top area with its video surface, focus-zoom overlay, tip, guide and state view; a
     * bottom area holding a left/right pair, a second surface and a small surface; a zoom-times
     * block; and a third container with its own surface, state view and zoom-times block.
     */
    public static class UnUnitGunBallViewHolder extends VhTfBase {

        public ConstraintLayout rootLayout;
        public ConstraintLayout topContainer;
        public TextureView videoSurface;
        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;
        public IpcPlayStateView playState;

        public ConstraintLayout bottomContainer;
        public ConstraintLayout bottomContainer1;

        public FrameLayout bottomLeftContainer;
        public TextureView surfaceLeft;
        public IpcPlayStateView playStateLeft;

        public FrameLayout bottomRightContainer;
        public TextureView surfaceRight;
        public IpcPlayStateView playStateRight;

        public ConstraintLayout bottomContainer2;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;

        public ConstraintLayout smallLayout;
        public TextureView videoSurfaceSmall;
        public IpcPlayStateView playStateSmall;

        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoom;
        public AppCompatTextView zoomTimes;

        public ConstraintLayout thirdContainer;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;

        public ConstraintLayout zoomTimesLayout3;
        public AppCompatImageView physicalZoom3;
        public AppCompatTextView zoomTimes3;

        public UnUnitGunBallViewHolder(@NonNull View rootView) {
            super(rootView);

            rootLayout = rootView.findViewById(R.id.vAll);

            topContainer = rootView.findViewById(R.id.vTopContainer);
            videoSurface = rootView.findViewById(R.id.vVideoSurface);
            focusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = rootView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
            playState = rootView.findViewById(R.id.vPlayState);

            bottomContainer = rootView.findViewById(R.id.vBottomContainer);
            bottomContainer1 = rootView.findViewById(R.id.vBottomContainer1);
            bottomLeftContainer = rootView.findViewById(R.id.vBottomLeftContainer);
            surfaceLeft = rootView.findViewById(R.id.vSurfaceLeft);
            playStateLeft = rootView.findViewById(R.id.vPlayStateLeft);
            bottomRightContainer = rootView.findViewById(R.id.vBottomRightContainer);
            surfaceRight = rootView.findViewById(R.id.vSurfaceRight);
            playStateRight = rootView.findViewById(R.id.vPlayStateRight);

            bottomContainer2 = rootView.findViewById(R.id.vBottomContainer2);
            videoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
            playState2 = rootView.findViewById(R.id.vPlayState2);
            smallLayout = rootView.findViewById(R.id.vSmallLayout);
            videoSurfaceSmall = rootView.findViewById(R.id.vVideoSurfaceSmall);
            playStateSmall = rootView.findViewById(R.id.vPlayStateSmall);

            // Each lookup returns null if its id is missing from the inflated layout, so renaming
            // an id in the XML without changing it here leaves that field null.
            zoomTimesLayout = rootView.findViewById(R.id.clZoomTimes);
            physicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
            zoomTimes = rootView.findViewById(R.id.vZoomTimes);

            thirdContainer = rootView.findViewById(R.id.vThirdContainer);
            videoSurface3 = rootView.findViewById(R.id.vVideoSurface3);
            playState3 = rootView.findViewById(R.id.vPlayState3);
            zoomTimesLayout3 = rootView.findViewById(R.id.clZoomTimes3);
            physicalZoom3 = rootView.findViewById(R.id.vPhysicalZoom3);
            zoomTimes3 = rootView.findViewById(R.id.vZoomTimes3);
        }

    }

}
