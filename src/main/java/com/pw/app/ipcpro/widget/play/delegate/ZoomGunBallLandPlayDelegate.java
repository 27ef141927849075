/*
 * Drives a landscape screen with three players, each bound to one channel of a device, and lets
 * the user swap a small view's channel into the main view. bindViewHolder must run before
 * bindDevice, onRelease or any swap, because all of them read viewHolder; it wires the texture
 * listeners, the drag-and-tap listener on the two small parents and the zoom ruler. Taps reach
 * switchVideoLocation through the gesture listener, which rebinds the players and reports through
 * dispatchEvent whether the SDK zoom rate can be shown. Ruler zoom flows through setScaleRate to
 * the main player only.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.Logger3;
import app.log.LogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 变焦 / 球机 / 鱼眼 分屏播放，3个播放器
 */
public class ZoomGunBallLandPlayDelegate extends BasePlayDelegate<ZoomGunBallLandPlayDelegate.ZoomGunBallViewHolder> {

    /**
     * Maps small-view slot index (1, 2) to the player in that slot; filled in bindViewHolder and
     * read by switchVideoLocation to learn which channel a slot shows now.
     */
    public final Map<Integer, PwSdkPlayerBind> playerBindings = new HashMap<>();
    /**
     * Last level passed to setScaleRate, stored even when the main player is sent level 0.
     */
    public int scaleRate = 1;
    /**
     * Stays 0 until bindDevice runs, so an onPrepare before any bind unbinds device id 0.
     */
    public int currentDeviceId;
    public PwDeviceBase currentDevice;

    /**
     * The main player feeds playerSurface1 and the other two the small surfaces; bindDevice puts
     * them on channels 0, 1 and 2, and swaps change which channel each one carries.
     */
    public final PwSdkPlayerBind mainPlayerBind = new PwSdkPlayerBind();
    public final PwSdkPlayerBind subPlayerBind = new PwSdkPlayerBind();
    public final PwSdkPlayerBind thirdPlayerBind = new PwSdkPlayerBind();

    public ZoomGunBallViewHolder viewHolder;

    public ZoomGunBallLandPlayDelegate(@NonNull Context context, BasePlayDelegate.PlaybackEventListener eventListener) {
        super(context, eventListener);
    }

    /**
     * Static accessors let the listener classes reach the swap and the shared dragView through a
     * delegate reference.
     */
    public static boolean checkSwitchLocation(ZoomGunBallLandPlayDelegate delegate) {
        return delegate.switchVideoLocation();
    }

    public static View getDragView(ZoomGunBallLandPlayDelegate delegate) {
        return delegate.dragView;
    }

    public static View setDragView(ZoomGunBallLandPlayDelegate delegate, View view) {
        delegate.dragView = view;
        return view;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        // Each player is unbound from the last bound device id after the base preparation runs.
        mainPlayerBind.unbindDevice(currentDeviceId);
        subPlayerBind.unbindDevice(currentDeviceId);
        thirdPlayerBind.unbindDevice(currentDeviceId);
    }

    @Override
    public void onRelease() {
        // Restores all three state covers and hides the zoom container; the player bindings are
        // left as they are.
        viewHolder.playerState1.setVisibility(View.VISIBLE);
        viewHolder.playerState2.setVisibility(View.VISIBLE);
        viewHolder.playerState3.setVisibility(View.VISIBLE);

        setZoomRangeVisibility(View.GONE);
    }

    public void bindDevice(@NonNull PwDeviceBase device) {
        int deviceId = device.getDeviceId();
        this.currentDeviceId = deviceId;
        this.currentDevice = device;

        // Player index equals channel number here, the same layout switchVideoLocation returns to
        // when channel 0 is brought back to the main view.
        mainPlayerBind.bindDevice(deviceId, 0);
        subPlayerBind.bindDevice(deviceId, 1);
        thirdPlayerBind.bindDevice(deviceId, 2);

        mainPlayerBind.resetZoom();
        subPlayerBind.resetZoom();
        thirdPlayerBind.resetZoom();
        // Event code 14 with 1f is the same signal switchVideoLocation sends when the SDK zoom
        // rate can be shown.
        dispatchEvent(viewHolder.playerSurface1, 14, 1f);
    }

