/*
 * Abstract base for a device video window: a ConstraintLayout that builds its content through
 * initView and keeps the device, user id, preview mode and PTZ permission for subclasses. Most
 * zoom, PTZ, alarm-zone, surface and drag-focus hooks are empty or return fixed defaults here,
 * while rebindPlayer and showVideoCoverByChannelId must be implemented. Both constructors read the
 * current user id, call initView, then resolve PTZ permission. It also posts a delayed
 * clean-screen message through an optional handler, forwards focus-zoom requests to an optional
 * controller and shows a focus-zoom guide until a per-user flag is stored.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.FocusZoomView;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

/**
 * 视频播放区域的抽象基类，子类负责具体窗口的实现。
 */
public abstract class PlayArea extends ConstraintLayout implements SurfaceHolder.Callback, DragFocusCallback, DragFocusListener {

    /**
     * Message codes for handlerCleanScreen; only MSG_CLEAN is posted or removed in this class.
     */
    public static final int MSG_CLEAN = 1;
    public static final int MSG_SHOW_OTHER = 2;
    public static final int MSG_SWITCH_OTHER = 4;
    /**
     * Delay before MSG_CLEAN is delivered: 3 × 1000 = 3000 ms.
     */
    public static final int CLEAN_DELAY_MILLI = 3 * 1000;

    private static final String TAG = "PlayArea";
    protected Context mContext;
    protected int userId;
    protected int deviceId;
    protected PwDevice mDevice;
    protected OnZoomTimesChangedListener onZoomTimesChangedListener;
    /**
     * Starts true and is set again by getPtzPermission in each constructor.
     */
    protected boolean hasPtzPermission = true;
    protected int previewMode = 0;
    protected View mView;
    protected PwDevOrder abilityOrder;
    protected FocusZoomView.OnFocusZoomStateCtrl onFocusZoomStateCtrl;
    protected boolean isFunChnDisplayPixel;
    protected PlayAreaDelegate mDelegate;
    /**
     * Never assigned in this class; the clean-message methods do nothing while it is null.
     */
    protected CleanScreenHandler handlerCleanScreen;

    @Deprecated
    public PlayArea(@NonNull Context context, ViewGroup container) {
        super(context);
        // This constructor leaves mDevice null, deviceId 0 and previewMode 0; bindDeviceToSurface
        // can supply the device later.
        this.mContext = context;
        userId = AppClient.getInstance().getUserId();   // 当前应用用户 ID
        // initView runs inside the subclass's super() call, so an override executes before the
        // subclass's own field initializers and constructor body and must not depend on them.
        mView = initView(this.mContext, container);
        getPtzPermission();
    }

    public PlayArea(@NonNull Context context, ViewGroup container, PwDevice device) {
        super(context);
        this.mContext = context;
        this.mDevice = device;
        this.deviceId = device != null ? device.getDeviceId() : 0;
        // userId is assigned inside the call's argument, so the preview mode is read for the
        // current user.
        this.previewMode = BizSpConfig.getPreviewScreenMode(this.userId = AppClient.getInstance().getUserId());
        mView = initView(this.mContext, container);
        // Computed after initView, so the flag is still false while initView runs.
        isFunChnDisplayPixel = BizFirmwareAbility.isFunChnDisplayPixel(mDevice);
        getPtzPermission();
    }

    @Override
    public void onUpdateZoomTimes(int idx, float varTime) {
        Logs.Logger.info("onUpdateZoomTimes in PlayArea");
        if (onZoomTimesChangedListener != null) {
            // No-op when no listener is set; the index and factor pass through unchanged.
            onZoomTimesChangedListener.onZoomTimesChanged(idx, varTime);
        }
    }

    /**
     * @param container 最外层的容器窗体
     * @return 预览准备的 IView 技术
     */
    protected View initView(Context context, ViewGroup container) {
        // Returns null here; a subclass returns the content view that setVisibility later mirrors.
        return null;
    }

    public void setDelegate(PlayAreaDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void sendCleanMessageDelayed() {
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            // Each call queues another message; emptyCleanMsg removes every pending MSG_CLEAN at
            // once.
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }

    public void emptyCleanMsg() {
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
        }
    }

    /**
     * @param previewMode 当前播放的视频质量类型
     */
    public void setPreviewMode(int previewMode) {
        // In this base setPreviewMode and switchPreviewMode both only store the value.
        this.previewMode = previewMode;
    }

