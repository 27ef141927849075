/*
 * Loads a device's advanced settings (camera voice language, time zone, firmware version and alarm
 * suppression) on a background thread and publishes them to LiveData fields that the UI observes.
 * The device id and device are read from the repositories once, when the view model is built.
 * refreshAll runs on construction and can be called again to reload. The firmware version it
 * stores is what isGeFirmwareVersion compares against, so that check only reflects a version once
 * a refresh has reached that step.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.advance;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

@Deprecated
public class VmAdvanceSetting extends AndroidViewModel {

    private static final String TAG = "VmAdvanceSetting";

    public LiveDataSetDirect<PwModLanguage> language = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModTimeZone> timezone = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModDeviceAlarmSuppression> liveDataAlarmSuppression = new LiveDataSetDirect<>();

    /**
     * Written by the background refresh and read by isGeFirmwareVersion on the caller's thread; it
     * stays null until a refresh gets past the time zone step.
     */
    private volatile String mFirmwareVersion;

    /**
     * Taken from the settings repository when the view model is created, so each instance stays
     * bound to the device that was selected at that moment.
     */
    private final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
    private final PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
    /**
     * Computed once from the device at construction; a later refresh does not update it.
     */
    private final boolean isSupportBackgroundSuppression = BizFirmwareAbility.isSupportBackgroundSuppression(device);

    public VmAdvanceSetting(@NonNull Application application) {
        super(application);
        refreshAll();
    }

    /**
     * Compares the cached version with the given one through BizFirmware; before the first refresh
     * stores a version, the comparison is made with null.
     */
    public boolean isGeFirmwareVersion(String upcomingVersion) {
        return BizFirmware.isGeFirmwareVersion(mFirmwareVersion, upcomingVersion);
    }

    public boolean isSupportBackgroundSuppression() {
        return isSupportBackgroundSuppression;
    }

    /**
     * Each step runs in sequence on one background task: language, then time zone, then firmware
     * version, then alarm suppression. An early return skips every step after it.
     */
    public void refreshAll() {
        ThreadExecUtil.executeBackground("refreshAll", new Runnable() {
            @Override
            public void run() {
                PwSdkManager sdkManager = PwSdkManager.getInstance();
                PwModLanguage cameraLang = sdkManager.getCameraVoice(deviceId);
                language.postValue(cameraLang);

                // The remote time zone is used first and the data source's copy is the fallback.
                // If both are null the task ends here, so the firmware version and alarm
                // suppression are not loaded on that run.
                PwModTimeZone timeZone = PwSdk.PwModuleDevice.getTimeZone(deviceId);
                if (timeZone == null) {
                    timeZone = DeviceManager.getDataSource().getTimeZone(deviceId);
                    if (timeZone == null) {
                        Logger3.info("[" + TAG + "]" + "refreshAll not get from remote or cache.");
                        return;
                    }
                }
                timezone.postValue(timeZone);

                // The cache-only read is tried first; the read that may go beyond the cache runs
                // only when the cached value is null or empty.
                mFirmwareVersion = sdkManager.getDeviceFirmwarePureVersionFromCache(deviceId);
                if (TextUtils.isEmpty(mFirmwareVersion)) {
                    mFirmwareVersion = sdkManager.getDeviceFirmwarePureVersionWithCache(deviceId);
                }

                // One retry if the first request fails
                ResponseObject result = PwSdk.PwModuleDevice.getAlarmSuppression(deviceId);
                if (!result.isSuc()) {
                    result = PwSdk.PwModuleDevice.getAlarmSuppression(deviceId);
                }

                // On success the first response object is cast to the suppression model and
                // posted; if both attempts fail, the LiveData keeps its previous value.
                if (result.isSuc()) {
                    PwModDeviceAlarmSuppression suppression = (PwModDeviceAlarmSuppression) result.getResponseObject0();
                    liveDataAlarmSuppression.postValue(suppression);
                } else {
                    Logger3.logFormat("[%s]refreshAll - getAlarmSuppression failed.", TAG);
                }
            }
        });
    }
}
