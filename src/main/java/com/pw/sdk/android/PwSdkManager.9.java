package com.pw.sdk.android;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import net.renladex.RetrofitManager;
import android.util.Log;
import androidx.annotation.NonNull;
import app.calviza.web.wisdomtree.entity.PwModUserPartner;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;
import com.google.gson.Gson;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.android.util.commonutil.PwResponseUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.DevicePanoViewCtl;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;
import com.pw.sdk.pwsdkmodel.model.UserEnvInfo;
import com.pw.sdk.pwsdkmodel.model.night.PwModInfraredNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModWhiteLightTime;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.sys.ParamUnbindThirdAccount;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Facade over the device and account services and the native API. Most calls first check mInit and
 * then mDeviceService, and on failure return null, false or -1 to match their return type, so
 * callers cannot tell a guard failure from a failed request.
 */
public class PwSdkManager implements PwProtocols {
    private AccountService mAccountService;
    private DeviceService mDeviceService;
    private boolean mInit = false;

    /**
     * Returns null when not initialised or when there is no device service; otherwise it returns
     * whatever the service gives back.
     */
    public ResponseObject setNvcLinkedDeviceList(int nvc, List<Integer> list) {
        logDebug("[PwSdkManager]setNvcLinkedDeviceList nvc=[" + nvc + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setNvcLinkedDeviceList fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]setNvcLinkedDeviceList fail, mDeviceManager is null.");
            return null;
        }
        final ResponseObject response = mDeviceService.setNvcLinkedDeviceList(nvc, list);

