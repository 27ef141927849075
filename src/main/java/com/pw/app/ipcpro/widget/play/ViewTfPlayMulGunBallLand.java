/*
 * Shows TF-card playback in landscape for the multi-lens ball-and-gun device. The layout has a
 * main window, a floating ball window, a floating single-gun window and a floating row of four gun
 * cells. The constructor inflates that layout, fills LandHolder, and gives the view tree to a
 * MultiGunBallPlayLandDelegate built with the device. Release, device change, first-frame,
 * picture-in-picture and scale-type calls reach the base class first and then go to that delegate.
 * Delegate events come back through callbackEvent, and the inherited abnormal-state panel is
 * handled here.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.AppLog;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.MultiGunBallPlayLandDelegate;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

//多目枪球设备
public class ViewTfPlayMulGunBallLand extends ViewTfPlayBase {
    /**
     * Filled in the constructor from the landscape layout; all views it holds are looked up once.
     */
    public LandHolder holder;
    /**
     * Created with the constructor's device, and it keeps receiving the device, pip flag and scale
     * type from the overrides below.
     */
    public MultiGunBallPlayLandDelegate delegate;

    /**
     * There is no AttributeSet constructor, so this view is only built from code with a device.
     */
    public ViewTfPlayMulGunBallLand(@NonNull Context context, PwDeviceBase device) {
        super(context);
        // Inflation into this as root comes first, because LandHolder and the delegate's
        // PlayViewHolder both look up views in this tree.
        inflate(context, R.layout.layout_page_tf_play_mul_gun_ball_land, this);
        holder = new LandHolder(this);
        // The listener only relays: every event reaches callbackEvent with the view, action code
        // and value the delegate gave.
        delegate = new MultiGunBallPlayLandDelegate(context, device, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int action, Object value) {
                callbackEvent(view, action, value);
            }
        });
        // The delegate receives a holder built from this view rather than the LandHolder instance.
        delegate.initViewHolder(new MultiGunBallPlayLandDelegate.PlayViewHolder(this));
        // These three steps run after the delegate is ready. bindEvents is last because it reads
        // holder's subscribe button.
        initViews();
        initData();
        bindEvents();
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        super.setDevice(device);
        // The base class stores the device before the delegate is told of it.
        delegate.setDevice(device);
    }

    @Override
    public boolean isPlaybackEnabled() {
        return delegate.isPip;
    }

    @Override
    public void updateTfState(int abnormalType, boolean isUpgrading, boolean isOnlyLAN, boolean powerSaveModel) {
        // Refreshes the abnormal-state panel through the base class, using the four views
        // inherited from VhTfBase.
        super.updateAbnormalStateUi(holder.vTfPlaybackAbnormalStateLayout, holder.vTfPlaybackAbnormalStateText, holder.vTfPlaybackAbnormalStateSubText, holder.vTfPlaybackAbnormalStateSubscribe);
    }

    public void initViews() {

    }

    public void initData() {
    }

    public void bindEvents() {
        // The click goes through ThrottleClickEventAbstract, whose onThrottleClick hook calls the
        // base class's onSubscribeClick.
        holder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int type, int uiIndex) {
        // setTfState(0) runs before the delegate sees the frame, so the base TF state is set on
        // the first frame of any channel.
        setTfState(0);
        delegate.onFirstFrame(type, uiIndex);
    }

    @Override
    public void setPipEnabled(boolean isPip) {
        // The base class records the flag first. The delegate then shows or hides its controls
        // with that same flag, so true shows them and false hides them.
        super.setPipEnabled(isPip);
        delegate.setControlsShown(isPip);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // Logs each incoming scale type before it is passed on, which helps trace landscape
        // scaling changes.
        AppLog.log("ViewTfPlayMulGunBallLand setScaleType scaleType: " + scaleType);
        // The value reaches the delegate unchanged, after the base class has applied it.
        delegate.setScaleType(scaleType);
    }

    /**
     * Groups the landscape views into the main window, two floating windows and a floating row of
     * four gun cells. Each gun cell has a container, video view, lens tip and play-state view. Ids
     * must match layout_page_tf_play_mul_gun_ball_land, since findViewById returns null for a
     * missing id.
     */
    public static class LandHolder extends VhTfBase {
        public FrameLayout rootLayout;

        //球机主-大窗口布局
        public FrameLayout mainContainer;       //主界面容器
        public TextureView mainVideoView;       //视频渲染
        public ConstraintLayout mainZoomFactorLayout; //变倍叠加层
        public AppCompatImageView mainZoomFactorIcon;
        public AppCompatTextView mainZoomFactorText;
        /**
         * Gesture container and guide image are laid over the main window, separate from its
         * zoom-factor overlay.
         */
        public FrameLayout mainGunGestureLayout;//枪机操作父容器
        public ImageView mainGunGestureGuide;
        public AppCompatTextView mainPlayWinLensTip;
        public IpcPlayStateView mainPlayStateView;
        //球机悬浮窗口
        public FrameLayout ballFloatContainer;
        /**
         * The floating ball window has only a video view and a play-state view, with no zoom
         * overlay or lens tip.
         */
        public TextureView ballFloatVideoView;
        public IpcPlayStateView ballFloatPlayStateView;
        //枪机单元悬浮窗口
        public FrameLayout gunUnitFloatContainer;
        /**
         * The floating single-gun window has the same reduced view set as the floating ball
         * window.
         */
        public TextureView gunUnitFloatVideoView;
        public IpcPlayStateView gunUnitFloatPlayStateView;
        //枪机悬浮父布局
        public ConstraintLayout gunLinearFloatContainer;
        //枪机子布局
        public ConstraintLayout gun1Container;
        public TextureView gun1VideoView;
        public AppCompatTextView gun1PlayWinLensTip;
        public IpcPlayStateView gun1PlayStateView;

        public ConstraintLayout gun2Container;
        public TextureView gun2VideoView;
        public AppCompatTextView gun2PlayWinLensTip;
        public IpcPlayStateView gun2PlayStateView;

        public ConstraintLayout gun3Container;
        public TextureView gun3VideoView;
        public AppCompatTextView gun3PlayWinLensTip;
        public IpcPlayStateView gun3PlayStateView;

        public ConstraintLayout gun4Container;
        public TextureView gun4VideoView;
        public AppCompatTextView gun4PlayWinLensTip;
        public IpcPlayStateView gun4PlayStateView;

        public LandHolder(@NonNull View view) {
            super(view);
            // Unlike the portrait holder, the root here is a FrameLayout, so the floating windows
            // can stack over the main window.
            rootLayout = view.findViewById(R.id.vRootLayout);

            mainContainer = view.findViewById(R.id.vMainContainer);
            mainVideoView = view.findViewById(R.id.vMainVideoView);
            mainZoomFactorLayout = view.findViewById(R.id.vMainZoomFactorLayout);
            mainZoomFactorIcon = view.findViewById(R.id.vMainZoomFactorIcon);
            mainZoomFactorText = view.findViewById(R.id.vMainZoomFactorText);
            mainGunGestureLayout = view.findViewById(R.id.vMainUnitGunGestureLayout);
            mainGunGestureGuide = view.findViewById(R.id.vMainUnitGunGestureGuide);
            mainPlayWinLensTip = view.findViewById(R.id.vMainPlayWinLensTip);
            mainPlayStateView = view.findViewById(R.id.vMainPlayStateView);

            ballFloatContainer = view.findViewById(R.id.vBallFloatContainer);
            ballFloatVideoView = view.findViewById(R.id.vBallFloatVideoView);
            ballFloatPlayStateView = view.findViewById(R.id.vBallFloatPlayStateView);

            gunUnitFloatContainer = view.findViewById(R.id.vGunUnitFloatContainer);
            gunUnitFloatVideoView = view.findViewById(R.id.vGunUnitFloatVideoView);
            gunUnitFloatPlayStateView = view.findViewById(R.id.vGunUnitFloatPlayStateView);
            // Parent of the four gun containers fetched just below.
            gunLinearFloatContainer = view.findViewById(R.id.vGunLinearFloatContainer);

            //具体枪机1
            gun1Container = view.findViewById(R.id.vGun1Container);
            gun1VideoView = view.findViewById(R.id.vGun1VideoView);
            gun1PlayWinLensTip = view.findViewById(R.id.vGun1PlayWinLensTip);
            gun1PlayStateView = view.findViewById(R.id.vGun1PlayStateView);

            //具体枪机2
            gun2Container = view.findViewById(R.id.vGun2Container);
            gun2VideoView = view.findViewById(R.id.vGun2VideoView);
            gun2PlayWinLensTip = view.findViewById(R.id.vGun2PlayWinLensTip);
            gun2PlayStateView = view.findViewById(R.id.vGun2PlayStateView);

            //具体枪机3
            gun3Container = view.findViewById(R.id.vGun3Container);
            gun3VideoView = view.findViewById(R.id.vGun3VideoView);
            gun3PlayWinLensTip = view.findViewById(R.id.vGun3PlayWinLensTip);
            gun3PlayStateView = view.findViewById(R.id.vGun3PlayStateView);

            //具体枪机4
            gun4Container = view.findViewById(R.id.vGun4Container);
            gun4VideoView = view.findViewById(R.id.vGun4VideoView);
            gun4PlayWinLensTip = view.findViewById(R.id.vGun4PlayWinLensTip);
            gun4PlayStateView = view.findViewById(R.id.vGun4PlayStateView);
        }
    }
}
