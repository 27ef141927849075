/*
 * Shows a two-channel device's live video in one of two layouts inside a host container: channels
 * 0 and 1 side by side in left and right frames, or stacked in top and bottom frames. initView
 * inflates the layout, creates four player binders and attaches each one to its TextureView. After
 * that, bindDeviceToSurface and switchPreviewMode pick the visible layout, bind the two players
 * for it, refresh the state covers and send the per-channel display size to the SDK. These steps
 * share the mode flag, currentDeviceId and hiddenCovers, so the device id and mode must be set
 * before players are bound.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;

import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ViewConstructor")
public class PlayAreaUnUnitGun extends PlayArea implements DragFocusListener {

    /**
     * Assigned in initView; every method that touches a view relies on it being set first.
     */
    protected PlayAreaViews views;

    /**
     * Holds view references looked up once from the inflated layout. Both the top/bottom set and
     * the left/right set exist at the same time; only their containers' visibility decides which
     * set is seen.
     */
    public static class PlayAreaViews {
        public ConstraintLayout containerTop;
        // 上下筒预览界面 画面
        public TextureView surfaceTop;
        public IpcPlayStateView stateTop;
        public ConstraintLayout zoomLayoutTop;
        public AppCompatImageView physicalZoomTop;
        public AppCompatTextView zoomTimesTop;
        public TextureView surfaceBottom;
        public IpcPlayStateView stateBottom;
        public ConstraintLayout zoomLayoutBottom;
        public AppCompatImageView physicalZoomBottom;
        public AppCompatTextView zoomTimesBottom;

        // 左右筒预览界面 画面容器
        public ConstraintLayout container2;
        // 左右筒预览界面 画面
        public FrameLayout vLeftContainer;
        public TextureView surfaceLeft;
        public IpcPlayStateView playStateLeft;
        public FrameLayout vRightContainer;
        public TextureView surfaceRight;
        public IpcPlayStateView playStateRight;

        // 最外层容器
        public ConstraintLayout rootContainer;

        public PlayAreaViews(View rootView) {
            rootContainer = rootView.findViewById(R.id.vContainer);
            this.containerTop = (ConstraintLayout) rootView.findViewById(R.id.vContainer1);
            surfaceTop = rootView.findViewById(R.id.vSurfaceTop);
            stateTop = rootView.findViewById(R.id.vStateTop);
            zoomLayoutTop = rootView.findViewById(R.id.vZoomTimesLayoutTop);
            physicalZoomTop = rootView.findViewById(R.id.vPhysicalZoomTop);
            zoomTimesTop = rootView.findViewById(R.id.vZoomTimesTop);
            surfaceBottom = rootView.findViewById(R.id.vSurfaceBottom);
            stateBottom = rootView.findViewById(R.id.vStateBottom);
            zoomLayoutBottom = rootView.findViewById(R.id.vZoomTimesLayoutBottom);
            physicalZoomBottom = rootView.findViewById(R.id.vPhysicalZoomBottom);
            zoomTimesBottom = rootView.findViewById(R.id.vZoomTimesBottom);

            container2 = (ConstraintLayout) rootView.findViewById(R.id.vContainer2);
            vLeftContainer = (FrameLayout) rootView.findViewById(R.id.vLeftContainer);
            surfaceLeft = rootView.findViewById(R.id.vSurfaceLeft);
            playStateLeft = rootView.findViewById(R.id.vPlayStateLeft);
            vRightContainer = (FrameLayout) rootView.findViewById(R.id.vRightContainer);
            surfaceRight = rootView.findViewById(R.id.vSurfaceRight);
            playStateRight = rootView.findViewById(R.id.vPlayStateRight);
        }
    }

    /**
     * One binder per surface. Only the pair for the current mode is bound to the device; the other
     * pair keeps whatever binding it last had.
     */
    protected PwSdkPlayerBind playerTop;
    protected PwSdkPlayerBind playerBottom;
    protected PwSdkPlayerBind playerLeft;
    protected PwSdkPlayerBind playerRight;

    public PlayAreaUnUnitGun(@NonNull Context context, ViewGroup container, PwDevice devicePara) {
        super(context, container, devicePara);
    }

    /**
     * 显示模式
     * true 单筒, false 双筒 (分屏)
     */
    private boolean mDisplayUnitGun;
    /**
     * Defaults to 0 until bindDeviceToSurface runs. It is kept apart from the inherited deviceId,
     * which setChnDisplayPixel reports instead.
     */
    private int currentDeviceId;

    /**
     * Split means the top/bottom layout, which is the case when mDisplayUnitGun is false.
     */
    @Override
    public boolean isSplit() {
        return !mDisplayUnitGun;
    }

    /**
     * key 为 playStateViewCoverChannelId
     */
    private final ConcurrentHashMap<Integer, Boolean> hiddenCovers = new ConcurrentHashMap<>();

    /**
     * {@link PlayArea} {@link PwDeviceBase}中的通用设置
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase devicePara) {
        super.bindDeviceToSurface(devicePara);
        // The device id is read after the base class binding so it can be compared with the
        // previous one. A different device drops every hidden-cover flag, so a new device starts
        // with all covers showing.
        final int newDeviceId = devicePara.getDeviceId();
        final boolean unitGun = mDisplayUnitGun;
        if (newDeviceId != currentDeviceId) {
            hiddenCovers.clear();
        }
        // This must be updated before applyLayoutMode, because that call binds players with
        // currentDeviceId; in the other order the players would bind to the previous device.
        currentDeviceId = newDeviceId;
        applyLayoutMode(unitGun);
        setCoverImage(currentDeviceId);
        updateCoverVisibility();
        setChnDisplayPixel();
    }

    @Override
    public void switchPreviewMode(int layout) {
        super.switchPreviewMode(layout);
        // Layout 0 selects the left/right side-by-side mode, and any other value selects
        // top/bottom. The flag is set before applyLayoutMode so that bindPlayers picks the
        // matching pair.
        mDisplayUnitGun = layout == 0;
        applyLayoutMode(mDisplayUnitGun);
        setCoverImage(currentDeviceId);
        updateCoverVisibility();
        // Display sizes depend on the mode, so they are resent after the switch.
        DataRepoPlay.getInstance().notifyStreamState();
        setChnDisplayPixel();
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);

        Logs.logger.log("[PlayAreaUnUnitGun]hideVideoCoverByChannelId chnId:" + channelId);
        // The flag is kept per channel. updateCoverVisibility then hides that channel's cover in
        // both layouts.
        hiddenCovers.put(channelId, Boolean.TRUE);
        updateCoverVisibility();
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // This clears the flags of every channel, not only channelId, so all covers become visible
        // again.
        hiddenCovers.clear();
        updateCoverVisibility();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.rootContainer;
    }

    @Override
    protected View initView(Context context, ViewGroup container) {
        // previewMode is read here so the first layout matches the stored preview mode before any
        // switch.
        mDisplayUnitGun = (previewMode == 0);
        // The players are created before the touch handlers below, because those handlers capture
        // them.
        playerTop = new PwSdkPlayerBind();
        playerBottom = new PwSdkPlayerBind();
        playerLeft = new PwSdkPlayerBind();
        playerRight = new PwSdkPlayerBind();

        // The layout is inflated without attaching it, then added by hand after the container is
        // emptied, so the play area replaces whatever the container held.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_page_playarea_un_unit_gun, container, false);

        // 清空容器所有内容, 将播放页面放进去
        container.removeAllViews();
        container.addView(rootView);

        views = new PlayAreaViews(rootView);

        // 给TextureView添加触摸事件
        PlayAreaSurfaceEventTouch eventTouch1 = new PlayAreaSurfaceEventTouch(mContext, playerTop, 0, this) {
            @Override
            public void onZoomEvent(View view, int chnId, int steps, int mode) {
                super.onZoomEvent(view, chnId, steps, mode);
                float times = playerTop.getZoomTimes();

                // Below 1.1x the badge is hidden. For example, 1.05 hides it, while 2.0 shows it
                // with the formatted factor.
                if (times < 1.1f) {
                    views.zoomLayoutTop.setVisibility(View.INVISIBLE);
                } else {
                    views.zoomLayoutTop.setVisibility(View.VISIBLE);
                    views.zoomTimesTop.setText(ZoomFormat.ZoomFormatUtil.format(times));
                }
            }
        };
        views.surfaceTop.setOnTouchListener(eventTouch1);

        PlayAreaSurfaceEventTouch eventTouch2 = new PlayAreaSurfaceEventTouch(mContext, playerBottom, 0, this) {
            @Override
            public void onZoomEvent(View view, int chnId, int steps, int mode) {
                super.onZoomEvent(view, chnId, steps, mode);
                float times = playerBottom.getZoomTimes();

                if (times < 1.1f) {
                    views.zoomLayoutBottom.setVisibility(View.INVISIBLE);
                } else {
                    views.zoomLayoutBottom.setVisibility(View.VISIBLE);
                    views.zoomTimesBottom.setText(ZoomFormat.ZoomFormatUtil.format(times));
                }
            }
        };
        views.surfaceBottom.setOnTouchListener(eventTouch2);

        // 添加surface 的生命周期监听
        views.surfaceLeft.setSurfaceTextureListener(playerLeft);
        views.surfaceRight.setSurfaceTextureListener(playerRight);
        views.surfaceTop.setSurfaceTextureListener(playerTop);
        views.surfaceBottom.setSurfaceTextureListener(playerBottom);
        return rootView;
    }

    @Override
    public void rebindPlayer() {
        // This rebinds only the pair of players for the current mode to the last bound device.
        bindPlayers(currentDeviceId);
    }

    void setChnDisplayPixel() {
        // The runnable reads mDisplayUnitGun when it runs, not when it is queued.
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int displayWid;
                int displayHei;
                // In side-by-side mode each channel gets half the screen width. A 1080-pixel-wide
                // screen gives a width of 540 and a 16:9 height of 540*9/16 = 303, since integer
                // division drops the fraction. In stacked mode the width is 1080 and the height is
                // 607.
                if (mDisplayUnitGun) {
                    displayWid = displayMetrics.widthPixels / 2;
                    displayHei = displayWid * 9 / 16;
                } else {
                    displayWid = displayMetrics.widthPixels;
                    displayHei = displayWid * 9 / 16;
                }
                PlayAreaLog.logger.log("PlayAreaUnUnitGun [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " mDisplayUnitGun: " + mDisplayUnitGun + " displayMetrics: " + displayMetrics + "\n displayWid: " + displayWid + " displayHei: " + displayHei);

                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                // Both channels report the width and height computed for the current mode.
                chnDisplayPixel.addChnPixel(0, displayWid, displayHei);
                chnDisplayPixel.addChnPixel(1, displayWid, displayHei);
                // userId and deviceId come from the base class.
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
            }
        });
    }

    @Override
    public void dragFocusFinished(View v, PwModGPoint start, PwModGPoint end) {

    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        // Lifting a finger schedules the delayed screen-clean message.
        sendCleanMsg();
    }

    /**
     * Channel 0 drives the top and left covers, and channel 1 drives the bottom and right covers.
     * Both layouts are updated, so a later mode switch shows the right covers without another
     * pass.
     */
    private void updateCoverVisibility() {
        if (isCoverHidden(0)) {
            views.stateTop.setVisibility(View.GONE);
            views.playStateLeft.setVisibility(View.GONE);
        } else {
            views.stateTop.setVisibility(View.VISIBLE);
            views.playStateLeft.setVisibility(View.VISIBLE);
        }
        if (isCoverHidden(1)) {
            views.stateBottom.setVisibility(View.GONE);
            views.playStateRight.setVisibility(View.GONE);
        } else {
            views.stateBottom.setVisibility(View.VISIBLE);
            views.playStateRight.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isCoverHidden(int channelId) {
        // A channel with no entry in the map has no flag, so its cover counts as hidden only once
        // hideVideoCoverByChannelId has stored TRUE for it.
        return Booleans.BooleanUtil.isTrue(hiddenCovers.get(channelId));
    }

    /**
     * Only one container is visible at a time. Both branches end by binding the pair of players
     * that belongs to mDisplayUnitGun, not to the unitGun argument.
     */
    protected void applyLayoutMode(boolean unitGun) {
        if (unitGun) {
            views.containerTop.setVisibility(View.GONE);
            views.container2.setVisibility(View.VISIBLE);
            views.surfaceLeft.setVisibility(View.VISIBLE);
            views.surfaceRight.setVisibility(View.VISIBLE);
        } else {
            views.containerTop.setVisibility(View.VISIBLE);
            views.container2.setVisibility(View.GONE);
            views.surfaceTop.setVisibility(View.VISIBLE);
            views.surfaceBottom.setVisibility(View.VISIBLE);
        }
        bindPlayers(currentDeviceId);
    }


    private void bindPlayers(int deviceId) {
        // In each mode channel 0 goes to the left or top player and channel 1 to the right or
        // bottom player.
        if (mDisplayUnitGun) {
            playerLeft.bindDevice(deviceId, 0);
            playerRight.bindDevice(deviceId, 1);
        } else {
            playerTop.bindDevice(deviceId, 0);
            playerBottom.bindDevice(deviceId, 1);
        }
    }

    /**
     * 延时发送清屏消息
     */
    public void sendCleanMsg() {
        // Nothing is sent when the base class handler is absent. Otherwise message 1 is delivered
        // after 3000 ms.
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            handlerCleanScreen.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * 切换图像覆盖层的图片, 用于展示摄像头状态
     */
    protected void setCoverImage(int deviceId) {
        // The covers in both layouts receive the same device and channel, so they stay consistent
        // whichever layout is shown.
        views.stateTop.setCoverImage(deviceId, 0);
        views.stateBottom.setCoverImage(deviceId, 1);
        views.playStateLeft.setCoverImage(deviceId, 0);
        views.playStateRight.setCoverImage(deviceId, 1);
    }
}