    /**
     * @return 窗体视频当前配置播放的流质量
     */
    public int getPreviewMode() {
        return previewMode;
    }

    public void switchPreviewMode(int previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * No zoom in the base: setZoomTimes ignores its value and getMaxZoomTimes returns 0.
     */
    public void setZoomTimes(float zoomTimes) {
    }

    public float getMaxZoomTimes() {
        return 0;
    }

    public void setOnZoomTimesChangedListener(OnZoomTimesChangedListener onZoomTimesChangedListener) {
        this.onZoomTimesChangedListener = onZoomTimesChangedListener;
    }

    public View getViewForDisplayEncryptInto() {
        return null;
    }

    public boolean isSplit() {
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Mirrors visibility onto the view returned by initView, so that view must be non-null.
        mView.setVisibility(visibility);
    }

    /**
     * 仅在尚未绑定设备时绑定设备，并读取通道显示像素能力。
     */
    public void bindDeviceToSurface(PwDeviceBase device) {
        if (mDevice == null) {
            // The cast requires a PwDevice; any other PwDeviceBase subtype throws
            // ClassCastException.
            mDevice = (PwDevice) device;
            isFunChnDisplayPixel = BizFirmwareAbility.isFunChnDisplayPixel(mDevice);
        }
    }

    public abstract void rebindPlayer();

    public void getPtzPermission() {
        // Uses the repository's currently selected device id, not this window's deviceId field,
        // which this local shadows.
        int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDeviceBase device = DeviceRepoAccess.DeviceCacheManager.getInstance().getDeviceBase(deviceId);
        if (device != null && device.isShared()) {
            // The cache is read before the refresh is requested, so this call decides from the
            // previous cached permission.
            PwModShareParamInfo permissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, deviceId);
            PwSdkManager.getInstance().updateSharedPermission(userId, deviceId);
            if (permissionInfo != null) {
                setHasPtzPermission(PermissionBits.hasBit(permissionInfo.getPermission(), 4));
            } else {
                PlayAreaLog.Logger.debug("[PlayArea]getPtzPermission() permissionInfo == null,set hasPtzPermission = true");
                setHasPtzPermission(true);
            }
        } else {
            // Devices that are not shared, or not found in the device cache, always get PTZ.
            setHasPtzPermission(true);
        }
    }

    public PwSdkPlayerBind getParamPlayer() {
        return null;
    }

    public void resetZoom() {
    }

    public void hideGunZoomTimes() {
    }

    public void hideAlarmZone() {
    }

    public void setScaleType(int scaleType) {
    }

    public void setScaleRate(int scaleRate) {
    }

    public void setVideoViewRegion(int scaleRegion) {
    }


    public boolean isVisible(View view) {
        return ViewUtilsHolder.ViewVisibility.isViewVisible(view);
    }

    public void setPipDisplay(boolean display) {
    }

    public int getPtzVisibility() {
        // -1 is none of View's visibility constants.
        return -1;
    }

    public void setPtzVisibility(int visibility) {
    }

    public void updateUIByTheme(boolean isDarkEnable) {
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder caller) {

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder caller, int format, @IntRange(from = 0) int width, @IntRange(from = 0) int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder caller) {

    }

    public void hideDropTipLayout() {
    }

    public void updateDropTipLayout() {
    }

    public void updateDeviceSensorId(int curChannelIndex, int sensorId) {

    }

    public abstract void showVideoCoverByChannelId(int curChannelIndex);

    public void hideVideoCoverByChannelId(int curChannelIndex) {

    }

    public void updateThumbnail(int curChannelIndex) {

    }

    public boolean isHasPtzPermission() {
        return hasPtzPermission;
    }

    public void setHasPtzPermission(boolean hasPtzPermission) {
        this.hasPtzPermission = hasPtzPermission;
    }

    public void setAbilityOrder(PwDevOrder abilityOrder) {
        this.abilityOrder = abilityOrder;
    }

    public PwDevOrder getAbilityOrder() {
        return abilityOrder;
    }

    public int getSurfaceCode(int channelId) {
        return 0;

    }


    public void setOnFocusZoomStateCtrl(FocusZoomView.OnFocusZoomStateCtrl onFocusZoomStateCtrl) {
        this.onFocusZoomStateCtrl = onFocusZoomStateCtrl;
    }

    protected void callOnCtrlFocusZoomVisible(boolean visible) {
        // Each of these forwarding helpers does nothing, or returns false, when no controller is
        // set.
        if (onFocusZoomStateCtrl != null) {
            onFocusZoomStateCtrl.onCtrlFocusZoomVisible(visible);
        }
    }