        logDebug("[PwSdkManager]setNvcLinkedDeviceList() return = [" + response + "].");
        return response;
    }

    public boolean setSharePushState(int cameraId, int shareUserId, int pushState) {
        if (!mInit) {
            logInfo("setSharePushState: (" + cameraId + ") not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setSharePushState(" + cameraId + ") deviceService is null");
            return false;
        }
        boolean result = mDeviceService.setSharePushState(cameraId, shareUserId, pushState);
        Logger3.log("PwSdkManager setSharePushState - cameraId: " + cameraId + ", shareUserId: " + shareUserId
                + ", pushState: " + pushState + ", result: " + result);
        return result;
    }

    @Override
    public boolean setValueAddedService(long devId, ValueAddedServiceMsg serviceMsg) {
        Logger3.log("setValueAddedService called. dev=" + devId + ",param=" + serviceMsg);
        if (!mInit) {
            logInfo("setValueAddedService fail, not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setValueAddedService fail, deviceService is null.");
            return false;
        }
        // The long id is cast to int, so only its low 32 bits reach the service.
        boolean success = PwResponseUtil.isSuccess(mDeviceService.setValueAddedService((int) devId, serviceMsg));
        Logger3.log("setValueAddedService dev=" + devId + ", ret=" + success);
        return success;
    }

    public int setVoiceCoilMotor(int cameraId, int focusMode) {
        logDebug("setVoiceCoilMotor() called with: dev =  [" + cameraId + "], focusMode = [" + focusMode + "]");
        if (!mInit) {
            logInfo("setVoiceCoilMotor: (" + cameraId + ") not init.");
            return -1;
        }
        if (mDeviceService == null) {
            logInfo("setVoiceCoilMotor(" + cameraId + ") deviceService is null");
            return -1;
        }
        // The user id comes from the account service and is sent along with the camera id.
        int userId = mAccountService.getUserId();
        int ret = mDeviceService.setVoiceCoilMotor(userId, cameraId, focusMode);
        logDebug("setVoiceCoilMotor() dev=" + cameraId + " returned:" + ret);
        return ret;
    }

    /**
     * 设置太阳能板状态
     *
     * @param cameraId:设备ID
     * @param state:开关状态
     */
    public ResponseObject setSolarPanel(int userId, int cameraId, int state) {
        if (!mInit) return null;
        ResponseObject responseObject = PwNativeApi.nSetSolarPanel(userId, cameraId, state);
        //重试机制
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nSetSolarPanel(userId, cameraId, state);
        }
        Logger3.log("PwSdkManager " + "[solarPanel]setSolarPanel" + " - deviceId: " + cameraId + ", state: " + state + ", responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * 设置太阳能板状态
     *
     * @param cameraId:设备ID
     * @param state:开关状态
     */
    public boolean setSolarPanelResultBool(int userId, int cameraId, int state) {
        if (!mInit) return false;
        ResponseBase responseBase = this.setSolarPanel(userId, cameraId, state);
        if (responseBase != null) {
            return responseBase.isSuc();
        }
        return false;
    }

    public void setSnoozeAlarmState(int userId, int cameraId) {
        mDeviceService.setSnoozeAlarmState(userId, cameraId);
    }

    /**
     * Returns -1 when not initialised or when info is null. Otherwise info is sent to the system
     * module as a Gson JSON string together with the account and envType.
     */
    public int setUserEnvInfo(String account, int envType, UserEnvInfo info) {
        Logger3.log("PwSdkManager setUserEnvInfo() called with: UserEnvInfo = " + info);
        if (!mInit) {
            Logger3.log("PwSdkManager setUserEnvInfo: PwSdkManager not init.");
            return -1;
        }
        if (info == null) {
            Logger3.log("PwSdkManager setUserEnvInfo: info is null.");
            return -1;
        }
        int result = PwSdk.PwModuleSystem.setUserEnvInfo(account, envType, new Gson().toJson(info));
        Logger3.log("PwSdkManager setUserEnvInfo() res: " + result);
        return result;
    }

    /**
     * 将用户的合作方编码上传到服务器
     */
    public void setUserPartnerCodeToServer(int deptCode) {
        PwModUserPartner partner = new PwModUserPartner();
        partner.userId = AppClient.getInstance().getUserId();
        partner.userAccount = AppClient.getInstance().getUserServerName();
        partner.deptCode = String.valueOf(deptCode);
        Logger3.log("PwSdkManager setUserPartnerCodeToServer userPartnerInfo: " + partner);
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(loginServerCode);
        RetrofitManager.getInstance().createService(ZhiHuiShuServiceApi.class, webGatewayServerIp).setUserPartner(partner)
                .enqueue(new Callback<PwNetDataBase<Object>>() {
            @Override
            public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable e) {
                Logger3.log("PwSdkManager setUserPartnerCodeToServer onFailure: " + e);
            }

            @Override
            public void onResponse(@NonNull Call<PwNetDataBase<Object>> call,
                    @NonNull retrofit2.Response<PwNetDataBase<Object>> response) {
                PwNetDataBase<Object> base = response.body();
                Logger3.log("PwSdkManager setUserPartnerCodeToServer netDataBase: " + base);
                // A null body, for example from a non-2xx reply, and a body with isSuccess false
                // both end here without any log of success.
                if (base != null && base.isSuccess()) {
                    Logger3.log("PwSdkManager setUserPartnerCodeToServer \u4e0a\u4f20\u6570\u636e\u6210\u529f");
                }
            }
        });
    }

    public boolean startFwUpgrade(int cameraId) {
        logDebug("[upgrade]startFwUpgrade dev=[" + cameraId + "].");
        if (!mInit) {
            logInfo("[upgrade]startFwUpgrade not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[upgrade]startFwUpgrade deviceService is null.");
            return false;
        }
        return mDeviceService.startFwUpgrade(cameraId);
    }

    public boolean startFwUpgradeForce(int cameraId, String currFwFullVer) {
        logDebug("[upgrade]startFwUpgradeForce called. dev=[" + cameraId + "], currFwFullVer=[" + currFwFullVer + "]");
        if (!mInit) {
            logInfo("[upgrade]startFwUpgradeForce fail, not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[upgrade]startFwUpgradeForce deviceService is null.");
            return false;
        }
        return mDeviceService.startFwUpgradeForce(cameraId, currFwFullVer);
    }

    public int startPetSearch(int cameraId, int searchMode, long sessionId) {
        return mDeviceService.startPetSearch(cameraId, searchMode, sessionId);
    }

    public int stopPetSearch(int cameraId, long sessionId) {
        return mDeviceService.stopPetSearch(cameraId, sessionId);
    }

    /**
     * Unlike most calls here, only the device service is checked, not mInit.
     */
    public boolean syncCloudOrder(int cameraId) {
        logDebug("syncCloudOrder() called with: dev = [" + cameraId + "]");
        if (mDeviceService == null) {
            logInfo("syncCloudOrder(" + cameraId + ") deviceService is null");
            return false;
        }
        boolean result = mDeviceService.syncCloudOrder(cameraId);
        logDebug("syncCloudOrder() dev = [" + cameraId + "] ret=" + result);
        return result;
    }

    public ResponseObject unregisterThirdAccount(@NonNull ParamUnbindThirdAccount account) {
        if (!mInit) return null;
        // Applied before the native call so the account passed to nUnregisterThirdAccount has gone
        // through the platform prefix check.
        account.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
        ResponseObject responseObject = PwNativeApi.nUnregisterThirdAccount(account);
        Logger3.log("PwSdkManager[accountOperate]unregisterThirdAccount - nUnregisterThirdAccount, responseObject: "
                + responseObject);
        return responseObject;
    }

    /**
     * 更新缓存中的设备IP信息
     */
    public boolean updateDeviceIpInfoToCache(int cameraId, int cameraIp) {
        logDebug("updateCachedDeviceIp() called with: dev =  [" + cameraId + "]");
        if (mDeviceService == null) {
            logInfo("updateCachedDeviceIp(" + cameraId + ") deviceService is null");
            return false;
        }
        boolean result = mDeviceService.updateCachedDeviceIp(cameraId, cameraIp);
        logDebug("updateCachedDeviceIp() returned: " + result);
        return result;
    }

    public void updateSharedPermission(int userId, int deviceId) {
        // Runs on a background task named after the device id, for example
        // "updateSharedPermission_7". The method returns before the lookup finishes, and this
        // method does not keep the lookup's result.
        ThreadExecUtil.executeBackground("updateSharedPermission" + "_" + deviceId, new Runnable() {
            @Override
            public void run() {
                PwSdkManager.this.getSharePermissionInfo(userId, deviceId);
            }
        });
    }

    /**
     * 设置超级夜视参数
     * @param param             夜视模式参数，参照{@link PwModSuperNightVision}
     * @param isRetry           失败时是否重试一次
     * @return 设备是否返回了成功
     */
    @Override
    public boolean setSuperNightVisionResultBool(long cameraId, @NonNull PwModSuperNightVision param, boolean isRetry) {
        Logger3.log("PwSdkManager " + "[nightVisionFun]setSuperNightVision" + " - deviceId: " + cameraId + " param: " + param + " isRetry: " + isRetry);

        if (!mInit) return false;
        // Narrowing cast: ids outside the int range lose their high bits. The int overload widens
        // to long and back, so its value is unchanged.
        int cameraIdInt = (int) cameraId;
        int resultInt = PwNativeApi.nSetSuperNightVision(cameraIdInt, param);
        //重试机制，有失败的重试一遍
        if (isRetry && resultInt != 0) {
            resultInt = PwNativeApi.nSetSuperNightVision(cameraIdInt, param);
        }
        Logger3.log("PwSdkManager " + "[nightVisionFun]setSuperNightVision" + " - nSetSuperNightVision, resultInt: " + resultInt);
        return resultInt == 0;
    }

    /**
     * 设置智能夜视参数
     * @param param             夜视模式参数，参照{@link PwModSmartNightVision}
     * @param isRetry           失败时是否重试一次
     * @return 设备是否返回了成功
     */
    public boolean setSmartNightVisionResultBool(int cameraId, @NonNull PwModSmartNightVision param, boolean isRetry) {
        Logger3.log("PwSdkManager " + "[nightVisionFun]setSmartNightVision" + " - deviceId: " + cameraId + " param: " + param + " isRetry: " + isRetry);

        if (!mInit) return false;
        int resultInt = PwNativeApi.nSetSmartNightVision(cameraId, param);
        //重试机制，有失败的重试一遍
        if (isRetry && resultInt != 0) {
            resultInt = PwNativeApi.nSetSmartNightVision(cameraId, param);
        }
        Logger3.log("PwSdkManager " + "[nightVisionFun]setSmartNightVision" + " - nSetSmartNightVision, resultInt: " + resultInt);
        return resultInt == 0;
    }

    /**
     * 设置定时关灯参数
     * @param param             夜视模式参数，参照{@link PwModWhiteLightTime}
     * @param isRetry           失败时是否重试一次
     * @return 设备是否返回了成功
     */
    public boolean setWhiteLightTimeResultBool(int cameraId, @NonNull PwModWhiteLightTime param, boolean isRetry) {
        Logger3.log("PwSdkManager " + "[nightVisionFun]setWhiteLightTime" + " - deviceId: " + cameraId + " param: " + param + " isRetry: " + isRetry);

        if (!mInit) return false;
        int resultInt = PwNativeApi.nSetWhiteLightTime(cameraId, param);
        //重试机制，有失败的重试一遍
        if (isRetry && resultInt != 0) {
            resultInt = PwNativeApi.nSetWhiteLightTime(cameraId, param);
        }
        Logger3.log("PwSdkManager " + "[nightVisionFun]setWhiteLightTime" + " - nSetWhiteLightTime, resultInt: " + resultInt);
        return resultInt == 0;
    }

    public boolean setPositionLink(int devId, DevicePanoViewCtl panoViewCtl) {
        logDebug("getAutoLinkageCorrectParam called. dev=" + devId);
        if (!mInit) {
            logInfo("setPositionLink not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setPositionLink DeviceManager is null.");
            return false;
        }
        final boolean result = mDeviceService.setPositionLink(devId, panoViewCtl);
        logDebug("setPositionLink dev=" + devId + ", result = " + result);
        return result;
    }


    /**
     * All error logs share the PwLog tag and carry the class prefix.
     */
    private void logError(String msg, Exception e) {
        Log.e("PwLog", "[PwSdkManager]" + msg, e);
    }

    /**
     * The single-argument getters and setters below pass true for the last argument. For the night
     * vision setters with shown bodies, that means one retry on failure.
     */
    public boolean getDeviceTfStateWithOk(PwDeviceBase pwDeviceBase) {
        return getDeviceTfStateWithOk(pwDeviceBase, true);
    }

    public PwModNightVision getNightVisionData(int deviceId) {
        return getNightVisionData(deviceId, true);
    }

    public PwModSmartNightVision getSmartNightVisionData(int deviceId) {
        return getSmartNightVisionData(deviceId, true);
    }

    public PwModSuperNightVision getSuperNightVisionData(int deviceId) {
        return getSuperNightVisionData(deviceId, true);
    }

    public PwModWhiteLightTime getWhiteLightTimeData(int deviceId) {
        return getWhiteLightTimeData(deviceId, true);
    }

    public PwModInfraredNightVision getInfraredLightData(int deviceId) {
        return getInfraredLightData(deviceId, true);
    }

    /**
     * 获取设备的云服务状态
     */
    public int getCloudStateWithCache(int userId, boolean useCache) {
        if (!mInit) return -1;
        if (mDeviceService == null) return -1;
        CloudOrderInfo cloudOrderInfo;
        if (useCache) {
            cloudOrderInfo = getCloudOrderFromCache(userId);
            if (cloudOrderInfo == null) cloudOrderInfo = getCloudOrder(userId);
        } else {
            cloudOrderInfo = getCloudOrder(userId);
            if (cloudOrderInfo == null) {
                cloudOrderInfo = getCloudOrderFromCache(userId);
            }
        }
        return CloudOrderInfo.getCloudState(cloudOrderInfo);
    }

    /**
     * Same order and fallback as getCloudStateWithCache, with isFirstCache choosing which source
     * is tried first.
     */
    public boolean isHasCloudWitchCache(int userId, boolean isFirstCache) {
        if (!mInit) return false;
        if (mDeviceService == null) return false;
        CloudOrderInfo cloudOrderInfo;
        if (isFirstCache) {
            cloudOrderInfo = getCloudOrderFromCache(userId);
            if (cloudOrderInfo == null) cloudOrderInfo = getCloudOrder(userId);
        } else {
            cloudOrderInfo = getCloudOrder(userId);
            if (cloudOrderInfo == null) {
                cloudOrderInfo = getCloudOrderFromCache(userId);
            }
        }
        return CloudOrderInfo.isHasCloud(cloudOrderInfo);
    }

    public boolean setInfraredLightResultBool(int cameraId, int mode) {
        return this.setInfraredLightResultBool(cameraId, mode, true);
    }

    public boolean setNightVisionResultBool(int cameraId, @NonNull PwModNightVision param) {
        return this.setNightVisionResultBool(cameraId, param, true);
    }

    public boolean setSmartNightVisionResultBool(int cameraId, @NonNull PwModSmartNightVision param) {
        return this.setSmartNightVisionResultBool(cameraId, param, true);
    }

    /**
     * The int id widens to long for the overload that takes a long, which casts it back without
     * loss.
     */
    public boolean setSuperNightVisionResultBool(int cameraId, @NonNull PwModSuperNightVision superNightVision) {
        return this.setSuperNightVisionResultBool(cameraId, superNightVision, true);
    }

    public boolean setWhiteLightTimeResultBool(int cameraId, @NonNull PwModWhiteLightTime param) {
        return this.setWhiteLightTimeResultBool(cameraId, param, true);
    }

    public ResponseInt getInfraredLight(int cameraId) {
        return this.getInfraredLight(cameraId, true);
    }

    public ResponseObject getNightVision(int cameraId) {
        return this.getNightVision(cameraId, true);
    }

    /**
     * Removes the given video timestamps through modifyCloudIndex. deleteTodayCloudVideo uses
     * modifyTodayCloudIndex instead.
     */
    public boolean deleteCloudVideo(int cameraId, Calendar timestampOfSelectedDay, int[] timestampOfDeletingVideos) {
        logDebug("[PwSdkManager]deleteCloudIndex dev=[" + cameraId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteCloudIndex dev=[" + cameraId + "] not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]deleteCloudIndex dev=[" + cameraId + "] deviceService is null.");
            return false;
        }
        boolean result = mDeviceService.modifyCloudIndex(cameraId, timestampOfSelectedDay, timestampOfDeletingVideos);
        logDebug("[PwSdkManager]deleteCloudIndex() dev = [" + cameraId + "] ret=[" + result + "].");
        return result;
    }

    public boolean deleteTodayCloudVideo(int cameraId, Calendar timestampOfSelectedDay, int[] timestampOfDeletingVideos) {
        logDebug("[PwSdkManager]deleteTodayCloudVideo dev=[" + cameraId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + cameraId + "] not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + cameraId + "] deviceService is null.");
            return false;
        }
        boolean result = mDeviceService.modifyTodayCloudIndex(cameraId, timestampOfSelectedDay, timestampOfDeletingVideos);
        logDebug("[PwSdkManager]deleteTodayCloudVideo() dev = [" + cameraId + "] ret=[" + result + "].");
        return result;
    }

    /**
     * A null device gives null. Own devices query with userId 0, while shared devices query with
     * the owner's user id looked up by device id.
     */
    public PwDeviceFunFeature getDeviceFunFeatureData(PwDeviceBase pwDeviceBase) {
        if (pwDeviceBase == null) return null;
        //默认通过属性判断
        int userId = 0;
        if (pwDeviceBase.isShared()) {
            userId = PwSdk.PwModuleDevice.getOwnerUserId(pwDeviceBase.getDeviceId());
        }
        return getDeviceFunFeatureData(pwDeviceBase.getDeviceId(), userId);
    }

    public PwDeviceFunFeature getDeviceFunFeatureData(int deviceId) {
        // If the data source has no device for this id, the null check in the overload returns
        // null.
        return getDeviceFunFeatureData(DeviceManager.getDataSource().getDevice(deviceId));
    }

    /**
     * 设置分辨率
     *
     * @return 设备返回的结果，设备为空时为null
     */
    public ResponseObject setDefinition(PwDeviceBase pwDeviceBase, boolean isAutoSet, int curDefinition, @NonNull int[] dayDefinition, @NonNull int[] nightDefinition) {
        // Same owner resolution as getDeviceFunFeatureData: userId 0 for own devices, the owner's
        // id for shared ones.
        if (pwDeviceBase == null) return null;
        //默认通过属性判断
        int userId = 0;
        if (pwDeviceBase.isShared()) {
            userId = PwSdk.PwModuleDevice.getOwnerUserId(pwDeviceBase.getDeviceId());
        }
        return this.setDefinition(pwDeviceBase.getDeviceId(), userId, isAutoSet, curDefinition, dayDefinition, nightDefinition);
    }

    /**
     * 获取设备的功能特征信息
     *
     * @param afterRequestCacheData 是否优先使用缓存
     */
    public PwDeviceFunFeature getDeviceFunFeatureData(PwDeviceBase device, boolean afterRequestCacheData) {
        PwDeviceFunFeature pwDeviceFunFeature = null;
        if (device == null) return null;
        if (afterRequestCacheData) {
            // A cached hit returns here before any log or owner lookup.
            pwDeviceFunFeature = DeviceManager.getDataSource().getDeviceFunFeatureFromMap(device.getDeviceId());
            if (pwDeviceFunFeature != null) return pwDeviceFunFeature;
        }
        // At this point the feature is always null, because either the cache was skipped or it
        // missed.
        Logger3.log("PwSdkManager " + "[funFeature]getDeviceFunFeature" + " -  device: " + device.basicParamtoString() + ", isFirstCache: " + afterRequestCacheData + ", data: " + pwDeviceFunFeature);
        //默认通过属性判断
        int userId = 0;
        if (device.isShared()) {
            userId = PwSdk.PwModuleDevice.getOwnerUserId(device.getDeviceId());
        }

        return getDeviceFunFeatureData(device.getDeviceId(), userId);
    }
}
