/*
 * Shows TF-card playback for a device with two video windows and zoom controls. The constructor
 * inflates one layout, collects its views into GunballHolder, and hands them to a
 * GunBallVerPlayDelegate. Release, device binding, first-frame and ability-order calls are then
 * passed on to that delegate. Playback events from the delegate go back out through the base
 * class's callbackEvent. The abnormal-state panel and its subscribe button are inherited from
 * VhTfBase and handled in this view, not by the delegate.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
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
import com.pw.app.ipcpro.widget.play.delegate.GunBallVerPlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewTfPlayGunball extends ViewTfPlayBase implements ItrAbilityOrder {
    /**
     * Built in the constructor right after inflation; every view the delegate receives is taken
     * from here, so it must exist before the delegate is initialised.
     */
    public GunballHolder holder;
    public GunBallVerPlayDelegate delegate;

    public ViewTfPlayGunball(@NonNull Context context) {
        // Code-created instances follow the same path as XML inflation, just with null attributes.
        this(context, null);
    }

    public ViewTfPlayGunball(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Order matters here. The layout must be inflated before GunballHolder looks up its
        // children, and the holder must exist before the delegate gets its views. bindEvents comes
        // last because it needs the holder's subscribe button.
        inflateLayout(context);
        holder = new GunballHolder(this);
        // The listener only relays: each event reaches the base class's callbackEvent with the
        // view, action code and value the delegate supplied.
        delegate = new GunBallVerPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int action, Object value) {
                callbackEvent(view, action, value);
            }
        });
        // Arguments are positional: this view, the root, the first window's three views, the
        // second window's three views, the zoom-times overlay, then the focus-zoom panel with the
        // value text before the hint text. Swapping two views of the same type would still
        // compile.
        delegate.initViewHolder(new GunBallVerPlayDelegate.GunBallVerViewHolder(this, holder.rootLayout, holder.firstContainer, holder.firstSurface, holder.firstPlayState, holder.secondContainer, holder.secondSurface, holder.secondPlayState, holder.zoomTimesLayout, holder.zoomTimesText, holder.zoomRangeLayout, holder.focusZoomView, holder.zoomValueText, holder.zoomHintText));
        bindEvents();
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        super.setDevice(device);
        // super.setDevice runs first so the base class holds the device before the delegate binds
        // to it.
        delegate.bindDevice(device);
    }

    @Override
    public void updateTfState(int mode, boolean hasAlert, boolean hasEvent, boolean isTf) {
        // Refreshes the abnormal-state panel through the base class, using the layout, text,
        // sub-text and subscribe views inherited from VhTfBase.
        super.updateAbnormalStateUi(holder.vTfPlaybackAbnormalStateLayout, holder.vTfPlaybackAbnormalStateText, holder.vTfPlaybackAbnormalStateSubText, holder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void inflateLayout(@NonNull Context context) {
        // Attaches the inflated children directly to this view as root, which is what lets
        // GunballHolder find them with findViewById on this.
        inflate(context, R.layout.layout_page_tf_play_gunball, this);
    }

    public void bindEvents() {
        // ThrottleClickEventAbstract supplies the click listener; its onThrottleClick hook
        // forwards to the base class's onSubscribeClick.
        holder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int type, int uiIndex) {
        // type and uiIndex are passed through unchanged, and interpreting them is left to the
        // delegate.
        delegate.handleFirstVideoFrame(type, uiIndex);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        delegate.updateAbilityOrder(order);
    }

    /**
     * Looks up each view once by id from the inflated layout. findViewById returns null for any id
     * the layout lacks, so these ids must stay in step with layout_page_tf_play_gunball.
     */
    public static class GunballHolder extends VhTfBase {
        public ConstraintLayout rootLayout;

        //第一个播放界面
        public FrameLayout firstContainer;
        public SurfaceView firstSurface;
        public IpcPlayStateView firstPlayState;

        //第二个播放界面
        public FrameLayout secondContainer;
        public SurfaceView secondSurface;
        public IpcPlayStateView secondPlayState;

        //当前变倍倍率
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;

        //调焦
        public FrameLayout zoomRangeLayout;
        public FocusZoomView focusZoomView;
        public AppCompatTextView zoomHintText;
        public AppCompatTextView zoomValueText;

        public GunballHolder(@NonNull View itemView) {
            super(itemView);
            // vAll becomes the root layout passed to the delegate right after this view itself.
            rootLayout = itemView.findViewById(R.id.vAll);

            firstContainer = itemView.findViewById(R.id.vLayout1);
            firstSurface = itemView.findViewById(R.id.vSurface1);
            zoomRangeLayout = itemView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            zoomValueText = itemView.findViewById(R.id.vFocusZoomTipText);
            zoomHintText = itemView.findViewById(R.id.vFocusZoomGuide);
            firstPlayState = itemView.findViewById(R.id.vPlayState1);

            secondContainer = itemView.findViewById(R.id.vLayout2);
            secondSurface = itemView.findViewById(R.id.vSurface2);
            secondPlayState = itemView.findViewById(R.id.vPlayState2);

            //当前变倍倍率
            zoomTimesLayout = itemView.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = itemView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = itemView.findViewById(R.id.vZoomTimes);
        }
    }
}
