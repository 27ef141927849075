/*
 * Runs a device firmware upgrade on a background thread and reports progress through
 * resultLiveData as UpgradeResult values. upgradeFirmware refuses overlapping runs using the
 * upgrading flag and posts a started result. The background task then checks the device record,
 * the cached new version and, for low-power devices, the battery level. It goes on to query the
 * update state, fetch version and Wi-Fi info, and ask the SDK to start the upgrade. Each failed
 * check posts ERROR_FAIL with a STATE_ code and ends the run, and the flag is cleared once the
 * task returns.
 */
package app.upgrade;

import app.log.LogUtil;

import threading.ThreadExecUtil;

import app.check.ObjectUtil;

import app.log2.AppLog;

import android.text.TextUtils;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicBoolean;

public class FirmwareUpgradeUseCase {

    /**
     * Result pair posted to resultLiveData: state says how a run stands (1 started, 0 failed, 2
     * upgrading) and errorCode narrows down which check failed.
     */
    public static class UpgradeResult {
        public UpgradeResult() {
        }

        public UpgradeResult(int state, int errorCode) {
            this.errorCode = errorCode;
            this.state = state;
        }

        public int getError() {
            return errorCode;
        }

        public int getState() {
            return state;
        }

        public int errorCode;
        public int state;
    }

    /**
     * Shared between the caller's thread and the background task; it is set before the task is
     * queued and cleared after doUpgrade returns.
     */
    public final AtomicBoolean upgrading = new AtomicBoolean(false);
    /**
     * Observers receive started, failure and success results; postValue is used because most
     * results come from the background thread.
     */
    final public LiveDataSetDirect<UpgradeResult> resultLiveData = new LiveDataSetDirect<>();

    public FirmwareUpgradeUseCase() {
    }

