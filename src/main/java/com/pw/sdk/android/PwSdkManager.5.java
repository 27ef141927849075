package com.pw.sdk.android;

import app.log2.Logger3;

import android.content.Context;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.IpcCloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.PwAutoUpdateInfo;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.model.night.PwModInfraredNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModNightVision;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;
import app.datetime.CalendarUtils;
import app.convert.JsonUtil;
import org.json.JSONObject;

/**
 *  使用Pw Sdk的类，封装过的
 */
public class PwSdkManager implements PwProtocols {

    /**
     * Most queries pass two gates: mInit must be true and the device service must be non-null.
     * Either failing logs at info level and returns null (-1 for getMotionDetected), so callers
     * read null as "not available", not as a device error code. getDeviceUpdateState and
     * getIpcCloudOrderInfoWithCache check only the service. The infrared and night-vision getters
     * check only mInit and call the native API directly.
     */
    private DeviceService mDeviceService;
    /**
     * Holds the "initialised" state that gates nearly every query. While it is false those queries
     * return without touching the service or the native API.
     */
    private boolean mInit = false;

    private Context mContext;

    @Nullable
    public ResponseInt getDeviceTrackState(int dev) {
        logDebug("getDeviceTrackState dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceTrackState fail, not init. dev=[" + dev + "].");
            return null;
        }
        // The field is read once into a local, so the null check and the call below use the same
        // reference even if the field is reassigned in between.
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceTrackState fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }
        ResponseInt responseInt = deviceService.getTrackState(dev);
        logDebug("[PwSdkManager]getDeviceTrackState() dev = [" + dev + "] return=[" + responseInt + "].");
        return responseInt;
    }

    /**
     * 是否开启跟踪，有异常返回null
     *
     * @param dev 设备id
     * @return true开启跟踪
     */
    @Nullable
    public Boolean getDeviceTrackStateData(int dev) {

        // This is tri-state. Any non-zero value means tracking is on, zero means off, and null
        // covers not-initialised, no service, or an unsuccessful response.
        ResponseInt responseInt = getDeviceTrackState(dev);
        if (ResponseBase.isResponseSuccess(responseInt)) {
            return responseInt.getResponseInt0() != 0;
        }

        return null;
    }

    @Nullable
    public Boolean getDeviceTrackStateFromCache(int dev) {
        logDebug("getDeviceTrackStateFromCache dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceTrackStateFromCache fail, not init. dev=[" + dev + "].");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceTrackStateFromCache fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }
        Boolean ret = deviceService.getTrackStateFromCache(dev);
        logDebug("[PwSdkManager]getDeviceTrackStateFromCache() dev = [" + dev + "] return=[" + ret + "].");
        return ret;
    }

    public ResponseObject getDeviceUpdateState(int deviceId) {
        logDebug("getDeviceUpdateState() called with: dev =  [" + deviceId + "]");
        // There is no mInit check here, so this reaches the service whenever one is set.
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceUpdateState(" + deviceId + ") deviceService is null");
            return null;
        }
        ResponseObject responseObject = deviceService.getUpdateState(deviceId);
        logDebug("getDeviceUpdateState() returned: " + responseObject);
        return responseObject;
    }

    @Override
    @Nullable
    public ResponseObject getDeviceVideoFrameParam(long dev) {
        logDebug("getDeviceVideoFrameParam dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceVideoFrameParam fail, not init. dev=[" + dev + "].");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceVideoFrameParam fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }
        // Only the low 32 bits of dev reach the service. For example, 4294967297L arrives as 1.
        ResponseObject responseObject = deviceService.getVideoFrameParam((int) dev);
        logDebug("[PwSdkManager]getDeviceVideoFrameParam() dev = [" + dev + "] return=[" + responseObject + "].");
        return responseObject;
    }

    @Nullable
    public PwModVideoFrameParam getDeviceVideoFrameParamFromCache(int dev) {
        logDebug("getDeviceVideoFrameParamFromCache dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceVideoFrameParamFromCache fail, not init. dev=[" + dev + "].");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceVideoFrameParamFromCache fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }
        PwModVideoFrameParam ret = deviceService.getVideoFrameParamFromCache(dev);
        logDebug("[PwSdkManager]getDeviceVideoFrameParamFromCache() dev = [" + dev + "] return=[" + ret + "].");
        return ret;
    }

    /**
     * 获取摄像头的wifi信息，从缓存中读取
     */
    public PwModDevWifiInfo getDeviceWifiInfoFromCache(int deviceId) {
        logDebug("getDeviceWifiInfoFromCache() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceWifiInfoFromCache(" + deviceId + ") fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfoFromCache(" + deviceId + ") deviceService is null");
            return null;
        }
        PwModDevWifiInfo wifiInfo = deviceService.getWifiInfoFromCache(deviceId);
        logDebug("getDeviceWifiInfoFromCache() returned: " + wifiInfo);
        return wifiInfo;
    }

    /**
     * 获取摄像头的wifi信息，从服务器读取
     */
    public ResponseObject getDeviceWifiInfoFromServer(int deviceId) {
        logDebug("getDeviceWifiInfoFromServer() dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("getDeviceWifiInfoFromServer(" + deviceId + ") fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfoFromServer(" + deviceId + ") mdeviceService is null");
            return null;
        }
        ResponseObject responseObject = deviceService.getWifiInfoFromServer(deviceId);
        logDebug("getDeviceWifiInfoFromServer() returned=[" + responseObject + "].");
        return responseObject;
    }

    /**
     * 获取摄像头的wifi信息，如果缓存中有，直接从缓存读取；如果缓存中没有，从服务器读取
     */
    public PwModDevWifiInfo getDeviceWifiInfoWithCache(int deviceId) {
        logDebug("getDeviceWifiInfoWithCache() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") mdeviceService is null");
            return null;
        }
        PwModDevWifiInfo wifiInfo = deviceService.getWifiInfoWithCache(deviceId);
        logDebug("getDeviceWifiInfoWithCache() returned: " + wifiInfo);
        return wifiInfo;
    }

    public ResponseObject getFindPetsImageList(int deviceId, long startTime, long endTime) {
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "] mDeviceManager is null.");
            return null;
        }
        ResponseObject respObj = deviceService.getFindPetsImageList(deviceId, startTime, endTime);
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex() return = [" + respObj + "], dev = [" + deviceId + "]");
        return respObj;
    }

    public PwAutoUpdateInfo getFirmwareAutoUpdateInfo(String uid) {
        // The result is null when the response is null or unsuccessful. On success the first
        // object is cast to PwAutoUpdateInfo, and any other type throws ClassCastException.
        ResponseObject responseObject = getAutoUpdateInfo(uid);
        if (responseObject != null && responseObject.isSuc()) {
            return (PwAutoUpdateInfo) responseObject.getResponseObject0();
        }
        return null;
    }

    /**
     * 获取nvc/ipc的模块自动升级检查参数
     */
    public ResponseObject getFwParamsFromServer(int deviceId, int deviceCategory) {
        logDebug("[PwSdkManager]getIpcFwParamsFromServer deviceId=[" + deviceId + "], category=[" + deviceCategory + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getIpcFwParamsFromServer fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getIpcFwParamsFromServer fail, mDeviceManager is null.");
            return null;
        }
        ResponseObject respObj = deviceService.getFwParamsFromServer(deviceId, deviceCategory);
        logDebug("[PwSdkManager]getIpcFwParamsFromServer() return=[" + respObj + "].");
        return respObj;
    }

    /**
     * 获取红外灯模式
     *
     * @param did     设备id
     * @param isRetry 是否重试
     */
    public ResponseInt getInfraredLight(int did, boolean isRetry) {
        Logger3.log("PwSdkManager[nightVisionFun]getInfraredLight - deviceId: " + did + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }
        // This goes straight to the native API, not through mDeviceService, so a null service does
        // not block it.
        ResponseInt responseInt = PwNativeApi.nGetInfraredLight(did);
        // Retrying makes at most one extra native call. The second result is returned whether or
        // not it succeeded. With isRetry false, exactly one call is made.
        if (isRetry) {
            if (responseInt == null || !responseInt.isSuc()) {
                responseInt = PwNativeApi.nGetInfraredLight(did);
            }
        }
        Logger3.log("PwSdkManager[nightVisionFun]getInfraredLight - responseInt: " + responseInt);
        return responseInt;
    }

    /**
     * 获取红外灯模式数据 失败时直接返回错误码
     */
    public PwModInfraredNightVision getInfraredLightData(int did, boolean isRetry) {
        ResponseInt responseInt = getInfraredLight(did, isRetry);
        // Null here only when not initialised or the native call itself returned null. A failed
        // call still yields an object that carries the error code.
        if (responseInt != null) {
            if (responseInt.isSuc()) {
                // A success builds the object with 1 and the mode value. A failure builds it from
                // the result code alone, so callers tell the two apart by the constructor used.
                return new PwModInfraredNightVision(1, responseInt.getResponseInt0());
            } else {
                return new PwModInfraredNightVision(responseInt.getResCode());
            }
        }
        return null;
    }

    /**
     * 从本地缓存中读取ipc设备云存数据
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int dev, long searchTime) {
        // searchTime is in epoch milliseconds, as the log formatting shows.
        logDebug("getIpcCloudAlarmIndexFromCache() dev =  [" + dev + "], searchTime = [" + CalendarUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndexFromCache: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndexFromCache: (" + dev + ") deviceService is null.");
            return null;
        }
        PwModAlarmIndex alarmIndex = deviceService.getIpcCloudAlarmIndexFromCache(dev, searchTime);
        logDebug("getIpcCloudAlarmIndexFromCache() returned: " + alarmIndex);
        return alarmIndex;
    }

    /**
     * 读取ipc设备云存数据 先服务器，后本地
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexServerFirst(
            int dev,
            long searchTime) {

        logDebug("getIpcCloudAlarmIndex() dev = [" + dev + "]," +
                " searchTime = [" + CalendarUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndex: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndex: (" + dev + ") deviceService is null.");
            return null;
        }
        PwModAlarmIndex alarmIndex = deviceService.getIpcCloudAlarmIndexServerFirst(dev, searchTime);
        logDebug("getIpcCloudAlarmIndex() returned: " + alarmIndex);
        return alarmIndex;
    }

    /**
     * 读取ipc设备云存数据 仅从服务器读取，不从本地缓存读取
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int dev, long searchTime) {

        logDebug("getIpcCloudAlarmIndexWithoutCache() dev =  [" + dev + "],"
                + " searchTime = [" + CalendarUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndexWithoutCache: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndexWithoutCache: (" + dev + ") deviceService is null.");
            return null;
        }
        PwModAlarmIndex alarmIndex = deviceService.getIpcCloudAlarmIndexWithoutCache(dev, searchTime);
        logDebug("getIpcCloudAlarmIndexWithoutCache() returned: " + alarmIndex);
        return alarmIndex;
    }

    /**
     * 获取ipc云存订单信息（带缓存）
     */
    @Deprecated
    public IpcCloudOrderInfo getIpcCloudOrderInfoWithCache(int did) {
        // This is deprecated. It has no mInit check and no logging, only the service null check.
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            return null;
        }
        return deviceService.getIpcCloudOrderInfoWithCache(did);
    }

    /**
     * 获取ipc的模块自动升级检查参数
     */
    public ResponseObject getIpcFwParamsFromServer(int deviceId) {
        logDebug("[PwSdkManager]getIpcFwParamsFromServer deviceId=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getIpcFwParamsFromServer fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getIpcFwParamsFromServer fail, mDeviceManager is null.");
            return null;
        }
        ResponseObject ret = deviceService.getIpcFwParamsFromServer(deviceId);
        logDebug("[PwSdkManager]getIpcFwParamsFromServer() return = [" + ret + "].");
        return ret;
    }

    @Nullable
    public ResponseObject getIpcSensor(int deviceId) {
        logDebug("getIpcSensor called.");
        if (!mInit) {
            logInfo("getIpcSensor not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcSensor(" + deviceId + ") deviceService is null");
            return null;
        }
        ResponseObject responseObject = deviceService.getIpcSensor(deviceId);
        logDebug("getIpcSensor() returned: " + responseObject);
        return responseObject;
    }

    /**
     * 获取摄像头TF卡 alarm_index
     */
    public PwModAlarmIndex getIpcTfAlarmIndex(int dev, PwModPwTime pwModPwTime) {
        logDebug("getIpcTfAlarmIndex() dev=[" + dev + "], searchTime=[" + pwModPwTime + "]");
        if (!mInit) {
            logInfo("getIpcTfAlarmIndex: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcTfAlarmIndex: (" + dev + ") deviceService is null.");
            return null;
        }
        PwModAlarmIndex alarmIndex = deviceService.getIpcTfAlarmIndex(dev, pwModPwTime);
        logDebug("getIpcTfAlarmIndex() alarmIndex: " + alarmIndex);
        return alarmIndex;
    }

    /**
     * 从本地缓存中获取ipc tf卡数据
     */
    public PwModAlarmIndex getIpcTfAlarmIndexFromCache(int dev, PwModPwTime searchTime) {
        logDebug("getIpcTfAlarmIndexFromCache() dev =  [" + dev + "], searchTime = [" + searchTime + "]");
        if (!mInit) {
            logInfo("getIpcTfAlarmIndexFromCache: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcTfAlarmIndexFromCache: (" + dev + ") deviceService is null.");
            return null;
        }
        PwModAlarmIndex alarmIndex = deviceService.getIpcTfAlarmIndexFromCache(dev, searchTime);
        logDebug("getIpcTfAlarmIndexFromCache() returned: " + alarmIndex);
        return alarmIndex;
    }

    public int getMotionDetected(int dev) {
        logDebug("[PwSdkManager]getMotionDetected dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getMotionDetected fail, not init. dev=[" + dev + "].");
            // The return type is a primitive int, so -1 stands for not-initialised or no service.
            return -1;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getMotionDetected fail, mDeviceService is null. dev=[" + dev + "].");
            return -1;
        }
        int ret = deviceService.getMotionDetected(dev);
        logDebug("[PwSdkManager]getMotionDetected() return = [" + ret + "].");
        return ret;
    }

    public String getNewFirmwareVersionInfo(String currentFirmwareVersion) {
        logDebug("getNewFirmwareVersionInfo() called with: dev =  [" + currentFirmwareVersion + "]");
        // A null input returns null and an empty input returns "" unchanged, before the context
        // check.
        if (TextUtils.isEmpty(currentFirmwareVersion)) {
            return currentFirmwareVersion;
        }
        // The context is needed later to choose the description language, so without it nothing is
        // looked up.
        if (mContext == null) {
            logInfo("getNewFirmwareVersionInfo(" + currentFirmwareVersion + ") mAppContext is null");
            return null;
        }

        String lastFirmwareVersion;
        String tmpFirmwareVersion;
        // Lowercase 'v' is searched first and wins over 'V' anywhere in the string. The version is
        // everything after the last match. "IPC_V2.1.5" gives "2.1.5", while "dev_V1.0" matches
        // the 'v' in "dev" and gives "_V1.0".
        if (currentFirmwareVersion.contains("v")) {
            int index = currentFirmwareVersion.lastIndexOf("v");
            tmpFirmwareVersion = currentFirmwareVersion.substring(index + 1);
        } else if (currentFirmwareVersion.contains("V")) {
            int index = currentFirmwareVersion.lastIndexOf("V");
            tmpFirmwareVersion = currentFirmwareVersion.substring(index + 1);
        } else {
            tmpFirmwareVersion = currentFirmwareVersion;
        }
        // The trim drops spaces left after the marker, so "v 1.2 " becomes "1.2".
        tmpFirmwareVersion = tmpFirmwareVersion.trim();
        // Only dots are turned into underscores: "2.1.5" becomes key "firmware_version_2_1_5" and
        // "_V1.0" becomes "firmware_version__V1_0". A version with no dot, such as "v12", falls
        // back to "firmware_version_default".
        if (tmpFirmwareVersion.contains(".")) {
            lastFirmwareVersion = "firmware_version_" + (tmpFirmwareVersion.replace(".", "_"));
        } else {
            lastFirmwareVersion = "firmware_version_default";
        }

        // 读取
        String jsonVersionDesc = DdbStringResp.getResultString(PwSdk.PwModuleSystem.getAppCommonConf(lastFirmwareVersion));
        // When the config value is empty or null, that same value is returned, so callers can get
        // either "" or null here.
        if (!TextUtils.isEmpty(jsonVersionDesc)) {
            String language = BizLanguage.getFormattedLanguage(mContext);
            // The config value is a JSON object keyed by formatted language. The description for
            // the current app language is returned.
            JSONObject jsonObject = JsonUtil.parseJsonObject(jsonVersionDesc);
            String versionDesc = JsonUtil.getString(jsonObject, language);
            logDebug("getNewFirmwareVersionInfo() param:" + lastFirmwareVersion + ".returned: " + versionDesc);
            return versionDesc;
        } else {
            logDebug("getNewFirmwareVersionInfo() param:" + lastFirmwareVersion + ".returned: " + jsonVersionDesc);
            return jsonVersionDesc;
        }
    }

    /**
     * 获取设备的夜视模式
     *
     * @param did     设备id
     * @param isRetry 是否重试
     */
    public ResponseObject getNightVision(int did, boolean isRetry) {
        Logger3.log("PwSdkManager[nightVisionFun]getNightVision - deviceId: " + did + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }
        // As with the infrared light, this bypasses mDeviceService and is gated only by mInit. A
        // retry makes at most one more call, and its result is returned as is.
        ResponseObject responseObject = PwNativeApi.nGetNightVision(did);
        if (isRetry) {
            if (responseObject == null || !responseObject.isSuc()) {
                responseObject = PwNativeApi.nGetNightVision(did);
            }
        }
        Logger3.log("PwSdkManager[nightVisionFun]getNightVision - responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * 获取设备的夜视模式信息
     */
    public PwModNightVision getNightVisionData(int did, boolean isRetry) {
        ResponseObject responseObject = getNightVision(did, isRetry);
        return ResponseObject.getSuccessData(responseObject, PwModNightVision.class);
    }

    /**
     * 获取nvc模块自动升级检查参数
     */
    public ResponseObject getNvcFwParamsFromServer(int nvcDeviceId) {
        logDebug("[PwSdkManager]getNvcFwParamsFromServer nvc=[" + nvcDeviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getNvcFwParamsFromServer fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getNvcFwParamsFromServer fail, mDeviceManager is null.");
            return null;
        }
        ResponseObject ret = deviceService.getNvcFwParamsFromServer(nvcDeviceId);
        logDebug("[PwSdkManager]getNvcFwParamsFromServer() return = [" + ret + "].");
        return ret;
    }

    /**
     * 获取nvc关联设备列表
     */
    public ResponseObject getNvcLinkedDeviceList(int nvcDeviceId) {
        logDebug("[PwSdkManager]getNvcLinkedDeviceList nvc=[" + nvcDeviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getNvcLinkedDeviceList fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getNvcLinkedDeviceList fail, mDeviceManager is null.");
            return null;
        }
        ResponseObject ret = deviceService.getNvcLinkedDeviceList(nvcDeviceId);
        logDebug("[PwSdkManager]getNvcLinkedDeviceList() return = [" + ret + "].");
        return ret;
    }

}