    protected boolean callOnIsFocusZoomViewVisible() {
        if (onFocusZoomStateCtrl != null) {
            return onFocusZoomStateCtrl.onIsFocusZoomViewVisible();
        }
        return false;
    }

    protected void callOnCtrlFocusZoomFoldRuler() {
        if (onFocusZoomStateCtrl != null) {
            onFocusZoomStateCtrl.onCtrlFocusZoomFoldRuler();
        }
    }

    protected void callOnCtrlFocusZoomUpdateValue(int focusValue) {
        if (onFocusZoomStateCtrl != null) {
            onFocusZoomStateCtrl.onCtrlFocusZoomUpdateValue(focusValue);
        }
    }

    protected void checkHideFocusZoomSlideVerGuide(@NonNull View viewFocusZoomSlideVerGuid) {
        if (mContext == null) {
            // A null context skips the hide and leaves the stored flag unchanged.
            return;
        }
        if (viewFocusZoomSlideVerGuid.getVisibility() == View.VISIBLE) {
            viewFocusZoomSlideVerGuid.setVisibility(View.GONE);
            // Records per user that the guide was dismissed, under the same key
            // checkShowFocusZoomSlideGuide reads.
            PwMkvUtil.setBool("key_focusZoomSlideGuide_" + userId, true);
        }
    }

    protected void checkShowFocusZoomSlideGuide(@NonNull View viewFocusZoomSlideGuide, @NonNull View viewFocusZoomSlideVerGuid) {
        if (mContext == null) {
            return;
        }
        // Shows the guide only when the zoom control is visible, the guide is not already shown
        // and this user's stored flag is false; tapping it hides it and sets the flag.
        if (viewFocusZoomSlideGuide.getVisibility() != View.VISIBLE) {
            PlayAreaLog.Logger.warn("PlayArea [FocusZoomView] zoomView - zoomView is not VISIBLE");
            return;
        }
        if (viewFocusZoomSlideVerGuid.getVisibility() == View.VISIBLE) {
            PlayAreaLog.Logger.warn("PlayArea [FocusZoomView] checkShowFocusZoomSlideGuide - guideView is VISIBLE");
            return;
        }
        boolean isFocusZoomSlideVerGuide = PwMkvUtil.getBool("key_focusZoomSlideGuide_" + userId);
        PlayAreaLog.Logger.debug("PlayArea [FocusZoomView] checkShowFocusZoomSlideGuide - userId: " + userId + " isFocusZoomSlideVerGuide: " + isFocusZoomSlideVerGuide);
        if (isFocusZoomSlideVerGuide) {
            return;
        }
        viewFocusZoomSlideVerGuid.setVisibility(View.VISIBLE);
        viewFocusZoomSlideVerGuid.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                viewFocusZoomSlideVerGuid.setVisibility(View.GONE);
                PwMkvUtil.setBool("key_focusZoomSlideGuide_" + userId, true);
            }
        });
    }

    /**
     * 底层实际 APP 提供的焦距值
     */
    public void setMultiLensZoomValue(int multiLensId, boolean setDynamicFocal) {

    }

    @Override
    public void dragFocusStarted(View touchView) {

    }

    @Override
    public void dragFocusMoved(View touchView) {

    }

    @Override
    public void dragFocusFinished(View touchView, PwModGPoint downPoint, PwModGPoint upPoint) {

    }

    public void setChnDisplayPixelAsync(Runnable runnable) {
        if (runnable==null){
            return;
        }
        // False until a device with this ability is bound, so calls made before binding do
        // nothing.
        if (!isFunChnDisplayPixel) {
            return;
        }
        // Shared devices are skipped even when they report the ability.
        if (mDevice!=null&&mDevice.isShared()){
            return;
        }
        // The runnable goes to ThreadExeUtil.execGlobal under a fixed task name rather than being
        // run inline by the caller.
        ThreadExeUtil.execGlobal("setChnDisplayPixelAsync", new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });

    }

    @Override
    public void onActionDownEvent(View touchView, MotionEvent event) {

    }

    @Override
    public void onActionUpEvent(View touchView, MotionEvent event) {

    }

    @Override
    public void onSingleClickTap(View touchView, MotionEvent event) {

    }

    public void showAlarmZone(List<PwModAlarmZone> zoneList) {
    }
}