    public final void bindFirstSurface() {
        viewHolder.playerSurface1.setSurfaceTextureListener(mainPlayerBind);

        ZoomSurfaceCallback zoomSurfaceCallback = new ZoomSurfaceCallback(this, viewHolder.playerSurface1);
        // Touches on the main surface go to the main player at index 0, with zoom-time updates
        // filtered through ZoomSurfaceCallback.
        PlayAreaSurfaceEventTouch surfaceEventTouch = new PlayAreaSurfaceEventTouch(context, mainPlayerBind, 0, zoomSurfaceCallback);
        viewHolder.playerSurface1.setOnTouchListener(surfaceEventTouch);
    }

    public final void bindSecondSurface() {
        viewHolder.playerSurface2.setSurfaceTextureListener(subPlayerBind);
        RegionOnDragListener dragListener = new RegionOnDragListener(null);
        // One listener instance serves both small parents, so its gesture detector and the
        // delegate's dragView compare touches across the two views; touches are taken on the
        // parents, not on their surfaces.
        DragTouchListener touchListener = new DragTouchListener(this, dragListener);
        // set listener
        viewHolder.playerParent2.setOnTouchListener(touchListener);
        viewHolder.playerParent3.setOnTouchListener(touchListener);
    }

    public final void bindThirdSurface() {
        // The third surface gets only a texture listener; its parent's touch listener is set in
        // bindSecondSurface.
        viewHolder.playerSurface3.setSurfaceTextureListener(thirdPlayerBind);
    }

    public void bindViewHolder(@NonNull ZoomGunBallViewHolder viewHolder) {
        // Throws NullPointerException with this message on a null holder; the field is set first
        // because the bind helpers read it.
        this.viewHolder = Objects.requireNonNull(viewHolder, "vh must not null.");
        bindFirstSurface();
        bindSecondSurface();
        bindThirdSurface();
        bindFocusZoom(viewHolder);

        playerBindings.put(1, subPlayerBind);
        playerBindings.put(2, thirdPlayerBind);
    }

    public final void bindFocusZoom(ZoomGunBallViewHolder viewHolder1) {
        viewHolder1.zoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.log("[ZoomGunBallLandPlayDelegate][FocusZoomView]onZoomRulerStateChange isExpand=[" + isExpand + "].");
                // Expanding or collapsing the ruler hides the zoom tip at once.
                viewHolder1.zoomTipText.setVisibility(View.GONE);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.log("[ZoomGunBallLandPlayDelegate][FocusZoomView]onSlidingZoomChange zoomVal=[" + zoomVal + "].");
                // The one-second hide is scheduled only when the tip turns visible, so changes
                // while it is shown update the text without extending that time.
                if (viewHolder1.zoomTipText.getVisibility() != View.VISIBLE) {
                    viewHolder1.zoomTipText.setVisibility(View.VISIBLE);
                    viewHolder1.zoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder1.zoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000L);
                }
                viewHolder1.zoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onHandUpSlideZoom(boolean result, int zoomVal) {
                Logger3.log("[ZoomGunBallLandPlayDelegate][FocusZoomView]onHandUpSlideZoom isChange=[" + result + "], zoomVal=[" + zoomVal + "].");
                // Only a slide that reports a change applies its level, and never with a reset to
                // level 0.
                if (result) {
                    setScaleRate(zoomVal, false);
                }
            }

