package com.pw.sdk.android;

import app.log2.Logger3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;
import com.pw.sdk.pwsdkmodel.model.PwDeviceListPack;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceTimeLapse;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLogoWatermark;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;
import java.util.List;

/**
 * Most getters here return null, or false for the boolean one, when mInit is false or
 * mDeviceService is unset. They log the reason rather than throw, so callers must read null as
 * "not available", not as an empty value.
 */
public class PwSdkManager implements PwProtocols {
    private boolean mInit = false;
    private DeviceService mDeviceService;

    public ResponseInt getDeviceBinningEnable(int deviceId, int devOwnerUserId) {
        if (!mInit) {
            return null;
        }
        ResponseInt responseObject = PwNativeApi.nGetDeviceBinningEnable(deviceId, devOwnerUserId);
        // One retry, so the native call is made at most twice. A second failure or null is
        // returned as it is.
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetDeviceBinningEnable(deviceId, devOwnerUserId);
        }
        Logger3.log("PwSdkManager getDeviceBinningEnable - deviceId: " + deviceId + ", responseInt: " + responseObject);
        return responseObject;
    }

    /**
     * Three outcomes: true only when the device reports 1, false for any other value, and null
     * when not initialised, when devData is null or when the query failed.
     */
    public Boolean getDeviceBinningEnableData(PwDeviceBase devData) {
        if (!mInit) {
            return null;
        }
        if (devData == null) return null;
        // The owner's user id is used only for a shared device, and 0 is passed for an owned one.
        int sharedDevUserId = devData.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(devData.getDeviceId()) : 0;
        ResponseInt responseObject = this.getDeviceBinningEnable(devData.getDeviceId(), sharedDevUserId);
        if (responseObject != null && responseObject.isSuc()) {
            return responseObject.getResponseInt0() == 1;
        }
        return null;
    }

    public String getDeviceFirmwareFullVersionFromCache(int dev) {
        logDebug("getDeviceFirmwareFullVersionFromCache() begin. dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceFirmwareFullVersionFromCache() fail, init is false. dev=[" + dev + "].");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceFirmwareFullVersionFromCache() fail, deviceService is null. dev=[" + dev + "].");
            return null;
        }

        // Returns only what the service holds in its cache. Nothing here triggers a query.
        String returned = mDeviceService.getFirmwareFullVersionFromCache(dev);
        logDebug("getDevFirmwareFullVersion() dev=[" + dev + "],returned=[" + returned + "].");
        return returned;
    }

    public String getDeviceFirmwareFullVersionWithCache(int deviceId) {
        logDebug("getDeviceFirmwareFullVersionWithCache() begin, dev=[" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceFirmwareFullVersionWithCache(" + deviceId + ") fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceFirmwareFullVersionWithCache(" + deviceId + ") mdeviceService is null");
            return null;
        }
        String returned = mDeviceService.getFirmwareFullVersionWithCache(deviceId);
        logDebug("getDeviceFirmwareFullVersionWithCache() returned: " + returned);
        return returned;
    }

    public String getDeviceFirmwarePureVersionFromCache(int deviceId) {
        logDebug("getDeviceFirmwarePureVersionFromCache() begin, dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceFirmwarePureVersionFromCache(" + deviceId + ") fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceFirmwarePureVersionFromCache(" + deviceId + ") fail, mdeviceService is null");
            return null;
        }
        String returned = mDeviceService.getFirmwarePureVersionFromCache(deviceId);
        logDebug("getDeviceFirmwarePureVersionFromCache() returned: " + returned);
        return returned;
    }


    public String getDeviceFirmwarePureVersionWithCache(int deviceId) {
        logDebug("getDeviceFirmwarePureVersionWithCache() begin, dev=[" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceFirmwarePureVersionWithCache(" + deviceId + ") fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceFirmwarePureVersionWithCache(" + deviceId + ") deviceService is null");
            return null;
        }
        String returned = mDeviceService.getFirmwarePureVersionWithCache(deviceId);
        logDebug("getDeviceFirmwarePureVersionWithCache() returned: " + returned);
        return returned;
    }


    public ResponseObject getDeviceFunFeature(int deviceId, int devOwnerUserId) {
        if (!mInit) {
            return null;
        }
        // A positive owner id marks a shared device. If its firmware lacks shared fun feature
        // support, an unsupported response is built here and no native call is made.
        if (devOwnerUserId > 0) {
            boolean isSupportSharedDeviceFunFeature = BizFirmwareAbility.isSharedDevSupportFunFeature(deviceId);
            Logger3.log("PwSdkManager[funFeature]getDeviceFunFeature -  deviceId: " + deviceId + "\n" + ", ownerUserId: " + devOwnerUserId + ", isSupportSharedDeviceFunFeature: " + isSupportSharedDeviceFunFeature);
            if (!isSupportSharedDeviceFunFeature) {
                ResponseObject responseObject = new ResponseObject();
                responseObject.setSuc(false);
                responseObject.setUnsupported(true);
                return responseObject;
            }
        }

        ResponseObject responseObject = null;
        // At most two attempts. The last response is returned even when it failed or is null.
        for (int i = 0; i < 2; i++) {
            responseObject = PwNativeApi.nGetDeviceFunFeature(deviceId, devOwnerUserId);
            Logger3.log("PwSdkManager[funFeature]getDeviceFunFeature -  deviceId: " + deviceId + "\n" + ", ownerUserId: " + devOwnerUserId + ", tryCount: " + i + ", responseObject: " + responseObject);
            if (responseObject != null && responseObject.isSuc()) break;

        }
        Logger3.log("PwSdkManager[funFeature]getDeviceFunFeature -  deviceId: " + deviceId + "\n" + ", ownerUserId: " + devOwnerUserId + ", responseObject: " + responseObject);
        return responseObject;
    }

    public PwDeviceFunFeature getDeviceFunFeatureData(int deviceId, int devOwnerUserId) {
        // There is no init check here because getDeviceFunFeature returns null when not
        // initialised, which makes this method return null too.
        PwDeviceFunFeature returnData = null;
        ResponseObject responseObject = getDeviceFunFeature(deviceId, devOwnerUserId);
        // Code 1 marks data from a successful query and code 2 a local placeholder for an
        // unsupported device. Both are tagged with source 1 and written to the map and the MKV
        // store. Any other failure returns null and leaves both caches as they were.
        if (responseObject != null) {
            if (responseObject.isSuc()) {
                returnData = (PwDeviceFunFeature) responseObject.getResponseObject0();
                returnData.setCode(1);
            } else if (responseObject.isUnsupported()) {
                returnData = new PwDeviceFunFeature();
                returnData.setCode(2);
            }
            if (returnData != null) {
                returnData.setSource(1);
                DeviceManager.getDataSource().setDeviceFunFeatureToMap(deviceId, returnData);
                PwMkvSdkHelper.setDevFunFeature(deviceId, returnData);
            }
        }
        return returnData;
    }

    /**
     * Never returns null. A map miss yields a new default object, and that object is not stored in
     * the map.
     */
    @NonNull
    public PwDeviceFunFeature getDeviceFunFeatureFromCache(int deviceId) {
        PwDeviceFunFeature responseObject = DeviceManager.getDataSource().getDeviceFunFeatureFromMap(deviceId);
        if (responseObject == null) {
            responseObject = new PwDeviceFunFeature();
        }
        return responseObject;
    }

    public ResponseObject getDeviceLedState(int deviceId) {
        logDebug("[PwSdkManager]getDeviceLedState dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceLedState fail, dev=[" + deviceId + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceLedState fail, dev=[" + deviceId + "] deviceService is null.");
            return null;
        }
        // Returns null without calling the service when not initialised or when no device service
        // is set. Otherwise the service's response is passed through unchanged.
        ResponseObject returned = mDeviceService.getDeviceLedState(deviceId);
        logDebug("[PwSdkManager]getDeviceLedState() dev = [" + deviceId + "] ret=[" + returned + "].");
        return returned;
    }

    public PwModLedState getDeviceLedStateFromCache(int deviceId) {
        logDebug("[PwSdkManager]getDeviceLedStateFromCache dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceLedStateFromCache fail, dev=[" + deviceId + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceLedStateFromCache fail, dev=[" + deviceId + "] deviceService is null.");
            return null;
        }
        PwModLedState returned = mDeviceService.getDeviceLedStateFromCache(deviceId);
        logDebug("[PwSdkManager]getDeviceLedStateFromCache() dev = [" + deviceId + "] ret=[" + returned + "].");
        return returned;
    }

    @Nullable
    public PwDeviceListPack getDeviceListFromCache() {
        logDebug("getDeviceListFromCache() begin.");
        if (!mInit) {
            logInfo("getDeviceListFromCache fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceListFromCache fail, deviceService is null.");
            return null;
        }
        PwDeviceListPack returned = mDeviceService.getDeviceListFromCache();
        logDebug("getDeviceListFromCache() finish, return=[" + returned + "].");
        return returned;
    }

    /*
     * get device list from server.
     *
     * @Nullable Nullable - get device list from server fail. NotNull - Your required device list.
     */
    @Nullable
    public PwDeviceListPack getDeviceListFromServer() {
        logDebug("getDeviceListFromServer() begin.");
        if (!mInit) {
            logInfo("getDeviceListFromServer fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceListFromServer fail, deviceService is null.");
            return null;
        }
        PwDeviceListPack returned = mDeviceService.getDeviceListFromServer();
        logDebug("getDeviceListFromServer() finish, return=[" + returned + "].");
        return returned;
    }

    /*
     * get device list through the device service, which may use its cache.
     *
     * @return - null when not initialised or no device service is set, else the service's result.
     */
    public PwDeviceListPack getDeviceListWithCache() {
        logDebug("getDeviceListWithCache() begin.");
        if (!mInit) {
            logInfo("getDeviceListWithCache fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceListWithCache fail, deviceService is null.");
            return null;
        }
        PwDeviceListPack returned = mDeviceService.getDeviceListWithCache();
        logDebug("getDeviceListWithCache() finish, return=[" + returned + "].");
        return returned;
    }

    /*
     * fetch device list with union params.
     *
     * @return - false when not initialised or no device service is set, else the service's result.
     */
    public boolean getDeviceListWithUnionParams(List<PwDeviceBase> deviceList) {
        logDebug("[PwSdkManager]getDeviceListWithUnionParams begin.");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceListWithUnionParams fail, not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceListWithUnionParams fail, mDeviceManager is null.");
            return false;
        }
        // The service's boolean is passed through unchanged. False can also mean the guard above
        // stopped the call, so a false result does not show that the service ran.
        boolean returned = mDeviceService.getDeviceListWithUnionParams(deviceList);
        logDebug("[PwSdkManager]getDeviceListWithUnionParams() return=[" + returned + "].");
        return returned;
    }

    public ResponseObject getDeviceLogoWatermark(int deviceId) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetDeviceLogoWatermark(deviceId);
        // One retry, the same as getDeviceBinningEnable. A second failure is returned unchanged.
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetDeviceLogoWatermark(deviceId);
        }
        Logger3.log("PwSdkManager getDeviceLogoWatermark - deviceId: " + deviceId + ", responseObject: " + responseObject);
        return responseObject;
    }

    public PwModLogoWatermark getDeviceLogoWatermarkData(int deviceId) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = this.getDeviceLogoWatermark(deviceId);
        if (responseObject != null) {
            // Unsupported is checked before success, so an unsupported response becomes a
            // placeholder with state 2 whatever its success flag says. Any other failure returns
            // null.
            if (responseObject.isUnsupported()) {
                PwModLogoWatermark logoWatermark = new PwModLogoWatermark();
                logoWatermark.setState(2);
                return logoWatermark;
            } else if (responseObject.isSuc()) {
                return (PwModLogoWatermark) responseObject.getResponseObject0();
            }
        }
        return null;
    }

    /**
     * There is no init check here. A shared device passes its owner's user id, and an owned device
     * passes only its id. Returns null for a null devBase.
     */
    public PwModNetCfg getDeviceNetConfigData(PwDeviceBase devBase) {
        if (devBase == null) return null;
        PwModNetCfg returnData = null;
        if (devBase.isShared()) {
            int ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(devBase.getDeviceId());
            returnData = this.getSharedDeviceNetConfigData(devBase.getDeviceId(), ownerUserId);
        } else {
            returnData = this.getOwnerDeviceNetConfigData(devBase.getDeviceId());
        }
        return returnData;
    }

    /**
     * Reads only the in-memory map and makes no query, so a miss returns null.
     */
    public PwModNetCfg getDeviceNetConfigDataFromCache(int deviceId) {
        return DeviceManager.getDataSource().getDeviceNetCfgFromMap(deviceId);
    }

    public ResponseObject getDevicePirTestMode(int dev) {
        logDebug("[PwSdkManager]getDevicePirTestMode dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevicePirTestMode dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDevicePirTestMode dev=[" + dev + "] mDeviceService is null.");
            return null;
        }

        ResponseObject returned = mDeviceService.getPirTestMode(dev);
        logDebug("[PwSdkManager]getDevicePirTestMode() return = [" + returned + "], dev = [" + dev + "]");
        return returned;
    }

    public PwModLowPowerState getDevicePowerStateFormCache(int dev) {
        logDebug("[Battery]getDevicePowerStateFormCache() dev = [" + dev + "]");
        if (!mInit) {
            logInfo("[Battery]getDevicePowerStateFormCache: (" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[Battery]getDevicePowerStateFormCache: (" + dev + ") deviceService is null.");
            return null;
        }
        // Returns null both when the guards fail and when the service's cache has no entry.
        // Callers cannot tell these cases apart from the return value.
        return mDeviceService.getPowerStateFromCache(dev);
    }

    public ResponseObject getDevicePowerStateFromRemote(int deviceId) {
        logDebug("[Battery]getDevicePowerStateFromRemote() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[Battery]getDevicePowerStateFromRemote:(" + deviceId + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[Battery]getDevicePowerStateFromRemote:(" + deviceId + ") deviceService is null.");
            return null;
        }
        return mDeviceService.getPowerStateFromRemote(deviceId);
    }

    public PwModLowPowerState getDevicePowerStateWithCache(int deviceId) {
        logDebug("[Battery]getDevicePowerStateWithCache() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[Battery]getDevicePowerStateWithCache:(" + deviceId + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[Battery]getDevicePowerStateWithCache:(" + deviceId + ") deviceService is null.");
            return null;
        }
        return mDeviceService.getDevicePowerStateWithCache(deviceId);
    }

    public ResponseInt getDevicePrivacyMask(int deviceId) {
        logDebug("getDevicePrivacyMask called. dev=" + deviceId);
        if (!mInit) {
            logInfo("getDevicePrivacyMask not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDevicePrivacyMask DeviceManager is null.");
            return null;
        }
        return mDeviceService.getDevicePrivacyMask(deviceId);
    }

    public Integer getDevicePrivacyMaskFromCache(int deviceId) {
        logDebug("getDevicePrivacyMaskFromCache called. dev=" + deviceId);
        if (!mInit) {
            logInfo("getDevicePrivacyMaskFromCache not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDevicePrivacyMaskFromCache DeviceManager is null.");
            return null;
        }
        return mDeviceService.getDevicePrivacyMaskFromCache(deviceId);
    }

    public ResponseObject getDeviceTfState(PwDeviceBase devBase) {
        if (!mInit) {
            return null;
        }
        if (devBase == null) return null;
        // The owner's user id is looked up only for a shared device. A device the user owns passes
        // 0.
        int sharedDevUserId = devBase.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(devBase.getDeviceId()) : 0;
        ResponseObject responseObject = null;
        // Up to three native attempts, stopping at the first success. If all three fail, the last
        // response is returned as it is, and it may be null or unsuccessful.
        for (int i = 0; i < 3; i++) {
            responseObject = PwNativeApi.nGetTfState(devBase.getDeviceId(), sharedDevUserId);
            Logger3.log("PwSdkManager[DeviceTfState]getDeviceTfState - nGetTfState, deviceId: " + devBase.getDeviceId() + " try : " + i);
            if (responseObject != null && responseObject.isSuc()) {
                Logger3.log("PwSdkManager[DeviceTfState]getDeviceTfState - nGetTfState, deviceId: " + devBase.getDeviceId() + ", isShared: " + devBase.isShared() + ", devOwnerUserId: " + sharedDevUserId + ", responseObject: " + responseObject);
                break;
            }
        }
        // Only a successful result is written to the in-memory map and the MKV store. On failure
        // both keep what they held before, and the cache readers go on returning that older state.
        if (responseObject != null && responseObject.isSuc()) {
            PwModTfState tfStateData = (PwModTfState) responseObject.getResponseObject0();
            DeviceManager.getDataSource().setDeviceTfStateToMap(devBase.getDeviceId(), tfStateData);
            PwMkvSdkHelper.setDevTfCardState(devBase.getDeviceId(), tfStateData);
        }
        return responseObject;
    }

    public PwModTfState getDeviceTfStateData(PwDeviceBase devData) {
        // This call may write the map and MKV store as a side effect when the query succeeds.
        ResponseObject responseObject = getDeviceTfState(devData);
        return ResponseObject.getSuccessData(responseObject, PwModTfState.class);
    }

    /**
     * Reads only the in-memory map, which getDeviceTfState fills on success. A miss returns null
     * and no query is made.
     */
    public PwModTfState getDeviceTfStateFromCache(int deviceId) {
        return DeviceManager.getDataSource().getDeviceTfStateFromMap(deviceId);
    }

    /*
     * get device tf state, may get tf state from map.
     * When the flag is true the map is tried first and the device queried only on a miss;
     * otherwise the device is queried first and the map is the fallback.
     * */
    public PwModTfState getDeviceTfStateWithCache(PwDeviceBase devData, boolean refreshFromHttp) {
        // A cache hit with the flag set returns the stored state without asking the device, so it
        // can be stale. A miss, or the flag cleared, queries the device, and a successful query
        // also rewrites the map and MKV copies.
        if (devData == null) return null;
        if (refreshFromHttp) {
            PwModTfState returnData = getDeviceTfStateFromCache(devData.getDeviceId());
            returnData = returnData == null ? getDeviceTfStateData(devData) : returnData;
            return returnData;
        } else {
            PwModTfState returnData = getDeviceTfStateData(devData);
            returnData = returnData == null ? getDeviceTfStateFromCache(devData.getDeviceId()) : returnData;
            return returnData;
        }
    }

    /*
     * whether the device tf state is ok, may get tf state from map.
     * */
    public boolean getDeviceTfStateWithOk(PwDeviceBase devData, boolean refreshFromHttp) {
        // False when devData is null or when neither the device nor the map gave a tf state.
        if (devData == null) return false;
        boolean returnData = false;
        PwModTfState tfState = this.getDeviceTfStateWithCache(devData, refreshFromHttp);
        returnData = tfState != null && tfState.isTfStateOk();
        return returnData;
    }

    public PwModDeviceTimeLapse getDeviceTimeLapseData(int dev) {
        logDebug("[PwSdkManager]getDeviceTimeLapseData dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceTimeLapseData fail, not init. dev=[" + dev + "].");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceTimeLapseData fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }

        PwModDeviceTimeLapse record = mDeviceService.getDeviceTimeLapse(dev);
        logDebug("[PwSdkManager]getDeviceTimeLapseData() return = [" + record + "].");
        return record;
    }
}
