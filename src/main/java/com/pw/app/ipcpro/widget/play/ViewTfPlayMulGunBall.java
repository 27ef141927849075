/*
 * Shows TF-card playback in portrait for a multi-lens device with one ball-camera window and four
 * gun-camera cells. The constructor inflates the layout, gathers the views into MulGunBallHolder,
 * and builds a MulGunBallPlayDelegate with the device. It then calls the delegate's initPlayers
 * with a holder made from this view. Afterwards, release, device refresh and first-frame calls are
 * relayed to the delegate. Delegate events return through the base class's callbackEvent. The
 * inherited abnormal-state panel and its subscribe button are handled here.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.play.playback.VhTfBase;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.MulGunBallPlayDelegate;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

//多目枪球设备
public class ViewTfPlayMulGunBall extends ViewTfPlayBase {
    /**
     * Filled from the inflated layout in the constructor; it holds the views of the ball window
     * and all four gun cells.
     */
    public MulGunBallHolder holder;
    /**
     * Created with the device passed to the constructor, so the delegate already has a device
     * before any later setDevice call.
     */
    public MulGunBallPlayDelegate delegate;

    /**
     * There is no AttributeSet constructor, so this view can only be built from code with a device
     * in hand.
     */
    public ViewTfPlayMulGunBall(@NonNull Context context, PwDeviceBase device) {
        super(context);
        // Inflating into this as root must come before the holder is built, because the holder's
        // lookups search this view's children.
        inflate(context, R.layout.layout_page_tf_play_mul_gun_ball, this);
        holder = new MulGunBallHolder(this);
        // The anonymous listener only relays: every event keeps the view, action code and value
        // the delegate supplied.
        delegate = new MulGunBallPlayDelegate(context, device, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int action, Object value) {
                callbackEvent(view, action, value);
            }
        });
        // The delegate's view holder is built from this view rather than from holder, so it works
        // on the same inflated tree.
        delegate.initPlayers(new MulGunBallPlayDelegate.MulGunBallViewHolder(this));
        // These three steps run only after the delegate exists. bindEvents is last because it
        // needs holder's subscribe button.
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
        // The base class is updated first. The delegate then gets refreshDevice instead of an
        // initial bind, since it already received a device at construction.
        delegate.refreshDevice(device);
    }

    @Override
    public boolean isPlaybackEnabled() {
        return delegate.isLoading();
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
        // The click goes through ThrottleClickEventAbstract, whose onThrottleClick hook forwards
        // to the base class's onSubscribeClick.
        holder.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSubscribeClick();
            }
        });
    }

    @Override
    public void onFirstVideoFrame(int type, int uiIndex) {
        // setTfState(0) is applied before the delegate handles the frame, so the base TF state is
        // set as soon as any channel reports its first frame.
        setTfState(0);
        // type and uiIndex reach the delegate unchanged.
        delegate.onChannelFirstFrame(type, uiIndex);
    }

    /**
     * Each gun cell repeats the same set of views as the ball window: a container, a TextureView
     * for video, a zoom-factor overlay with icon and text, a lens tip and a play-state view. Ids
     * must match layout_page_tf_play_mul_gun_ball, since findViewById yields null for an id the
     * layout lacks.
     */
    public static class MulGunBallHolder extends VhTfBase {
        public ConstraintLayout rootLayout;

        public ConstraintLayout ballContainer;
        public TextureView ballVideoView;

        public ConstraintLayout ballZoomFactorLayout;
        public AppCompatImageView ballZoomFactorIcon;
        public AppCompatTextView ballZoomFactorText;
        public AppCompatTextView ballPlayWinLensTip;
        public IpcPlayStateView ballPlayStateView;

        /**
         * Parent layout of the four gun containers looked up below.
         */
        public ConstraintLayout gunGridRoot;

        public ConstraintLayout gun1Container;
        public TextureView gun1VideoView;
        public ConstraintLayout gun1ZoomFactorLayout;
        public AppCompatImageView gunZoomFactorIcon1;
        public AppCompatTextView gun1ZoomFactorText;
        public AppCompatTextView gun1PlayWinLensTip;
        public IpcPlayStateView gun1PlayStateView;

        public ConstraintLayout gun2Container;
        public TextureView gun2VideoView;
        public ConstraintLayout gun2ZoomFactorLayout;
        public AppCompatImageView gunZoomFactorIcon2;
        public AppCompatTextView gun2ZoomFactorText;
        public AppCompatTextView gun2PlayWinLensTip;
        public IpcPlayStateView gun2PlayStateView;

        public ConstraintLayout gun3Container;
        public TextureView gun3VideoView;
        public ConstraintLayout gun3ZoomFactorLayout;
        public AppCompatImageView gunZoomFactorIcon3;
        public AppCompatTextView gun3ZoomFactorText;
        public AppCompatTextView gun3PlayWinLensTip;
        public IpcPlayStateView gun3PlayStateView;

        public ConstraintLayout gun4Container;
        public TextureView gun4VideoView;
        public ConstraintLayout gun4ZoomFactorLayout;
        public AppCompatImageView gunZoomFactorIcon4;
        public AppCompatTextView gun4ZoomFactorText;
        public AppCompatTextView gun4PlayWinLensTip;

        public IpcPlayStateView gun4PlayStateView;

        public MulGunBallHolder(@NonNull View view) {
            super(view);
            rootLayout = view.findViewById(R.id.vRootLayout);
            //球机
            ballContainer = view.findViewById(R.id.vBallContainer);
            // The ball window's views are looked up from the same inflated tree as the gun cells.
            ballVideoView = view.findViewById(R.id.vBallVideoView);
            ballZoomFactorLayout = view.findViewById(R.id.vBallZoomFactorLayout);
            ballZoomFactorIcon = view.findViewById(R.id.vBallZoomFactorIcon);
            ballZoomFactorText = view.findViewById(R.id.vBallZoomFactorText);
            ballPlayWinLensTip = view.findViewById(R.id.vBallPlayWinLensTip);
            ballPlayStateView = view.findViewById(R.id.vBallPlayStateView);

            //枪机根布局
            gunGridRoot = view.findViewById(R.id.vGunGridRootLayout);

            //枪机父容器
            gun1Container = view.findViewById(R.id.vGun1Container);
            // The four containers are fetched together, before their child views.
            gun2Container = view.findViewById(R.id.vGun2Container);
            gun3Container = view.findViewById(R.id.vGun3Container);
            gun4Container = view.findViewById(R.id.vGun4Container);

            //具体枪机1
            gun1VideoView = view.findViewById(R.id.vGun1VideoView);
            // The icon fields break the naming pattern (gunZoomFactorIcon1 instead of
            // gun1ZoomFactorIcon); keep the ids and field names paired exactly as written when
            // editing.
            gun1ZoomFactorLayout = view.findViewById(R.id.vGun1ZoomFactorLayout);
            gunZoomFactorIcon1 = view.findViewById(R.id.vGunZoomFactorIcon1);
            gun1ZoomFactorText = view.findViewById(R.id.vGun1ZoomFactorText);
            gun1PlayWinLensTip = view.findViewById(R.id.vGun1PlayWinLensTip);
            gun1PlayStateView = view.findViewById(R.id.vGun1PlayStateView);

            //具体枪机2
            gun2VideoView = view.findViewById(R.id.vGun2VideoView);
            gun2ZoomFactorLayout = view.findViewById(R.id.vGun2ZoomFactorLayout);
            gunZoomFactorIcon2 = view.findViewById(R.id.vGunZoomFactorIcon2);
            gun2ZoomFactorText = view.findViewById(R.id.vGun2ZoomFactorText);
            gun2PlayWinLensTip = view.findViewById(R.id.vGun2PlayWinLensTip);
            gun2PlayStateView = view.findViewById(R.id.vGun2PlayStateView);

            //具体枪机3
            gun3VideoView = view.findViewById(R.id.vGun3VideoView);
            gun3ZoomFactorLayout = view.findViewById(R.id.vGun3ZoomFactorLayout);
            gunZoomFactorIcon3 = view.findViewById(R.id.vGunZoomFactorIcon3);
            gun3ZoomFactorText = view.findViewById(R.id.vGun3ZoomFactorText);
            gun3PlayWinLensTip = view.findViewById(R.id.vGun3PlayWinLensTip);
            gun3PlayStateView = view.findViewById(R.id.vGun3PlayStateView);

            //具体枪机4
            gun4VideoView = view.findViewById(R.id.vGun4VideoView);
            gun4ZoomFactorLayout = view.findViewById(R.id.vGun4ZoomFactorLayout);
            gunZoomFactorIcon4 = view.findViewById(R.id.vGunZoomFactorIcon4);
            gun4ZoomFactorText = view.findViewById(R.id.vGun4ZoomFactorText);
            gun4PlayWinLensTip = view.findViewById(R.id.vGun4PlayWinLensTip);
            gun4PlayStateView = view.findViewById(R.id.vGun4PlayStateView);
        }
    }
}
