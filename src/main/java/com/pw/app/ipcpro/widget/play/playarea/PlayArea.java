/*
 * Provides the shared base for a live-video play area. It holds the device, the user id, the
 * preview mode and the PTZ permission, and it sets them up during construction. Focus-zoom and
 * zoom-times events are passed on to optional listeners. A pending clean-screen message can be
 * scheduled or cancelled on a handler, and a per-user flag in MMKV records that the focus-zoom
 * guide has been seen. Most hooks are empty or return neutral values so that subclasses can
 * override only what they need; initView runs from the constructor, so a subclass override of it
 * executes before that subclass's own field initializers.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.storage.MmkvUtil;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.playarea.feature.MonoGunballDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDragTimeLineDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

import viewutil.ViewVisibility;

/**
 * Subclasses must implement rebindPlayer and showVideoCoverByChannelId; every other hook here is
 * an empty method or returns a fixed default such as 0, null, false or -1.
 */
public abstract class PlayArea extends ConstraintLayout
        implements SurfaceHolder.Callback,
        PtzDragFocusListenerDelegate,
        PlayAreaSurfaceEventTouchDelegate,
        PlayAreaDragTimeLineDelegate,
        MonoGunballDelegate {
    /**
     * Delay in milliseconds that sendCleanMessageDelayed waits before MSG_CLEAN reaches
     * handlerCleanScreen.
     */
    public static final int CLEAN_DELAY_MILLI = 3000;
    public static final int MSG_CLEAN = 1;
    public static final int MSG_SHOW_OTHER = 2;
    public static final int MSG_SWITCH_OTHER = 4;
    private static final String TAG = "PlayArea";

    /**
     * Stays 0 when the constructor receives a null device, and also under the deprecated
     * constructor.
     */
    protected int deviceId;
    protected Context mContext;
    protected View mView;
    /**
     * Not assigned in this class; sendCleanMessageDelayed and emptyCleanMsg do nothing while it is
     * null.
     */
    protected TipVisibilityHandler handlerCleanScreen;
    protected PlayAreaDelegate mDelegate;

    /**
     * Optional; each callOnCtrlFocusZoom method checks it for null, and
     * callOnIsFocusZoomViewVisible reports false when it is absent.
     */
    protected FocusZoomView.OnFocusZoomStateCtrl onFocusZoomStateCtrl;
    protected PlayZoomTimesChangedListener onZoomTimesChangedListener;
    protected PwDevOrder abilityOrder;
    protected int userId;

    protected PwDeviceBase mDevice;
    /**
     * Starts true, and getPtzPermission overwrites it at the end of both constructors.
     */
    protected boolean hasPtzPermission = true;
    protected int previewMode = 1;
    protected boolean isPipDisplay = true;

    /**
     * 是否显示画素
     */
    protected boolean isFunChnDisplayPixel;

    /**
     * Please use method PlayArea(@NonNull Context context, ViewGroup contentView, PwDeviceBase devInfo)
     * @param context
     * @param contentView
     */
    @Deprecated
    public PlayArea(@NonNull Context context, ViewGroup contentView) {
        // No device is stored here, so mDevice stays null and isFunChnDisplayPixel stays false
        // until bindDeviceToSurface supplies one.
        super(context);
        this.mContext = context;
        userId = AppClient.getInstance().getUserId();
        mView = initView(mContext, contentView);
        // Must come after userId is set, because the shared-permission lookup is keyed by userId.
        getPtzPermission();
    }

    public PlayArea(@NonNull Context context, ViewGroup contentView, PwDeviceBase devInfo) {
        super(context);
        this.mContext = context;
        mDevice = devInfo;
        deviceId = devInfo != null ? devInfo.getDeviceId() : 0;
        userId = AppClient.getInstance().getUserId();
        mView = initView(mContext, contentView);
        // Computed from the constructor argument, so it agrees with mDevice from the start.
        isFunChnDisplayPixel = BizFirmwareAbility.isFunChnDisplayPixel(devInfo);
        getPtzPermission();
    }

    /**
     * Only the first device is kept; once mDevice is non-null, later calls change neither the
     * device nor the pixel flag.
     */
    public void bindDeviceToSurface(PwDeviceBase validDev) {
        if (mDevice == null) {
            mDevice = validDev;
            isFunChnDisplayPixel = BizFirmwareAbility.isFunChnDisplayPixel(validDev);
        }
    }

    @Override
    public void dragFocusStarted(View focusControlView) {
        
    }

    @Override
    public void dragFocusMoved(View focusControlView) {

    }

    @Override
    public void dragFocusFinished(View focusControlView, PwModGPoint start, PwModGPoint end) {

    }

    public void callOnCtrlFocusZoomFoldRuler() {
        if (onFocusZoomStateCtrl != null) {
            onFocusZoomStateCtrl.onCtrlFocusZoomFoldRuler();
        }
    }

    public void callOnCtrlFocusZoomUpdateValue(int progress) {
        if (onFocusZoomStateCtrl != null) {
            onFocusZoomStateCtrl.onCtrlFocusZoomUpdateValue(progress);
        }
    }

    public void callOnCtrlFocusZoomVisible(boolean visible) {
        if (onFocusZoomStateCtrl != null) {
            onFocusZoomStateCtrl.onCtrlFocusZoomVisible(visible);
        }
    }

    public boolean callOnIsFocusZoomViewVisible() {
        if (onFocusZoomStateCtrl != null) {
            return onFocusZoomStateCtrl.onIsFocusZoomViewVisible();
        }
        return false;
    }

    /**
     * Hiding the guide also stores the per-user flag, so checkShowFocusZoomSlideGuide will not
     * show it again for that user.
     */
    public void checkHideFocusZoomSlideVerGuide(@NonNull View guideView) {
        if (mContext == null) {
            return;
        }

        if (guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
            MmkvUtil.putBoolean("key_focusZoomSlideGuide_" + userId, true);
        }
    }

    /**
     * The guide appears only when the zoom view is visible, the guide is not already visible, and
     * the stored flag is false. For example, for user 7 it reads "key_focusZoomSlideGuide_7".
     */
    public void checkShowFocusZoomSlideGuide(@NonNull View zoomView, @NonNull View guideView) {
        if (mContext == null) {
            return;
        }

        if (zoomView.getVisibility() != View.VISIBLE) {
            Logger3.debug("PlayArea [FocusZoomView] zoomView - zoomView is not VISIBLE");
            return;
        }

        if (guideView.getVisibility() == View.VISIBLE) {
            Logger3.debug("PlayArea [FocusZoomView] checkShowFocusZoomSlideGuide - guideView is VISIBLE");
            return;
        }

        final boolean isFocusZoomSlideVerGuide = MmkvUtil.getBoolean("key_focusZoomSlideGuide_" + userId);
        Logger3.info("PlayArea [FocusZoomView] checkShowFocusZoomSlideGuide - userId: " + userId
                + " isFocusZoomSlideVerGuide: " + isFocusZoomSlideVerGuide);

        //如果没有显示过新手引导，则显示引导
        if (!isFocusZoomSlideVerGuide) {
            guideView.setVisibility(View.VISIBLE);
            // A throttled click hides the guide and stores the same flag that
            // checkHideFocusZoomSlideVerGuide writes.
            guideView.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    guideView.setVisibility(View.GONE);
                    MmkvUtil.putBoolean("key_focusZoomSlideGuide_" + userId, true);
                }
            });
        }
    }

    public PwDevOrder getAbilityOrder() {
        return abilityOrder;
    }

    public float getMaxZoomTimes() {
        return 0f;
    }

    public PwSdkPlayerBind getParamPlayer() {
        return null;
    }

    public int getPreviewMode() {
        return previewMode;
    }

    /**
     * The device is looked up from the currently selected device id in DataRepoPlay, not from
     * mDevice. Devices that are missing or not shared always get PTZ permission.
     */
    public void getPtzPermission() {
        int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDeviceBase curDevice = DataRepoDevice.getInstance().getDevice(deviceId);

        if (curDevice == null || !curDevice.isShared()) {
            setHasPtzPermission(true);
            return;
        }

        // Reads the cached share permission for this user and device pair.
        PwModShareParamInfo permission = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, deviceId);

        // 重新刷新云台权限
        PwSdkManager.getInstance().updateSharedPermission(userId, deviceId);

        if (permission != null) {
            // PTZ permission follows whether flag 4 is set in the shared permission value, as
            // tested by ShareExpireUtils.isFlagSet.
            setHasPtzPermission(ShareExpireUtils.isFlagSet(permission.getPermission(), 4));
        } else {
            Logger3.info("[PlayArea]getPtzPermission() permissionInfo == null,set hasPtzPermission = true");
            // With no cached permission, control is allowed instead of blocked.
            setHasPtzPermission(true);
        }
    }

    public int getPtzVisibility() {
        return -1;
    }

    public int getSurfaceCode(int chnNo) {
        return 0;
    }

    public View getViewForDisplayEncryptInto() {
        return null;
    }

    public void hideAlarmZone() {}

    public void hideDropTipLayout() {}

    public void hideVideoCoverByChannelId(int code) {}

    public void hideGunZoomTimes() {}

    public void initPreviewMode(int mode) {
        previewMode = mode;
    }

    public View initView(Context context, ViewGroup contentView) {
        return null;
    }

    public boolean isHasPtzPermission() {
        return hasPtzPermission;
    }

    public boolean isSplit() {
        return false;
    }

    public boolean isVisible(final View v) {
        return ViewVisibility.isVisible(v);
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        
    }

    /**
     * Logs the event, then passes the status and zoom factor unchanged to the listener if one is
     * set.
     */
    @Override
    public void onUpdateZoomTimes(int updateZoomStatus, float zoomTimes) {
        LogUtil.info("onUpdateZoomTimes in PlayArea");
        if (onZoomTimesChangedListener != null){
            onZoomTimesChangedListener.onZoomTimesChanged(updateZoomStatus, zoomTimes);
        }
    }

    public abstract void rebindPlayer();

    public void resetZoom() {}

    /**
     * Each call queues a new message without removing earlier ones. For example, calls at 0 ms and
     * 1000 ms deliver MSG_CLEAN at 3000 ms and 4000 ms; emptyCleanMsg removes all pending
     * MSG_CLEAN messages at once.
     */
    public void sendCleanMessageDelayed() {
        if (handlerCleanScreen != null) {
            Message msgClean = Message.obtain();
            msgClean.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msgClean, CLEAN_DELAY_MILLI);
        }
    }

    public void emptyCleanMsg() {
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
        }
    }

    /**
     * These three senders go through mDelegate, not handlerCleanScreen, and do nothing while no
     * delegate is set.
     */
    public void sendCleanMsg() {
        if (mDelegate != null) {
            mDelegate.sendCleanMsg();
        }
    }

    public void sendShowMsg() {
        if (mDelegate != null) {
            mDelegate.sendShowMsg();
        }
    }

    public void sendSwitchMsg() {
        if (mDelegate != null) {
            mDelegate.sendSwitchMsg();
        }
    }

    public void setAbilityOrder(PwDevOrder abilityOrder) {
        this.abilityOrder = abilityOrder;
    }

    /**
     * The task runs on a background thread only when the pixel feature is on and the device is
     * either null or not shared. Otherwise it is dropped without running, which includes the
     * deprecated-constructor path before a device is bound.
     */
    public void setChnDisplayPixelAsync(Runnable task) {
        if (task != null && isFunChnDisplayPixel) {
            if (mDevice == null || !mDevice.isShared()) {
                ThreadExecUtil.executeBackground("setChnDisplayPixelAsync", new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                    }
                });
            }
        }
    }

    public void setDelegate(PlayAreaDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    public void setHasPtzPermission(boolean hasPtzPermission) {
        this.hasPtzPermission = hasPtzPermission;
    }

    public void setMultiLensZoomValue(int zoomValue, boolean isLight) {}

    public void setOnFocusZoomStateCtrl(FocusZoomView.OnFocusZoomStateCtrl onFocusZoomStateCtrl) {
        this.onFocusZoomStateCtrl = onFocusZoomStateCtrl;
    }

    public void setOnZoomTimesChangedListener(PlayZoomTimesChangedListener onZoomTimesChangedListener) {
        this.onZoomTimesChangedListener = onZoomTimesChangedListener;
    }

    public void setPipDisplay(boolean pipDisplay) {
        isPipDisplay = pipDisplay;
    }

    public void setPtzDirection(Integer direction) {}

    public void setPtzVisibility(int visibility) {}

    public void setScaleRate(int action) {}

    public void setScaleType(int scaleType) {}

    public void setVideoViewRegion(int region) {}

    /**
     * Applies the visibility both to this layout and to the view returned by initView, so initView
     * must have returned a non-null view.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mView.setVisibility(visibility);
    }

    public void setZoomTimes(float zoomTimes) {}

    public abstract void showVideoCoverByChannelId(int code);

    public void showAlarmZone(List<PwModAlarmZone> alarmAreas) {}

    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, @IntRange(from = 0) int width, @IntRange(from = 0) int height) {}

    public void surfaceCreated(@NonNull SurfaceHolder holder) {}

    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {}

    /**
     * In this class it does the same as initPreviewMode, overwriting previewMode; subclasses may
     * override it to react to the switch.
     */
    public void switchPreviewMode(int mDisMode) {
        previewMode = mDisMode;
    }

    public void updateDeviceSensorId(int deviceId, int sensorId) {}

    public void updateDropTipLayout() {}

    public void updateThumbnail(int chnId) {}

    public void updateUIByTheme(boolean isLandscape) {}
}
