package com.pw.sdk.android;

import app.log2.Logger3;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwChannelScreenFlip;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceTimeLapse;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.night.PwModNightVision;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;
import java.util.Arrays;
import java.util.List;

/**
 * A facade over DeviceService, AccountService and PwNativeApi. Entry points report failure with a
 * sentinel (null, false or -1) instead of throwing. Most require mInit and a non-null service.
 * setAlarmState, setAlarmVoice, setCameraVoice, setAllCloudOrderCacheExpired and
 * setDeviceAIDetectionToCache check only mDeviceService. setDefinition checks neither.
 */
public class PwSdkManager implements PwProtocols {
    private boolean mInit = false;
    private DeviceService mDeviceService;
    private AccountService mAccountService;

    public ResponseObject setAccount2faEnable(@NonNull ParamAccount2faCom param){
        if (!mInit) {
            return null;
        }

        // The platform prefix is set on param before the native call. setAccount2faTrustOperate
        // does not do this step.
        param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());

        ResponseObject responseObject = PwNativeApi.nSetAccount2faEnable(param);
        Logger3.log("PwSdkManager[accountOperate]setAccount2faEnable"
                + " - nSetAccount2faEnable, param: " + param
                + "\n, responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setAccount2faEnableResultBool(@NonNull ParamAccount2faCom param){
        ResponseBase responseBase = setAccount2faEnable(param);

        // Both outcomes give false: not initialised (null response) and a non-success response, so
        // the caller cannot tell them apart.
        return responseBase != null && responseBase.isSuc();
    }

    public ResponseObject setAccount2faTrustOperate(@NonNull ParamAccount2faCom param){
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nSetAccount2faTrustOperate(param);
        Logger3.log("PwSdkManager[accountOperate]setAccount2faTrustOperate"
                + " - nSetAccount2faTrustOperate, param: " + param
                + "\n, responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setAccount2faTrustOperateResultBool(@NonNull ParamAccount2faCom param){
        ResponseBase responseBase = setAccount2faTrustOperate(param);

        // Both outcomes give false: not initialised (null response) and a non-success response, as
        // in setAccount2faEnableResultBool.
        return responseBase != null && responseBase.isSuc();
    }

    public boolean setAlarmLinkageState(int dev, AlarmLinkageState state) {
        if (!mInit) {
            return false;
        }
        if (mDeviceService == null) {
            return false;
        }
        return mDeviceService.setAlarmLinkageState(dev, state);
    }

    public boolean setAlarmState(int dev, PwDeviceBase deviceBase, PwModAlarmState alarmState) {
        if (mDeviceService == null) {
            return false;
        }

        boolean resultBool = mDeviceService.setAlarmState(dev, deviceBase, alarmState);
        Logger3.log("PwSdkManager setAlarmState - deviceId: " + dev + " resultBool: " + resultBool
                + " alarmState: " + alarmState);

        return resultBool;
    }

    /**
     * Returns -1 when not initialised or when there is no device service. Otherwise it returns the
     * response code from the service.
     */
    public int setAlarmTrackTypeState(int dev, AlarmTrackTypeState enable) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        return mDeviceService.setAlarmTrackTypeState(dev, enable).getResCode();
    }

    public boolean setAlarmTrackTypeState1(int dev, AlarmTrackTypeState enable) {
        // True only for response code 0. The -1 returned when not ready also maps to false.
        return setAlarmTrackTypeState(dev, enable) == 0;
    }

    /**
     * Fire-and-forget: nothing reports whether the voice was applied. A missing device service is
     * only logged.
     */
    public void setAlarmVoice(int dev, PwModAlarmVoice voice) {
        logDebug("setAlarmVoice() called with: dev =  [" + dev + "]");
        if (mDeviceService == null) {
            logInfo("setAlarmVoice(" + dev + ") deviceService is null");
            return;
        }
        mDeviceService.setAlarmVoice(dev, voice);
    }

    /**
     * @return true,设置成功；false，设置失败
     */
    public boolean setAlarmZone(int deviceId, PwModAlarmZone deviceAlarmZone) {
        logDebug("[AlarmZone]setAlarmZone() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[AlarmZone]setAlarmZone: (" + deviceId + ") not init.");
            return false;
        }
        // Both services are required, even though only the device service performs the call. The
        // account service supplies the user id at call time.
        if (mAccountService == null) {
            logInfo("[AlarmZone]setAlarmZone: (" + deviceId + ") mAccountService is null.");
            return false;
        }