    public void upgradeFirmware(final int deviceId) {
        // A request made while one is running starts nothing new and only posts a result with
        // state 1.
        if (upgrading.get()) {
            LogUtil.info("[Setting]upgradeFirmware(" + deviceId + ") in upgrade.");
            resultLiveData.postValue(new UpgradeResult(1, 0));
            return;
        }
        AppLog.info("UpgradeFirmwareUserCase:upgradeFirmware() deviceId = [" + deviceId + "]");
        upgrading.set(true);
        // Posted before the background work starts. State 1 is neither ERROR_FAIL nor SUCCESS,
        // so observers can tell "started" from "finished".
        resultLiveData.postValue(new UpgradeResult(1, 0));
        ThreadExecUtil.executeBackground("upgradeFirmware", new Runnable() {
            @Override
            public void run() {
                doUpgrade();
                // Every early return in doUpgrade still reaches this line, so a failed check frees
                // the use case for a new request.
                upgrading.set(false);
            }

            private void doUpgrade() {
                AppLog.debug("UpgradeFirmwareUserCase:doUpgrade called.");
                PwDeviceBase oldDev = DataRepoDevice.getInstance().getDevice(deviceId);
                if (ObjectUtil.isNull(oldDev)) {
                    AppLog.info("UpgradeFirmwareUserCase:doUpgrade device is null.");
                    resultLiveData.postValue(new UpgradeResult(ERROR_FAIL, STATE_DEVICE_NULL));
                    return;
                }

                // This first version check reads only the SDK cache; a fuller version record is
                // fetched and checked again further down.
                String newVersion = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(deviceId);
                if (TextUtils.isEmpty(newVersion)) {
                    AppLog.info("UpgradeFirmwareUserCase:doUpgrade newVer is " + newVersion);
                    resultLiveData.postValue(new UpgradeResult(ERROR_FAIL, STATE_VERSION));
                    return;
                }

                if (oldDev.isLowPower()) {
                    PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerStateWithCache(deviceId);
                    // Low-power devices need a cached power state with at least 30 percent
                    // battery: 29 fails with STATE_POWER, 30 passes.
                    if (powerState == null || powerState.getBatteryPercent() < 30) {
                        AppLog.info("UpgradeFirmwareUserCase:doUpgrade PowerState = " + (powerState == null ? "null" : powerState.getBatteryPercent()));
                        resultLiveData.postValue(new UpgradeResult(ERROR_FAIL, STATE_POWER));
                        return;
                    }
                }
//获取升级信息
                ResponseBase responseBase = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);

                // The query is retried once when it returned null, or when it failed with a
                // timeout and did not report the device as unsupported.
                if (responseBase == null || (!responseBase.isSuc() && !responseBase.isUnsupported() && responseBase.isTimeOutError())) {
                    responseBase = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                }

                if (responseBase == null) {
                    AppLog.info("[upgrade]invite update:run device=" + deviceId + " getDeviceUpdateState null.");
                    resultLiveData.postValue(new UpgradeResult(ERROR_FAIL, STATE_UPGRADE));
                    return;
                }

                // isForceUpdate becomes true only on a successful state query and is stored with
                // the upgrade record below; it is separate from forceUpdate, which chooses the SDK
                // call.
                boolean isForceUpdate = false;
                if (responseBase.isSuc()) {
                    isForceUpdate = true;
                } else if (responseBase.isUnsupported()) {

                } else {
                    isForceUpdate = false;
                    AppLog.info("[upgrade]invite update:run device=" + deviceId + " getDeviceUpdateState fail.");
                }

                Update2MobileInvite newVerInfo = DeviceManager.getDataSource().getNewFirmwareVersion(deviceId);
                if (newVerInfo == null) {
                    AppLog.info("UpgradeFirmwareUserCase:doUpgrade newVerInfo is null");
                    resultLiveData.postValue(new UpgradeResult(ERROR_FAIL, STATE_VERSION));
                    return;
                }
                // newVersion is replaced with the version from the fetched record, and this is the
                // value stored as the target version.
                newVersion = newVerInfo.getSoftwareVersion();
                if (TextUtils.isEmpty(newVersion)) {
                    AppLog.info("UpgradeFirmwareUserCase:doUpgrade newVerInfo version is " + newVersion);
                    resultLiveData.postValue(new UpgradeResult(ERROR_FAIL, STATE_VERSION));
                    return;
                }

                //升级固件
                boolean forceUpdate = newVerInfo.isForceApi();
                PwModDevWifiInfo devWifiInfo = null;
                // Fetches Wi-Fi info from the server up to two times, stopping at the first call
                // that returns success data.
                for (int i = 0; i < 2; i++) {
                    devWifiInfo = ResponseObject.getSuccessData(PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId), PwModDevWifiInfo.class);
                    if (devWifiInfo != null) {
                        break;
                    }
                }
                if (devWifiInfo == null) {
                    AppLog.error("[UpgradeFirmwareUserCase][upgrade]doUpgrade fail, wifiInfo is null");
                    resultLiveData.postValue(new UpgradeResult(ERROR_FAIL, STATE_UPGRADE));
                    return;
                }
                // The version from the Wi-Fi info is passed only to the forced upgrade call.
                String version = devWifiInfo.getVersion();
                boolean isSuccess;
                if (forceUpdate) {
                    isSuccess = PwSdkManager.getInstance().startFwUpgradeForce(deviceId, version);
                } else {
                    isSuccess = PwSdkManager.getInstance().startFwUpgrade(deviceId);
                }

                if (isSuccess) {
                    // On success the pending-update entry is cleared, and the upgrade record gets
                    // the start time, the cached full firmware version and the target version
                    // before SUCCESS is posted.
                    PwSdk.PwModuleDevice.clearUpdate(deviceId);
                    long currentTime = System.currentTimeMillis();
                    String deviceFirmwareFullVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                    DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(deviceId, currentTime, deviceFirmwareFullVersionFromCache, newVersion, isForceUpdate);
                    resultLiveData.postValue(new UpgradeResult(SUCCESS, 0));
                } else {
                    resultLiveData.postValue(new UpgradeResult(ERROR_FAIL, STATE_UPGRADE));
                }
            }

        });
    }

    /**
     * ERROR_FAIL and STATE_UPGRADE are both 0, and SUCCESS and STATE_DEVICE_NULL are both 2; they
     * fill different fields, state and errorCode, so compare each only against its own field.
     */
    static final public int ERROR_FAIL = 0;
    static final public int SUCCESS = 2;
    static final public int STATE_UPGRADE = 0;
    static final public int STATE_DEVICE_NULL = 2; //传入的设备id有错误
    static final public int STATE_VERSION = 3; //版本号有误
    static final public int STATE_POWER = 4; //电量不足

}
