/*
 * Hosts landscape card-storage playback driven by UnUnitGunPlayLandDelegate. The constructor
 * inflates the layout, fills UnUnitGunLandHolder from it, and creates the delegate with a listener
 * that relays its events through callbackEvent. It then binds the delegate's own LandViewHolder
 * over the same view. Release, device, preview-mode, PiP and first-frame calls reach the delegate,
 * after the base-class step where there is one. updateTfState refreshes the holder's
 * abnormal-state views through the base class.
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
import com.pw.app.ipcpro.widget.play.delegate.UnUnitGunPlayLandDelegate;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayUnUnitGunLand extends ViewTfPlayBase {

    public final UnUnitGunLandHolder viewHolder;

    public UnUnitGunPlayLandDelegate delegate;

    public ViewTfPlayUnUnitGunLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayUnUnitGunLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation must precede both holders, because they find their views inside this and would
        // get null before the layout exists.
        inflateLayout(context);
        viewHolder = new UnUnitGunLandHolder(this);
        // Delegate events are passed on unchanged through callbackEvent, so listeners on this view
        // receive them.
        delegate = new UnUnitGunPlayLandDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View v, int eventId, Object obj) {
                ViewTfPlayUnUnitGunLand.this.callbackEvent(v, eventId, obj);
            }
        });
        UnUnitGunPlayLandDelegate.LandViewHolder holder = new UnUnitGunPlayLandDelegate.LandViewHolder(this);
        delegate.bindViewHolder(holder);
        // Must follow the viewHolder assignment, because it reads the subscribe button from the
        // holder.
        bindAbnormalClick();
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // The base class takes the device first, then the delegate receives the same instance.
        super.setDevice(device);

        delegate.setDevice(device);
    }


    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        // The delegate applies the preview mode as its surfaces' scale type.
        delegate.setScaleType2(mode);
    }

    @Override
    public void updateTfState(int state, boolean isInServicePeriod, boolean hasSubscribed, boolean existed) {
        // The event id depends only on existed (26 when true, 25 when false). The event is sent
        // before the abnormal-state views are refreshed from base-class state.
        if (existed) {
            callbackEvent(ViewTfPlayUnUnitGunLand.this, 26, null);
        } else {
            callbackEvent(ViewTfPlayUnUnitGunLand.this, 25, null);
        }
        super.updateAbnormalStateUi(viewHolder.vTfPlaybackAbnormalStateLayout, viewHolder.vTfPlaybackAbnormalStateText, viewHolder.vTfPlaybackAbnormalStateSubText, viewHolder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_un_unit_gun_land, this);
    }

    public void bindAbnormalClick() {
        // The throttled listener collapses quick repeated taps into one onSubscribeClick call.
        viewHolder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int decoder, int renderType) {
        // The TF state is set to 0 first, and then the delegate gets the decoder and render type
        // of the first frame.
        setTfState(0);
        delegate.onFirstVideoFrame(decoder,renderType);
    }

    /**
     * Caches views from layout_page_tf_play_un_unit_gun_land in four groups: a container with a
     * single surface, a second container with a left/right surface pair, a small pane with a
     * switch-location icon, and the zoom-times views. A field stays null if its ID is missing from
     * the layout.
     */
    public static class UnUnitGunLandHolder extends VhTfBase {

        public ConstraintLayout container;
        public ConstraintLayout container1;
        public TextureView videoSurface;
        public IpcPlayStateView playState;

        public ConstraintLayout container2;
        public FrameLayout leftContainer;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;

        public FrameLayout rightContainer;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public FrameLayout smallVideoLayout;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public AppCompatImageView switchLocation;
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoom;
        public AppCompatTextView zoomTimes;

        public UnUnitGunLandHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.vContainer);
            container1 = itemView.findViewById(R.id.vContainer1);
            videoSurface = itemView.findViewById(R.id.vVideoSurface);
            playState = itemView.findViewById(R.id.vPlayState);
            container2 = itemView.findViewById(R.id.vContainer2);
            leftContainer = itemView.findViewById(R.id.vLeftContainer);
            leftSurface = itemView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = itemView.findViewById(R.id.vPlayStateLeft);
            rightContainer = itemView.findViewById(R.id.vRightContainer);
            rightSurface = itemView.findViewById(R.id.vSurfaceRight);
            rightPlayState = itemView.findViewById(R.id.vPlayStateRight);

            smallVideoLayout = itemView.findViewById(R.id.vVideoLayoutSmall);
            videoSurface2 = itemView.findViewById(R.id.vVideoSurface2);
            playState2 = itemView.findViewById(R.id.vPlayState2);
            switchLocation = itemView.findViewById(R.id.vSwitchLocation);
            zoomTimesLayout = itemView.findViewById(R.id.vZoomTimesLayout);
            physicalZoom = itemView.findViewById(R.id.vPhysicalZoom);
            zoomTimes = itemView.findViewById(R.id.vZoomTimes);
        }
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        // The delegate's controls-shown flag follows the PiP-enabled value passed in.
        super.setPipEnabled(enabled);
        delegate.setControlsShown(enabled);
    }

}
