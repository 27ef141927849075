/*
 * Holds the state for a lens settings screen: a device set through initialize, firmware capability
 * flags computed in the background, and the current alarm-tracking state fetched from and written
 * to the SDK. Callers run initialize first, then initDataAsync. Its completion on
 * liveDataInitDataSync fixes isUseApiV2, which decides which of two SDK queries later fetches use.
 * Fetched results are read back through getTrackState. Background tasks and callers share plain
 * fields without locking, apart from the device assignment in initialize.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmMatchTwoLens extends AndroidViewModel {

    private static final String TAG = "VmMatchTwoLens";
    /**
     * Firmware at or above this version supports the new UI, unless it falls at or above
     * UNSUPPORT_VERSION; see isSupport.
     */
    public final static String SUPPORT_VERSION = "5.30.81";
    /**
     * Versions at or above this are supported whatever UNSUPPORT_VERSION says.
     */
    public final static String SUPPORT_VERSION_QZ = "7.01.80";
    public final static String UNSUPPORT_VERSION = "7.00.00";
    /**
     * Guards only the three device fields assigned in initialize; every other field is read and
     * written without it.
     */
    private final Object mObjLock = new Object();
    private PwDeviceBase mDevice;
    private int mDeviceId;
    /**
     * True when the device reports linkage as disabled and no valid cached order turns it back on;
     * computed in initialize.
     */
    private boolean mLinkageDisabled;
    private AlarmLinkageState mClientAlarmLinkageState;
    private AlarmTrackTypeState mAlarmTrackTypeState;
    private boolean isFwSupportNewUi;
    /**
     * Stays false unless a caller sets it through setSupportAutoCalibrate; nothing here derives
     * it.
     */
    private boolean isSupportAutoCalibrate = false;
    public final LiveDataSetDirect<Boolean> liveDataInitDataSync = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataMotionTracking = new LiveDataSetDirect<>();
    /**
     * Selects between the two SDK state queries. It is false until initDataAsync has run, so any
     * fetch made before then uses the linkage-state query.
     */
    private boolean isUseApiV2 = false;

    /**
     * Three-level codes for auto calibration, from unsupported through off to on.
     */
    public static final int AUTO_CALIBRATE_UNSUPPORT = 0;
    public static final int AUTO_CALIBRATE_OFF = 1;
    public static final int AUTO_CALIBRATE_ON = 2;

    public VmMatchTwoLens(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches the tracking state off the main thread with whichever query isUseApiV2 selects, and
     * stores the result in the matching field. It posts true on success. A null or failed response
     * posts false and leaves the stored state unchanged.
     */
    public void getAlarmTrackStateAsync(final int deviceId) {

        ThreadExecUtil.executeBackground("getAlarmTrackStateSync", new Runnable() {
            @Override
            public void run() {
                // isUseApiV2 is read when the background task runs, not when it was queued.
                if (isUseApiV2) { //getAlarmTrackType
                    ResponseObject respObj = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
                    if (respObj != null && respObj.isSuc()) {
                        mAlarmTrackTypeState = (AlarmTrackTypeState) respObj.getResponseObject0();
                        Logger3.log(TAG + " getAlarmTrackStateAsync - mAlarmTrackTypeState: " + mAlarmTrackTypeState);
                        liveDataMotionTracking.postValue(true);
                        return;
                    }
                } else { //getDevAlarmLinkageState
                    ResponseObject respObj = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
                    if (respObj != null && respObj.isSuc()) {
                        mClientAlarmLinkageState = (AlarmLinkageState) respObj.getResponseObject0();
                        Logger3.log(TAG + " getAlarmTrackStateAsync - mClientAlarmLinkageState: " + mClientAlarmLinkageState);
                        liveDataMotionTracking.postValue(true);
                        return;
                    }
                }
                Logger3.log(TAG + " getAlarmTrackStateAsync - 获取失败: ");
                liveDataMotionTracking.postValue(false);
            }
        });
    }

    public AlarmTrackTypeState getAlarmTrackTypeState() {
        return mAlarmTrackTypeState;
    }

    public AlarmLinkageState getClientAlarmLinkageState() {
        return mClientAlarmLinkageState;
    }

    public PwDeviceBase getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getFwVersion(int deviceId) {
        return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
    }

    /**
     * Returns the tracking switch value from the stored state of the active API, or null when that
     * state has not been fetched. With API v2, a track type of 1 selects the linkage value and any
     * other type selects the track value; for example, type 1 with linkage 0 and track 1 returns
     * 0.
     */
    public Integer getTrackState() {
        if (isUseApiV2) {
            AlarmTrackTypeState typeState = mAlarmTrackTypeState;
            if (typeState != null) {
                int alarmTrackType = typeState.getAlarmTrackType();
                if (alarmTrackType == 1) {
                    return typeState.getAlarmLinkage();
                } else {
                    return typeState.getAlarmTrack();
                }
            }
        } else {
            AlarmLinkageState alarmLinkageState = mClientAlarmLinkageState;
            if (alarmLinkageState != null) {
                return alarmLinkageState.getAlarmLinkageState();
            }
        }

        return null;

    }

    /**
     * Computes the firmware flags in the background from the cached firmware version for
     * mDeviceId, so initialize must run first. The tracking fetch depends on isUseApiV2, so it
     * should wait for the true posted here.
     */
    public void initDataAsync() {

        ThreadExecUtil.executeBackground("initDataAsync", new Runnable() {
            @Override
            public void run() {

                String version = getFwVersion(mDeviceId);
                isFwSupportNewUi = isSupport(version);
                isUseApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(mDevice, version);
                Logger3.log(TAG + " initDataAsync - isFwSupportNewUi: " + isFwSupportNewUi + " mUseApiV2: " + isUseApiV2);
                liveDataInitDataSync.postValue(true);

            }
        });

    }

    /**
     * Stores the device and its id and works out whether linkage is disabled. Returns false only
     * for a null device, in which case no field changes.
     */
    public boolean initialize(PwDeviceBase dev) {
        if (dev == null) {
            Logger3.log(TAG + ":initialize() dev is null.");
            return false;
        }
        int deviceId = dev.getDeviceId();
        synchronized (mObjLock) {
            mDevice = dev;
            mDeviceId = deviceId;
            mLinkageDisabled = dev.isLinkageDisabled();
        }
        // A device flagged as linkage-disabled counts as enabled when its cached order for ability
        // 3 is still valid at the current time.
        if (mLinkageDisabled) {
            mLinkageDisabled = !PwDevOrder.isAbilityOrderValid(
                    3,
                    PwSdkManager.getInstance().getDevOrderFromCache(deviceId),
                    System.currentTimeMillis());
        }
        // isUseApiV2 is logged before initDataAsync sets it, so it shows false on first use and
        // otherwise the value from an earlier run.
        Logger3.log(TAG + ":initialize() dev=" + deviceId + ",product="
                + dev.getDeviceParam()
                + ",mUseApiV2=" + isUseApiV2);
        return true;

    }

    public boolean isFwSupportNewUi() {
        return isFwSupportNewUi;
    }

    public boolean isLinkageDisabled() {
        return this.mLinkageDisabled;
    }

    /**
     * True when the version is at least SUPPORT_VERSION and below UNSUPPORT_VERSION, or at least
     * SUPPORT_VERSION_QZ. For example, 6.00.00 passes the first range, 7.00.50 fails both, and
     * 7.01.80 passes the second.
     */
    public boolean isSupport(String version) {
        return (BizFirmware.isGeFirmwareVersion(version, SUPPORT_VERSION)
                && !BizFirmware.isGeFirmwareVersion(version, UNSUPPORT_VERSION))
                || BizFirmware.isGeFirmwareVersion(version, SUPPORT_VERSION_QZ);

    }

    public boolean isSupportAutoCalibrate() {
        return isSupportAutoCalibrate;
    }

    public boolean isUseApiV2() {
        return isUseApiV2;
    }

    /**
     * Fires a background AI detection request for the current device id and ignores its result.
     */
    public void requestDeviceAIDetection() {

        ThreadExecUtil.executeBackground("AIDetection", new Runnable() {

            @Override
            public void run() {

                PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);

            }
        });
    }

    /**
     * Synchronous counterpart of getAlarmTrackStateAsync; it blocks the calling thread on the SDK
     * call and posts no live data. It refuses an id other than the one set by initialize or
     * setDeviceId, and refuses when there is no device. It returns true only when the state was
     * fetched and stored.
     */
    public boolean requestGetAlarmTrackState(int deviceId) {
        if (deviceId != mDeviceId) {
            Logger3.log("[" + TAG + "]requestGetAlarmTrackState() dev = [" + deviceId + "] not init.");
            return false;
        }
        if (mDevice == null) {
            Logger3.log("[" + TAG + "]requestGetAlarmTrackState() dev = [" + deviceId + "] info is null.");
            return false;
        }
        if (isUseApiV2()) {
            // 使用 getAlarmTrackType 接口
            ResponseObject respObj = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
            if (respObj != null && respObj.isSuc()) {
                mAlarmTrackTypeState = (AlarmTrackTypeState) respObj.getResponseObject0();
                return true;
            }
        } else {
            // 使用 getDevAlarmLinkageState 接口
            ResponseObject respObj = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
            if (respObj != null && respObj.isSuc()) {
                mClientAlarmLinkageState = (AlarmLinkageState) respObj.getResponseObject0();
                return true;
            }
        }

        return false;
    }

    /**
     * Writes through the linkage-state API whatever isUseApiV2 says, packing the three values into
     * a new AlarmLinkageState. It runs on the caller's thread and returns the SDK's success flag.
     */
    public boolean requestSetDeviceMotionTracking(int alarmLinkageState, int autoCalibration, int monoGunBallPtzScreen) {

        AlarmLinkageState state = new AlarmLinkageState();
        state.setAlarmLinkageState(alarmLinkageState);
        state.setAutoCalibration(autoCalibration);
        state.setMonoGunBallPtzScreen(monoGunBallPtzScreen);

        return PwSdkManager.getInstance().setAlarmLinkageState(mDeviceId, state);
    }

    public void setAlarmTrackTypeState(AlarmTrackTypeState alarmTrackTypeState) {
        this.mAlarmTrackTypeState = alarmTrackTypeState;
    }

    public void setClientAlarmLinkageState(AlarmLinkageState state) {
        this.mClientAlarmLinkageState = state;
    }

    /**
     * Changes only the id; mDevice stays as set by initialize, so the two can disagree and
     * requestGetAlarmTrackState then checks against this id.
     */
    public void setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setSupportAutoCalibrate(boolean isSupportAutoCalibrate) {
        this.isSupportAutoCalibrate = isSupportAutoCalibrate;
    }
}