            @Override
            public void onHandDownSlide() {
                Logger3.log("[ZoomGunBallLandPlayDelegate][FocusZoomView]onHandDownSlide");
            }
        });
    }

    public boolean isFishEye() {
        if (currentDevice == null) {
            return false;
        }
        return this.currentDevice.isFishEyeGun();
    }

    public void hideCoverForChannel(int surfaceCode, int channelId) {
        // Channel 0 also brings up the zoom container for eligible devices; any id other than 0 or
        // 1 uncovers the third player.
        if (channelId == 0) {
            viewHolder.playerState1.setVisibility(View.GONE);
            setZoomRangeVisibility(View.VISIBLE);
        } else if (channelId == 1) {
            viewHolder.playerState2.setVisibility(View.GONE);
        } else {
            viewHolder.playerState3.setVisibility(View.GONE);
        }
    }

    public void setCoverImage(int deviceIdent) {
        viewHolder.playerState1.setCoverImage(deviceIdent, 0);
        viewHolder.playerState2.setCoverImage(deviceIdent, 1);
        viewHolder.playerState3.setCoverImage(deviceIdent, 2);
    }

    public void setDragViewsVisible(boolean visible) {
        if (visible) {
            viewHolder.playerParent2.setVisibility(View.VISIBLE);
            viewHolder.playerParent3.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playerParent2.setVisibility(View.GONE);
            viewHolder.playerParent3.setVisibility(View.GONE);
        }
    }

    private void setZoomRangeVisibility(int visible) {
        // For devices passing isAppFullTimeZoomGunBall the requested visibility is applied only
        // when it differs from the current one; for every other device the container is forced to
        // GONE whatever was requested.
        if (currentDevice != null && currentDevice.isAppFullTimeZoomGunBall()) {
            if (viewHolder.zoomContainer.getVisibility() != visible) {
                Logger3.log("[ZoomGunBallLandPlayDelegate]setZoomRangeViewUi() visible = [" + visible + "]");
                viewHolder.zoomContainer.setVisibility(visible);
            }
        } else {
            if (viewHolder.zoomContainer.getVisibility() == View.VISIBLE) {
                viewHolder.zoomContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     *
     * @param currLevel 当前缩放级别
     * @param resetZoom 是否需要重置回 0 级
     */
    public void setScaleRate(int currLevel, boolean resetZoom) {
        this.scaleRate = currLevel;

        LogUtil.infoFormat("[%s]setScaleRate, scaleRate: %d", "ZoomGunBallLandPlayDelegate", currLevel);
        // The second argument to setZoomGrade is the third player's surface code, read at call
        // time. E.g. setScaleRate(3, true) stores 3 in scaleRate but sends grade 0.
        final int thirdRate = thirdPlayerBind.getSurfaceCode();
        mainPlayerBind.setZoomGrade(resetZoom ? 0 : currLevel, thirdRate);
    }

    public void applyScaleType(int scaleType) {
        // Zoom is reset before the scale type changes, on the main player only.
        mainPlayerBind.resetZoom();
        mainPlayerBind.setScaleType(scaleType);
    }

    public void setCoverOnly(boolean visible) {
        viewHolder.playerState1.showCoverOnly(visible);
        viewHolder.playerState2.showCoverOnly(visible);
        viewHolder.playerState3.showCoverOnly(visible);
    }

    // ------- Internal Move Operator -------
    public View dragView;

    /** @return  是否可以展示SDK缩放比率 */
    public final boolean switchVideoLocation() {
        // Slot index of the tapped view; 0, for no view or any other view, skips all rebinding and
        // leaves the result true.
        final int channelIndex = getChannelOfView(dragView);
        boolean canShowSdkZoomRate = false;

        int currentChannelId = 0; // 默认为主通道，即playerSurface1
        // 交换主通道和拖动的通道
        if (channelIndex != 0) {
            PwSdkPlayerBind surfaceBind = playerBindings.get(channelIndex);
            // Returns false without dispatching any event when the slot has no player.
            if (surfaceBind == null) {
                return false;
            }
            
            // Reads the channel the slot shows now rather than its slot index, since earlier swaps
            // move channels. From the default layout, tapping slot 1 reads channel 1, binds main
            // to 1, slot 1 to 0 and third to 2, giving false; tapping slot 1 again reads channel 0
            // and restores 0, 1, 2, giving true.
            currentChannelId = surfaceBind.getBindInfo().getChannelId();
            Logger3.log("ZoomGunBallLandPlayDelegate [FocusZoomView]switchVideoLocation - currentChannel: " + currentChannelId);
            
            // 设置拖动的通道作为新的主通道
            mainPlayerBind.bindDevice(currentDeviceId, currentChannelId);
            mainPlayerBind.resetZoom();
            
        
            if (currentChannelId == 0) { // 拖动的是主通道
                canShowSdkZoomRate = true; // 主通道上显示球机缩放层级

                // 主通道拖动到子通道，需要将子通道和第三通道的通道号更新
                subPlayerBind.bindDevice(currentDeviceId, 1);
                thirdPlayerBind.bindDevice(currentDeviceId, 2);

                // Event code 16 carries a PlayRange of 1 and the main surface code once the
                // default layout is restored.
                PlayRange playRange = new PlayRange(1, mainPlayerBind.getSurfaceCode());
                dispatchEvent(viewHolder.itemView, 16, playRange);

                // On fisheye devices the first child of playerParent1 is removed and
                // playerSurface1 is inserted at index 0.
                if (isFishEye()) {
                    viewHolder.playerParent1.removeViewAt(0);
                    viewHolder.playerParent1.addView(viewHolder.playerSurface1, 0);
                }
            } else { // 拖动的是其他通道，互相交换
                // Swap: the tapped slot's player takes channel 0 and the other small player is put
                // back on its default channel.
                surfaceBind.bindDevice(currentDeviceId, 0);

                if (currentChannelId == 1) { // 拖动的是第二通道，即交换"主通道-第二通道"
                    thirdPlayerBind.bindDevice(currentDeviceId, 2);
                    
                    if (isFishEye()) {
                        viewHolder.playerParent2.removeViewAt(0);
                        viewHolder.playerParent2.addView(viewHolder.playerSurface2, 0);
                    }

                } else if (currentChannelId == 2) { // 拖动的是第三通道，即交换"主通道-第三通道"
                    subPlayerBind.bindDevice(currentDeviceId, 1);
                    // Same event code 16 as the restore case, with range 5 instead of 1.
                    PlayRange playRange = new PlayRange(5, mainPlayerBind.getSurfaceCode());
                    dispatchEvent(viewHolder.itemView, 16, playRange);
                }
            }
        } else {
            canShowSdkZoomRate = true;
        }

        // The result is false when channel 1 ends up in the main player; channels 0 and 2, and a
        // tap outside the two slots, give true.
        if (currentChannelId == 0 || currentChannelId == 2) {
            canShowSdkZoomRate = true;
        }

        if (canShowSdkZoomRate) {
            // 重置缩放比例
            dispatchEvent(viewHolder.playerSurface1, 14, 1f);
        }

        // Event code 27 reports the result on every path except the missing-slot return.
        dispatchEvent(viewHolder.playerSurface1, 27, canShowSdkZoomRate);

        return canShowSdkZoomRate;
    }

    public final int getChannelOfView(View dragView) {
        // Compared by reference, so a view that is neither small parent maps to slot 0.
        if (dragView == viewHolder.playerParent2) {
            return 1;
        } else if (dragView == viewHolder.playerParent3) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Holds the three parent, surface and state views plus the zoom ruler views, all looked up by
     * id from itemView at construction.
     */
    public static class ZoomGunBallViewHolder extends BaseViewHolder2 {
        public FrameLayout playerParent1;
        public TextureView playerSurface1;
        public IpcPlayStateView playerState1;

        public FrameLayout playerParent2;
        public TextureView playerSurface2;
        public IpcPlayStateView playerState2;

        public FrameLayout playerParent3;
        public TextureView playerSurface3;
        public IpcPlayStateView playerState3;

        /** 变焦层级 */
        public FrameLayout zoomContainer;

        public FocusZoomView zoomView;

        public AppCompatTextView zoomTipText;
        public AppCompatTextView zoomGuide;

        public ZoomGunBallViewHolder(@NonNull View itemView) {
            super(itemView);
            playerParent1 = itemView.findViewById(R.id.vPlayerParent1);
            playerSurface1 = itemView.findViewById(R.id.vPlayerSurface1);
            playerState1 = itemView.findViewById(R.id.vPlayerState1);

            playerParent2 = itemView.findViewById(R.id.vPlayerParent2);
            playerSurface2 = itemView.findViewById(R.id.vPlayerSurface2);
            playerState2 = itemView.findViewById(R.id.vPlayerState2);

            playerParent3 = itemView.findViewById(R.id.vPlayerParent3);
            playerSurface3 = itemView.findViewById(R.id.vPlayerSurface3);
            playerState3 = itemView.findViewById(R.id.vPlayerState3);

            zoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            zoomView = itemView.findViewById(R.id.vFocusZoomView);
            zoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            zoomGuide = itemView.findViewById(R.id.vFocusZoomGuide);
        }
    }
}