        if (mDeviceService == null) {
            logInfo("[AlarmZone]setAlarmZone: (" + deviceId + ") deviceService is null.");
            return false;
        }
        int userId = mAccountService.getUserId();
        ResponseObject result = mDeviceService.setAlarmZone(deviceId, userId, deviceAlarmZone);
        boolean returned = ResponseBase.isResponseSuccess(result);
        logDebug("[AlarmZone]getAlarmZoneFromRemote() returned: " + returned);

        return returned;
    }

    public boolean setAlarmZoneCompat(int dev, List<PwModAlarmZone> list) {
        logDebug("[AlarmZone]setAlarmZoneCompat() dev=[" + dev + "]");
        if (!mInit) {
            logInfo("[AlarmZone]setAlarmZoneCompat: (" + dev + ") not init.");
            return false;
        }
        // Both services are required here too. The user id is read fresh on each call and sent
        // with the whole zone list.
        if (mAccountService == null) {
            logInfo("[AlarmZone]setAlarmZoneCompat: (" + dev + ") mAccountService is null.");
            return false;
        }

        if (mDeviceService == null) {
            logInfo("[AlarmZone]setAlarmZoneCompat: (" + dev + ") deviceService is null.");
            return false;
        }
        int userId = mAccountService.getUserId();
        ResponseObject result = mDeviceService.setAlarmZoneCompat(dev, userId, list);
        boolean returned = ResponseBase.isResponseSuccess(result);
        logDebug("[AlarmZone]setChannelAlarmZone() returned: " + returned);

        return returned;
    }

    public void setAllCloudOrderCacheExpired() {
        if (mDeviceService == null) {
            return;
        }
        // The current wall-clock time in milliseconds is passed as the moment all cached cloud
        // orders are marked expired.
        mDeviceService.setAllCloudOrderCacheExpired(System.currentTimeMillis());
    }

    /**
     * Returns -1 when not initialised or when there is no device service. Otherwise it passes
     * through the service's result unchanged.
     */
    public int setAutoUpdateInfo(String deviceID, boolean isAutoUpdate, int autoUpdateCycle) {
        logDebug("setAutoUpdateInfo called. dev=" + deviceID);
        if (!mInit) {
            logInfo("setAutoUpdateInfo not init.");
            return -1;
        }
        if (mDeviceService == null) {
            logInfo("setAutoUpdateInfo DeviceManager is null.");
            return -1;
        }
        int result = mDeviceService.setAutoUpdateInfo(deviceID, isAutoUpdate, autoUpdateCycle);
        logDebug("setAutoUpdateInfo dev=" + deviceID + ", result = " + result);
        return result;
    }

    public boolean setCameraVoice(int dev, PwModLanguage language) {
        logDebug("setCameraVoice() called with: dev =  [" + dev + "]");
        if (mDeviceService == null) {
            logInfo("setCameraVoice(" + dev + ") deviceService is null");
            return false;
        }
        return mDeviceService.setCameraVoice(dev, language);
    }

    /**
     * @return true,设置成功；false，设置失败
     */
    public boolean setChannelAlarmZone(int deviceId, int channel, PwModChannelDetectZone param) {
        logDebug("[AlarmZone]setChannelAlarmZone() dev=[" + deviceId + "], channel=[" + channel + "].");
        if (!mInit) {
            logInfo("[AlarmZone]setChannelAlarmZone: (" + deviceId + ") not init.");
            return false;
        }
        if (mAccountService == null) {
            logInfo("[AlarmZone]setChannelAlarmZone: (" + deviceId + ") mAccountService is null.");
            return false;
        }

        if (mDeviceService == null) {
            logInfo("[AlarmZone]setChannelAlarmZone: (" + deviceId + ") deviceService is null.");
            return false;
        }
        int userId = mAccountService.getUserId();
        // The argument order here is userId then deviceId, which is the reverse of setAlarmZone's
        // (deviceId, userId). Keep it when editing either call.
        ResponseObject result = mDeviceService.setChannelAlarmZone(userId, deviceId, channel, param);
        boolean returned = ResponseBase.isResponseSuccess(result);
        logDebug("[AlarmZone]setChannelAlarmZone() returned: " + returned);

        return returned;
    }

    public ResponseObject setChannelsScreenFlip(@NonNull PwChannelScreenFlip param) {
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nSetChannelsScreenFlip(param);
        // One retry: if the first native call returns null or a non-success response, the call is
        // made exactly once more and the second result is returned as is, even if it is also null
        // or a failure. At most two native calls are made.
        if(responseObject == null || !responseObject.isSuc()){
            responseObject = PwNativeApi.nSetChannelsScreenFlip(param);
        }

        Logger3.log("PwSdkManager [ScreenFlip]setChannelsScreenFlip - param: " + param
                + "\n, responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setChannelsScreenFlipResultBool(@NonNull PwChannelScreenFlip param) {
        if (!mInit) {
            return false;
        }

        ResponseBase responseBase = setChannelsScreenFlip(param);
        // A null response, which happens when setChannelsScreenFlip is not initialised, is
        // reported as false.
        return responseBase != null ? responseBase.isSuc() : false;
    }

    public void setCloudOrderNeedRefresh(int dev) {
        logDebug("setCloudOrderNeedRefresh() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("setCloudOrderNeedRefresh(" + dev + ") not init.");
            return;
        }
        if (mDeviceService == null) {
            logInfo("setCloudOrderNeedRefresh(" + dev + ") deviceService is null");
            return;
        }
        mDeviceService.setCloudOrderNeedRefresh(dev);
    }

    /**
     * Returns a native response when isFunChnDefinition is true. Otherwise it returns a built
     * response carrying only a success flag.
     */
    public ResponseObject setDefinition(int deviceId, int ownerUserId, boolean isFunChnDefinition,
                                        int decideDefinition,
                                        @NonNull int[] channels,
                                        @NonNull int[] definitions) {

        Logger3.log("PwSdkManager [Definition] setDefinition"
                + " - isFunChnDefinition: " + isFunChnDefinition
                + " deviceId: " + deviceId
                + " ownerUserId: " + ownerUserId
                + " decideDefinition: " + decideDefinition
                + " channels: " + Arrays.toString(channels)
                + " definitions: " + Arrays.toString(definitions));

        if (isFunChnDefinition) {
            // The count passed to the native call is channels.length only. definitions is passed
            // without a length of its own, so it is expected to line up with channels. The
            // requesting user comes from AppClient, and the device owner comes from ownerUserId.
            ResponseObject responseObject = PwNativeApi.nSetDeviceDefinitions(
                    AppClient.getInstance().getUserId(),
                    ownerUserId,
                    deviceId,
                    channels.length,
                    channels,
                    definitions);

            Logger3.log("PwSdkManager [Definition] setDefinition"
                    + " - nSetDeviceDefinitions, responseObject: " + responseObject);

            return responseObject;
        }

        // Every stream type is set; only the decided one determines the result.
        boolean resultBool = false;
        // decideDefinition is compared against the values in definitions, not against channels,
        // which this branch never reads. If no entry equals decideDefinition, the result stays
        // false even when every call succeeds. If it appears more than once, the last matching
        // call wins. Duplicate values cause repeated native calls.
        for (int stream : definitions) {
            if (stream == decideDefinition ){
                resultBool = PwNativeApi.nSetStreamType(deviceId, stream, ownerUserId);
            }else {
                PwNativeApi.nSetStreamType(deviceId, stream, ownerUserId);
            }
        }

        Logger3.log("PwSdkManager [Definition] setDefinition"
                + " - nSetStreamType, result: " + resultBool);

        // This path has no native ResponseObject. A fresh one is built, and only its success flag
        // is set from resultBool.
        ResponseObject responseObject = new ResponseObject();
        responseObject.setSuc(resultBool);

        return responseObject;
    }

    /**
     * Maps the response to an int code: 1 is success, 2 is unsupported, 3 is timeout, and 0 is
     * everything else, including a null response. Success is checked first, so a successful
     * response never yields 2 or 3.
     */
    public int setDefinitionResultInt(PwDeviceBase deviceBase, boolean isFunChnDefinition,
                                      int decideDefinition,
                                      @NonNull int[] channels,
                                      @NonNull int[] definitions) {
        ResponseBase responseBase = setDefinition(deviceBase, isFunChnDefinition, decideDefinition, channels, definitions);
        if (responseBase != null) {
            if (responseBase.isSuc()) {
                return 1;
            } else if (responseBase.isUnsupported()) {
                return 2;
            } else if (responseBase.isTimeOutError()) {
                return 3;
            }
        }
        return 0;
    }


    @Override
    public int setDeviceAIDetection(long dev, int channel, int type, int enable) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        // The current user id is read from G1Storage, not from mAccountService as the alarm-zone
        // setters do. dev is narrowed from long to int, which keeps only the low 32 bits. For
        // example, 4294967297L becomes 1.
        int currentUserId = G1Storage.getInstance().getCurrentUserId();
        return mDeviceService.setDeviceAIDetection((int) dev, currentUserId, channel, type, enable);
    }

    public void setDeviceAIDetectionToCache(int dev, int channel, int type1, int type2, int enable) {
        logDebug("setDeviceAIDetectionToCache() called with: dev =  [" + dev + "]");
        if (mDeviceService == null) {
            logInfo("setDeviceAIDetectionToCache(" + dev + ") deviceService is null");
            return;
        }
        mDeviceService.setDeviceAIDetectionToCache(dev, channel, type1, type2, enable);
    }

    public ResponseObject setDeviceBinningEnable(int deviceId, int ownerUserId, @IntRange(from = 0, to = 1) int binning) {
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nSetDeviceBinningEnable(deviceId, ownerUserId, binning);
        // Same single retry as the screen-flip setter: a null or non-success first response
        // triggers one more identical call.
        if(responseObject == null || !responseObject.isSuc()){
            responseObject = PwNativeApi.nSetDeviceBinningEnable(deviceId, ownerUserId, binning);
        }
        Logger3.log("PwSdkManager setDeviceBinningEnable"
                + " - deviceId: " + deviceId
                + ", responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setDeviceBinningEnableBool(PwDeviceBase deviceBase, boolean binning) {
        if (!mInit) {
            return false;
        }

        // The owner's user id is looked up only for shared devices. A non-shared device sends 0.
        // The boolean is turned into the 0 or 1 that setDeviceBinningEnable's range allows.
        int ownerUserId = deviceBase.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(deviceBase.getDeviceId()) : 0;
        ResponseBase responseBase = setDeviceBinningEnable(deviceBase.getDeviceId(), ownerUserId, binning ? 1 : 0);

        return responseBase != null ? responseBase.isSuc() : false;
    }

    public ResponseObject setDeviceLogoWatermark(int deviceId, int channelId, @IntRange(from = 0, to = 1) int isEnable) {
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nSetDeviceLogoWatermark(deviceId, channelId, isEnable);
        // Same single retry: a null or non-success first response triggers one more identical
        // call, and the second result is returned.
        if(responseObject == null || !responseObject.isSuc()){
            responseObject = PwNativeApi.nSetDeviceLogoWatermark(deviceId, channelId, isEnable);
        }
        Logger3.log("PwSdkManager setDeviceLogoWatermark"
                + " - deviceId: " + channelId
                + ", responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setDeviceLogoWatermarkResultBool(int deviceId, int channelId, @IntRange(from = 0, to = 1) int isEnable) {
        if (!mInit) {
            return false;
        }

        ResponseBase responseBase = setDeviceLogoWatermark(deviceId, channelId, isEnable);

        if (responseBase != null) {
            // Unsupported is checked before success, so a response that reports unsupported always
            // gives false, whatever its success flag says.
            if (responseBase.isUnsupported()) {
                return false;
            }

            return responseBase.isSuc();
        }

        return false;
    }

    /**
     * Returns null when not initialised or when there is no device service. Otherwise it returns
     * the service's response unchanged, which may itself be null.
     */
    public ResponseObject setDevicePirTestMode(int deviceId, boolean isOpen) {
        logDebug("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "] mDeviceManager is null.");
            return null;
        }
        ResponseObject result = mDeviceService.setPirTestMode(deviceId, isOpen);
        logDebug("[PwSdkManager]setDevicePirTestMode() return = [" + result + "], dev = [" + deviceId + "]");
        return result;
    }

    public boolean setDevicePrivacyMask(int dev, int channel, int state) {
        logDebug("setDevicePrivacyMask called. dev=" + dev);
        if (!mInit) {
            logInfo("setDevicePrivacyMask not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setDevicePrivacyMask DeviceManager is null.");
            return false;
        }
        ResponseBase responseObject = mDeviceService.setDevicePrivacyMask(dev, channel, state);
        // A null response counts as failure.
        boolean returnBool = responseObject != null && responseObject.isSuc();
        logDebug("setDevicePrivacyMask return=[" + returnBool + "], deviceId=[" + dev + "], enable=[" + state + "].");
        return returnBool;
    }

    public boolean setDeviceTimeLapseResultBool(int dev, PwModDeviceTimeLapse timeLapse) {
        logDebug("[PwSdkManager]setDeviceTimeLapseResultBool dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setDeviceTimeLapseResultBool fail, not init. dev=[" + dev + "].");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]setDeviceTimeLapseResultBool fail, mDeviceService is null. dev=[" + dev + "].");
            return false;
        }
        boolean setTimeLapseBool = mDeviceService.setDeviceTimeLapse(dev, timeLapse);
        logDebug("[PwSdkManager]setDeviceTimeLapseResultBool() return = [" + setTimeLapseBool + "].");
        return setTimeLapseBool;
    }

    @Override
    public boolean setDeviceVideoFrameParam(long dev, PwModVideoFrameParam videoFrameParam) {
        logDebug("setDeviceVideoFrameParam dev=[" + dev + "].");
        if (!mInit) {
            logInfo("setDeviceVideoFrameParam fail, not init. dev=[" + dev + "].");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setDeviceVideoFrameParam fail, mDeviceService is null. dev=[" + dev + "].");
            return false;
        }
        // The long dev is narrowed to int here too, so ids beyond the int range wrap.
        ResponseObject responseObject = mDeviceService.setVideoFrameParam((int) dev, videoFrameParam);
        boolean resultBool = ResponseBase.isResponseSuccess(responseObject);
        logDebug("[PwSdkManager]setDeviceVideoFrameParam() dev = [" + dev + "] return=[" + resultBool + "].");
        return resultBool;
    }

    public boolean setInfraredLightResultBool(int deviceId, int infraredLightOn, boolean isRetry) {

        Logger3.log("PwSdkManager[nightVisionFun]setInfraredLight"
                + " - deviceId: " + deviceId
                + " infraredLightOn: " + infraredLightOn
                + " isRetry: " + isRetry);

        if (!mInit) {
            return false;
        }

        boolean resultBool = PwNativeApi.nSetInfraredLight(deviceId, infraredLightOn);
        // Unlike the screen-flip, binning and watermark setters, this only retries when the caller
        // passes isRetry. When retrying, it repeats the call once after a false result.
        if(isRetry && !resultBool){
            resultBool =  PwNativeApi.nSetInfraredLight(deviceId, infraredLightOn);
        }

        Logger3.log("PwSdkManager[nightVisionFun]setInfraredLight"
                + " - resultBool: " + resultBool);

        return resultBool;
    }

    /**
     * Returns null when not initialised or when there is no device service, so callers must handle
     * null before reading the response.
     */
    @Nullable
    public ResponseObject setIpcSensor(int i, int enable) {
        if (!mInit) {
            return null;
        }
        if (mDeviceService == null) {
            return null;
        }
        return mDeviceService.setIpcSensor(i, enable);
    }

    /**
     * Returns null when not initialised or when there is no device service, so callers must handle
     * null before reading the response.
     */
    @Nullable
    public ResponseObject setIpcSwitchZoomSensor(int dev, int zoomSensor) {
        logDebug("setIpcSwitchZoomSensor dev=[" + dev + "], zoomSensor=[" + zoomSensor + "].");
        if (!mInit) {
            logInfo("setIpcSwitchZoomSensor not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("setIpcSwitchZoomSensor(" + dev + ") deviceService is null");
            return null;
        }
        ResponseObject result = mDeviceService.setIpcSwitchZoomSensor(dev, zoomSensor);
        logDebug("setIpcSwitchZoomSensor() dev=[" + dev + "] zoomSensor=[" + zoomSensor + "] return=[" + result + "].");
        return result;
    }

    public boolean setMotionDetected(int dev, int state) {
        logDebug("[PwSdkManager]setMotionDetected dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setMotionDetected fail, not init. dev=[" + dev + "].");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]setMotionDetected fail, mDeviceService is null. dev=[" + dev + "].");
            return false;
        }
        boolean returnBool = mDeviceService.setMotionDetected(dev, state);
        logDebug("[PwSdkManager]setMotionDetected() return = [" + returnBool + "].");
        return returnBool;
    }

    public boolean setNightVisionResultBool(int deviceId, @NonNull PwModNightVision nightVision, boolean isRetry) {

        Logger3.log("PwSdkManager[nightVisionFun]setNightVision"
                + " - deviceId: " + deviceId
                + " param: " + nightVision
                + " isRetry: " + isRetry);

        if (!mInit) {
            return false;
        }

        boolean resultBool = PwNativeApi.nSetNightVision(deviceId, nightVision);
        // Same rule as setInfraredLightResultBool: a second native call happens only when isRetry
        // is true and the first call returned false.
        if(isRetry && !resultBool){
            resultBool =  PwNativeApi.nSetNightVision(deviceId, nightVision);
        }

        Logger3.log("PwSdkManager[nightVisionFun]setNightVision"
                + " - resultBool: " + resultBool);

        return resultBool;
    }
}
