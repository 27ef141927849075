/*
 * A playback view whose layout holds several TextureView surfaces: top and bottom surfaces with
 * zoom-times blocks, and a second container split into left and right surfaces. The constructor
 * inflates the layout and maps its children into UnUnitGunViewHolder. It then creates an
 * UnUnitGunPlayVerDelegate, whose events are relayed to the inherited callbackEvent, and binds it
 * to a VerViewHolder built from this view. After that, preview mode, device, release and
 * first-frame calls go on to the delegate, in each case after the base class has done its part.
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
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnUnitGunPlayVerDelegate;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayUnUnitGun extends ViewTfPlayBase {

    public final UnUnitGunViewHolder holder;
    public UnUnitGunPlayVerDelegate delegate;

    public ViewTfPlayUnUnitGun(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Steps run in a fixed order: inflate, look up children, create and bind the delegate, then
     * wire the subscribe button. Building the holder before inflation would leave its fields null,
     * and wiring the click before holder is assigned would throw a NullPointerException.
     */
    public ViewTfPlayUnUnitGun(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);

        holder = new UnUnitGunViewHolder(this);
        delegate = new UnUnitGunPlayVerDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View notifier, int event, Object data) {
                callbackEvent(notifier, event, data);
            }
        });

        // VerViewHolder receives the whole root view rather than single views, unlike the holder
        // passed in ViewTfPlayNormal.
        UnUnitGunPlayVerDelegate.VerViewHolder vh = new UnUnitGunPlayVerDelegate.VerViewHolder(this);

        delegate.bindViewHolder(vh);

        bindSubscribeClick();
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void setPreviewMode(int m) {
        super.setPreviewMode(m);

        delegate.setScaleType2(m);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase dev) {
        super.setDevice(dev);
        delegate.setDevice(dev);
    }

    @Override
    public void updateTfState(int tfSt, boolean isNewestRoll, boolean arming, boolean isNewestToday) {
        // Hands the base class the abnormal-state layout, texts and subscribe button that the
        // holder inherits from VhTfBase, and the base decides what they show.
        super.updateAbnormalStateUi(holder.vTfPlaybackAbnormalStateLayout,
                holder.vTfPlaybackAbnormalStateText,
                holder.vTfPlaybackAbnormalStateSubText,
                holder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void inflateLayout(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_tf_play_un_unit_gun, this);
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
        // Sets the TF state to 0 through the base class before the delegate sees the frame, so the
        // delegate's handling runs after that reset.
        super.setTfState(0);

        delegate.onFirstVideoFrame(firstFrameTime, channelId);
    }

    /**
     * Maps the ids of layout_page_tf_play_un_unit_gun to fields in four groups: the outer
     * containers, the top surface with its zoom-times block and state view, the same set for the
     * bottom, and the left and right surfaces inside container2. Each field is null when its id is
     * missing from the inflated layout, because findViewById returns null in that case.
     */
    public static class UnUnitGunViewHolder extends VhTfBase {

        public ConstraintLayout rootContainer;
        public ConstraintLayout secondContainer;

        public TextureView surfaceTop;
        public ConstraintLayout zoomTimesLayoutTop;
        public AppCompatImageView physicalZoomTop;
        public AppCompatTextView zoomTimesTop;
        public IpcPlayStateView playStateTop;

        public TextureView surfaceBottom;
        public ConstraintLayout zoomTimesLayoutBottom;
        public AppCompatImageView physicalZoomBottom;
        public AppCompatTextView zoomTimesBottom;
        public IpcPlayStateView playStateBottom;

        public ConstraintLayout container2;
        public FrameLayout leftContainer;
        public TextureView surfaceLeft;
        public IpcPlayStateView playStateLeft;

        public FrameLayout rightContainer;
        public TextureView surfaceRight;
        public IpcPlayStateView playStateRight;

        public UnUnitGunViewHolder(@NonNull View rootView) {
            super(rootView);

            rootContainer = rootView.findViewById(R.id.vContainer);
            secondContainer = rootView.findViewById(R.id.vContainer1);
            surfaceTop = rootView.findViewById(R.id.vSurfaceTop);
            zoomTimesLayoutTop = rootView.findViewById(R.id.vZoomTimesLayoutTop);
            physicalZoomTop = rootView.findViewById(R.id.vPhysicalZoomTop);
            zoomTimesTop = rootView.findViewById(R.id.vZoomTimesTop);
            playStateTop = rootView.findViewById(R.id.vStateTop);
            surfaceBottom = rootView.findViewById(R.id.vSurfaceBottom);
            zoomTimesLayoutBottom = rootView.findViewById(R.id.vZoomTimesLayoutBottom);
            physicalZoomBottom = rootView.findViewById(R.id.vPhysicalZoomBottom);
            zoomTimesBottom = rootView.findViewById(R.id.vZoomTimesBottom);
            playStateBottom = rootView.findViewById(R.id.vStateBottom);
            container2 = rootView.findViewById(R.id.vContainer2);
            leftContainer = rootView.findViewById(R.id.vLeftContainer);
            surfaceLeft = rootView.findViewById(R.id.vSurfaceLeft);
            playStateLeft = rootView.findViewById(R.id.vPlayStateLeft);
            rightContainer = rootView.findViewById(R.id.vRightContainer);
            surfaceRight = rootView.findViewById(R.id.vSurfaceRight);
            playStateRight = rootView.findViewById(R.id.vPlayStateRight);
        }

    }

}
