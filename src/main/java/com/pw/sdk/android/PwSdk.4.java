package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.check.TextUtil2;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;

import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.commonutil.SharedPreferenceUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionResult;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionServeAddress;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAbilitySet;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import com.pw.sdk.pwsdkmodel.model.PwDeviceWorkMode;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmTimeInterval;
import com.pw.sdk.pwsdkmodel.model.PwModApInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDevConfigParam;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModIndustrialFrequency;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.PwModNetworkUnstable;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import java.util.Arrays;
import java.util.List;

/**
 * Static entry points over PwNativeApi that add retries, logging and cache updates around the
 * native calls.
 */
public class PwSdk {

    public static class PwModuleDevice {

        /**
         * SDK清空更新标志
         *
         * @param deviceId 设备ID
         */
        public static boolean clearUpdate(final int deviceId) {
            LogUtil.infoFormat("[PwSdk][upgrade]clearUpdate:%d", deviceId);

            DeviceManager.getDataSource().removeUpdateFirmwareInfo(deviceId);

            // Always returns true; the cached update record is removed whether or not one existed.
            return true;
        }

        public static boolean deleteDevice(final int deviceID) {
            final PwDeviceBase devBrief = DeviceManager.getDataSource().getDevice(deviceID);
            boolean result = false;
            if (devBrief == null) {
                Logger3.error("PwLog[deleteDevice]deleteDevice - device is null");
                return result;
            }

            // 0: owner, 1: shared
            if (devBrief.getOwnerType() == 0) {
                final String mac = devBrief.getMac();
                if (mac == null) {
                    Logger3.error("PwLog[deleteDevice]deleteDevice - device mac is null");
                    return result;
                }
                result = PwNativeApi.nDeleteDevice(mac);
                Logger3.debug("PwLog[deleteDevice]deleteDevice OWNER- nDeleteDevice result: " + result);
            }
            else if (devBrief.getOwnerType() == 1) {
                final int uid = AppClient.getInstance().getUserId();
                final String username = AppClient.getInstance().getUserServerName();
                // For a shared device the share is first ended with setShareExpire; its result
                // only goes to the log, so deletion continues and the return value depends only on
                // nDeleteShareDevice.
                final boolean resultShareExpire = setShareExpire(deviceID, devBrief.getMac(), username, 0, 1, 0L);
                Logger3.debug("PwLog[deleteDevice]deleteDevice SHARE- nSetShareExpire result: " + resultShareExpire + " userId: " + uid + " username: " + username);
                result = PwNativeApi.nDeleteShareDevice(deviceID, uid);
                Logger3.debug("PwLog[deleteDevice]deleteDevice SHARE- nDeleteShareDevice result: " + result);
            }

            // The local cache is cleared and event (503, 204) is raised only after a successful
            // native delete; on failure the cached device stays as it was.
            if (result) {
                PwSdkManager.getInstance().deleteDeviceFromCache(deviceID);
                cbNative.onEvent(503, 204, deviceID);
            }

            return result;
        }

        /**
         * 强制重新获取一次是否支持共享播放
         */
        public static int forceGetSupportShareCardPlay(final int deviceId, final String mac) {
            LogUtil.infoFormat(
                "getSupportShareCardPlay====mac=%s===========cache cacheValue=" + DeviceManager.getDataSource().getSupportShareCardPlay(deviceId), mac
            );

            int supportShareCardPlay = PwNativeApi.nGetSupportShareCardPlay(mac);
            // -1 from the native call gets one retry after 20 ms. Whatever the second call gives,
            // even -1 again, overwrites the cached value and is returned.
            if (supportShareCardPlay == -1) {
                ThreadExecUtil.sleep(20L);
                supportShareCardPlay = PwNativeApi.nGetSupportShareCardPlay(mac);
            }

            DeviceManager.getDataSource().setSupportShareCardPlay(deviceId, supportShareCardPlay);

            return supportShareCardPlay;
        }

        public static boolean formatTfCard(final int deviceID) {
            int uid = AppClient.getInstance().getUserId();
            final boolean isLocalDev = PwModuleSystem.isLocalMode();
            // In local mode the native call gets uid 0 instead of the signed-in user id.
            if (isLocalDev) {
                uid = 0;
            }

            int forTime = 0;

            boolean result = false;

            // Up to 3 attempts, stopping at the first success. The device is looked up again on
            // each pass. A device missing from the cache is sent as not low-power.
            while (forTime < 3) {
                final PwDeviceBase devBrief = DeviceManager.getDataSource().getDevice(deviceID);

                boolean isLowPower = false;
                if (devBrief != null) {
                    isLowPower = devBrief.isLowPower();
                }
                result = PwNativeApi.nFormatTfCard(deviceID, uid, isLowPower);

                Logger3.debug("PwLog formatTfCard try time : " + forTime);

                if (result) {
                    break;
                }

                forTime ++;
            }

            LogUtil.info("[PwSdk]formatTfCard() dev = [" + deviceID
                + "],user=[" + uid
                + "],local=[" + isLocalDev
                + "],return=[" + result
                + "]");

            return result;
        }

        public static ResponseObject getAlarmCombind(final int deviceId) {
            final ResponseObject responseAlarmCombind = PwNativeApi.nGetAlarmCombind(deviceId);

            // Success and failure are only logged at different levels; the response is returned
            // either way for the caller to inspect.
            if (ResponseBase.isResponseSuccess(responseAlarmCombind)) {
                LogUtil.info("[PwLog][AlarmState]getAlarmCombind() success, deviceId = ["
                    + deviceId
                    + "], data = ["
                    + responseAlarmCombind.getResponseObject0()
                    + "]");
            }
            else {
                LogUtil.warn("[PwLog][AlarmState]getAlarmCombind() failed, deviceId=["
                    + deviceId
                    + "], response=["
                    + responseAlarmCombind
                    + "]");
            }

            return responseAlarmCombind;
        }

        public static ResponseObject getAlarmLowPower(final int deviceId) {
            final ResponseObject responseAlarmLowPower = PwNativeApi.nGetAlarmLowPower(deviceId);

            if (ResponseBase.isResponseSuccess(responseAlarmLowPower)) {
                LogUtil.info("[PwLog][AlarmState]getAlarmLowPower() success, deviceId = ["
                    + deviceId
                    + "], data = ["
                    + responseAlarmLowPower.getResponseObject0()
                    + "]");
            }
            else {
                LogUtil.warn("[PwLog][AlarmState]getAlarmLowPower() failed, deviceId=["
                    + deviceId
                    + "], response=["
                    + responseAlarmLowPower
                    + "]");
            }

            return responseAlarmLowPower;
        }

        public static ResponseObject getAlarmNormal(final int deviceId) {
            final ResponseObject responseAlarmNormal = PwNativeApi.nGetAlarmNormal(deviceId);

            if (ResponseBase.isResponseSuccess(responseAlarmNormal)) {
                LogUtil.info("[PwLog][AlarmState]getAlarmNormal() success, deviceId = ["
                    + deviceId
                    + "], data = ["
                    + responseAlarmNormal.getResponseObject0()
                    + "]");
            }
            else {
                LogUtil.warn("[PwLog][AlarmState]getAlarmNormal() failed, deviceId=["
                    + deviceId
                    + "], response=["
                    + responseAlarmNormal
                    + "]");
            }

            return responseAlarmNormal;
        }

        /**
         * 获取定时设防信息
         *
         * @param deviceID 设备ID
         */
        public static PwModAlarmTimeInterval getAlarmSettingTimeInterval(final int deviceID) {
            return PwNativeApi.nGetAlarmSettingTimeInterval(deviceID);
        }

        public static ResponseObject getAlarmSuppression(final int deviceID) {
            return PwNativeApi.nGetAlarmSuppression(deviceID);
        }

        public static PwModDeviceAlarmSuppression getAlarmSuppression1(final int deviceId) {
            PwModDeviceAlarmSuppression alarmSuppression = null;

            final ResponseObject alarmSuppressionRsp = PwNativeApi.nGetAlarmSuppression(deviceId);
            // Returns null when the response is missing or unsuccessful; otherwise the payload is
            // cast to PwModDeviceAlarmSuppression.
            if (alarmSuppressionRsp != null && alarmSuppressionRsp.isSuc()) {
                alarmSuppression = (PwModDeviceAlarmSuppression) alarmSuppressionRsp.getResponseObject0();
            }
            return alarmSuppression;
        }

        public static ResponseObject getAlarmVoice(final int deviceId) {
            return PwNativeApi.nGetAlarmVoice(deviceId);
        }

        public static PwDeviceAbilitySet getAllAbilitySet(final String mac) {
            ResponseObject<PwDeviceAbilitySet> responseObject = null;
            int retryCount = 3;
            // Up to 3 attempts. Error 0x1 ends the retries at once. After the loop, null is
            // returned unless the last response succeeded.
            while (retryCount > 0) {
                responseObject = PwNativeApi.nGetAllAbilitySet(mac);
                if (!responseObject.isSuc()) {
                    if (responseObject.getError() == 0x1) {
                        break;
                    }
                }
                else {
                    break;
                }
                retryCount --;
            }

            if (responseObject.isSuc()) {
                return responseObject.getResponseObject0();
            }

            return null;
        }

        public static PwModApInfo getApInfo(final int deviceID) {
            return PwNativeApi.nGetApInfo(deviceID);
        }

        public static int getBacklightOptimize(final int deviceId) {
            return PwNativeApi.nGetBacklightOptimize(deviceId);
        }

        public static ResponseInt getCardRecordingTime(final int deviceId) {
            return PwNativeApi.nGetCardRecordingTime(deviceId);
        }

        public static ResponseInt getCloudRecordingTime(final int deviceId) {
            return PwNativeApi.nGetCloudRecordingTime(deviceId);
        }

        /**
         * 获取设备AI能力集
         */
        public static int getDevAICapSet(final int deviceId) {
            int currentState = PwNativeApi.nGetDevAICapSet(deviceId);
            // -1 gets exactly one more native call, and -2 is turned into 0. The final value, even
            // a repeated -1, is stored in shared preferences, which getDevAICapSetFromCache reads
            // back.
            if (currentState == -1) {
                currentState = PwNativeApi.nGetDevAICapSet(deviceId);
            } else if (currentState == -2) {
                currentState = 0;
            }
            Logger3.debugFormat("[PwSdk]nGetDevAICapSet(deviceId=%d) set SharedPreferenceUtil.setDevAICap(devAICap=%d)", deviceId, currentState);
            SharedPreferenceUtil.setDevAICap(getAppContext(), deviceId, currentState);
            return currentState;
        }

        public static int getDevAICapSetFromCache(final int deviceId) {
            final int devAICap = SharedPreferenceUtil.getDevAICap(getAppContext(), deviceId);
            Logger3.debug("[PwSdk]getDevAICapSetFromCache() devAICap = " + devAICap);
            return devAICap;
        }

        public static int getDevWorkEnv(final int deviceId) {
            int retryCount = 3;

            while (retryCount > 0) {
                final int result = PwNativeApi.nGetDevWorkEnv(deviceId);
                Logger3.debug("PwLog getDevWorkEnv nGetDevWorkEnv-result: " + result + "\n retry: " + (3 - retryCount));
                // Any non-negative value counts as a valid result. After 3 negative results the
                // method returns -1.
                if (result >= 0) {
                    return result;
                }
                retryCount--;
            }
            return -1;
        }

        /**
         * 获取设备工作模式信息
         *
         * @param deviceId 设备ID
         */
        public static PwDeviceWorkMode getDevWorkMode(final int deviceId) {
            // Up to 3 attempts. A null response, a failed response and an empty payload all count
            // as failures. Null is returned after the last one.
            int retryCount = 3;
            while (retryCount > 0) {
                final ResponseObject<PwDeviceWorkMode> result = PwNativeApi.nGetDeviceWorkMode(deviceId);
                Logger3.debug("PwLog getDevWorkMode nGetDeviceWorkMode-response: " + result + "\n retry: " + (3 - retryCount));
                if (result != null &&
                     result.isSuc() &&
                     result.getResponseObject0() != null
                ) {
                    return result.getResponseObject0();
                }
                retryCount --;
            }
            return null;
        }

        public static ResponseObject getDeviceAIDetection(final int deviceId) {
            return PwNativeApi.nGetDeviceAIDetection(deviceId);
        }

        public static String getDeviceAppVersion(final String firmware_version) {
            int retryCount = 2;
            while (retryCount > 0) {
                // A null firmware_version is only logged and is still passed to the native call.
                // An empty result counts as a failure, with 2 attempts in all before null.
                if (firmware_version == null) {
                    LogUtil.infoFormat("PwLog", " getDeviceAppVersion: firmware_version null");
                }

                final String result = PwNativeApi.nGetDeviceAppVersion(firmware_version);
                LogUtil.info("PwLog getDeviceAppVersion() retry: " + retryCount + " appVer: " + result);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
                retryCount--;
            }
            return null;
        }

        public static PwModDevConfigParam getDeviceConfigParam(final int deviceId, @NonNull final int[] codes) {
            final ResponseObject<PwModDevConfigParam> response = PwNativeApi.nGetDeviceConfigParam(deviceId, codes);
            Logger3.debug("PwLog [devConfigParam]getDeviceConfigParam - deviceId: " + deviceId + " codes: " + codes.length + " " + Arrays.toString(codes) + "\n responseObject: " + response);
            // The instanceof check also rejects a null payload, so a successful but empty response
            // returns null.
            if (response.isSuc() && response.getResponseObject0() instanceof PwModDevConfigParam) {
                return response.getResponseObject0();
            }

            return null;
        }

        public static PwDeviceBase getDeviceIpcBrief(final int deviceid) {
            return DeviceManager.getDataSource().getDevice(deviceid);
        }

        public static String getDeviceModel(final int deviceId) {
            String model = null;
            // Returns null when the device has no SDK record.
            final PwDeviceDataV5 sdkDevice = DeviceManager.getDataSource().getSdkDevice(deviceId);
            if (sdkDevice != null) {
                model = sdkDevice.getDeviceParams();
            }

            return model;
        }

        public static PwDeviceMotorSpeed getDeviceMotorSpeed(final int deviceID) {
            int retryCount = 2;
            while (retryCount > 0) {
                // Up to 2 attempts. Null or empty responses are retried, and null is returned
                // after the second failure.
                final ResponseObject<PwDeviceMotorSpeed> result = PwNativeApi.nGetMotorSpeed(deviceID);
                Logger3.debug("PwLog getDeviceMotorSpeed nGetMotorSpeed-response: " + result + ", retry: " + (2 - retryCount));
                if (result != null &&
                     result.isSuc() &&
                     result.getResponseObject0() != null
                ) {
                    return result.getResponseObject0();
                }
                retryCount --;
            }
            return null;
        }

        /**
         * 用于检测IP状态
         * 用于判断单个IP所处的真实状态
         *
         * @param deviceId   设备ID
         * @param szDevIp    设备ip
         */
        public static int getDeviceNetTypeFromSdk(final int deviceId, final String szDevIp, final boolean needTestLs) {
            // Time offset passed to the native call: getLongUtcTime() minus local epoch seconds.
            // For example 1000 - 990 = 10.
            final long tLocal = System.currentTimeMillis() / 1000;

            final long tCurrDevice = PwModuleSystem.getLongUtcTime();
            final long diffTime = tCurrDevice - tLocal;

            // The cached IP for this device selects the configured net type, which is passed in as
            // the native call's last argument.
            final String szAiIp = DeviceManager.getDataSource().getNetTypeIp(deviceId);

            final int matchedDeviceNetType = AppClient.getInstance().matchConfNetType(szAiIp);

            final int deviceNetType = PwNativeApi.nGetDeviceNetType(
                deviceId,
                diffTime,
                needTestLs,
                szDevIp,
                matchedDeviceNetType
            );
            // In this log, is4g shows needTestLs, deviceNetType shows the matched input, and
            // outDeviceNetType shows the native result.
            LogUtil.info("[PwLog]getDeviceNetTypeFromSdk()"
                + " deviceId=["
                + deviceId
                + "]"
                + ", ipAddress=["
                + szDevIp
                + "]"
                + ", is4g=["
                + needTestLs
                + "]"
                + ", deviceNetType=["
                + matchedDeviceNetType
                + "]"
                + ", outDeviceNetType=["
                + deviceNetType
                + "]."
            );

            return deviceNetType;
        }

        /**
         * 获取设备合作伙伴信息
         *
         * @param devId 设备编号
         */
        public static DdbDevicePartnerResp getDevicePartner(final String devId) {
            final DdbDevicePartnerResp partner = PwNativeApi.nGetDevicePartner(devId);
            LogUtil.info("[PwLog]getDevicePartner() return=[" + partner + "], deviceUuid=[" + devId + "]");
            return partner;
        }

        public static String getDeviceServerCode(final int deviceid) {
            String login_server_code = null;
            // Returns null when the device has no SDK record.
            final PwDeviceDataV5 sdkDevice = DeviceManager.getDataSource().getSdkDevice(deviceid);
            if (sdkDevice != null) {
                login_server_code = sdkDevice.getLoginServerCode();
            }

            return login_server_code;
        }

        /**
         * 获取分享用户列表
         *
         * @param deviceId 设备ID
         */
        public static List<PwModDeviceSharedUser> getDeviceSharedUserListV1(final int deviceId) {
            final List<PwModDeviceSharedUser> listResult = PwNativeApi.nGetDeviceSharedUserListV1(deviceId);

            return listResult;
        }

        /**
         * 获取分享用户列表
         *
         * @param deviceId 设备ID
         */
        public static List<PwModDeviceSharedUser> getDeviceSharedUserListV2(final int deviceId) {
            return PwNativeApi.nGetDeviceSharedUserListV2(deviceId);
        }

        public static ResponseObject getDeviceWorkParams(final int mode, final int rotation, final int floodlightOn) {
            ResponseObject result = null;
            // Up to 3 attempts. The last response is returned even if it failed, so callers must
            // check isSuc() themselves.
            for (int i = 0; i < 3; i++) {
                result = PwNativeApi.nGetDeviceWorkParams(mode, rotation, floodlightOn);
                if (result.isSuc()) {
                    break;
                }
            }
            return result;
        }

        public static ResponseInt getDownloadLanguageState(final int deviceId) {
            return PwNativeApi.nGetDownloadLanguageState(deviceId);
        }

        public static String getFirmwareVersion(final int deviceID) {
            String shortFirmwareVersion = null;
            final PwModDevWifiInfo wifiInfo = DeviceManager.getDataSource().getDeviceWifiInfo(deviceID);
            if (wifiInfo != null) {
                final String firmwareVersion = wifiInfo.getVersion();
                if (firmwareVersion != null && firmwareVersion.contains("_V")) {
                    shortFirmwareVersion = firmwareVersion.substring(firmwareVersion.indexOf("_V")) + 2;
                }
            }

            return shortFirmwareVersion;
        }

        public static ResponseObject getIPCWiFiList(final int deviceId, final int requestType, final int page, final int pageSize) {
            return PwNativeApi.nGetIPCWiFiList(deviceId, requestType, page, pageSize);
        }

        public static int getIPCWifiConnectStatus(final int deviceId, final int listType) {
            return PwNativeApi.nGetIPCWifiConnectStatus(deviceId, listType);
        }

        public static PwModIndustrialFrequency getIndustrialFrequency(final int deviceId) {
            final ResponseObject<PwModIndustrialFrequency> response = PwNativeApi.nGetIndustrialFrequency(deviceId);
            Logger3.debug("PwLog [IndustrialFrequency]getIndustrialFrequency - response: " + response);
            if (response != null &&
                response.isSuc()) {
                return response.getResponseObject0();
            }

            return null;
        }

        public static PwModLanguage getLanguage(final int deviceId) {
            // The native value is always wrapped in a new PwModLanguage, so this never returns
            // null.
            return new PwModLanguage(PwNativeApi.nGetLanguage(deviceId));
        }

        public static PwModLedStateD getLedStateD(final int deviceId) {
            LogUtil.info("device = " + deviceId + " getLedStateD start.");
            final PwModLedStateD result = PwNativeApi.nGetLedStateD(deviceId);
            // A null native result is logged and passed on to the caller as null.
            if (result == null) {
                LogUtil.info("device = " + deviceId + " getLedStateD failed.");
            }
            return result;
        }

        public static ResponseObject getLowPowerDeviceStatistic(final int deviceId) {
            return (ResponseObject) PwNativeApi.nGetLowPowerDeviceStatistic(
                new ParamDeviceBase(
                    deviceId,
                    2
                )
            );
        }

        public static ResponseInt getLowPowerLight(final int deviceId) {
            return (ResponseInt) PwNativeApi.nGetLowPowerLight(
                new ParamDeviceBase(
                    deviceId,
                    2
                )
            );
        }

        public static PwModNetworkUnstable getNetworkUnstableState(final int deviceId) {
            int retryCount = 3;

            while (retryCount > 0) {
                // Up to 3 attempts, with the same failure rules as getDevWorkMode. Null is
                // returned when all of them fail.
                final ResponseObject<PwModNetworkUnstable> result = PwNativeApi.nGetNetworkUnstableState(deviceId);
                if (result != null &&
                    result.isSuc() &&
                    result.getResponseObject0() != null) {
                    return result.getResponseObject0();
                }
                retryCount --;
            }
            return null;
        }

        public static boolean LinkAiServerDestroy() {
            return PwNativeApi.nAiServerDestroy();
        }

        public static boolean LinkAiServerInit(final String szTokenUrl, final int nMaxThreadCount) {
            return PwNativeApi.nAiServerInit(szTokenUrl, nMaxThreadCount);
        }

        /**
         * 设置WiFi网络AP热点密码
         *
         * @param deviceId 设备id
         * @param pwPws    热点密码
         */
        public static boolean SetPwApPsw(final int deviceId, final String pwPws) {
            return PwNativeApi.nSetPwApPsw(deviceId, pwPws);
        }

        public static PwAIDetectionResult aiDetectionResult(final int deviceId, final byte[] picData, final int picLen, final int timeout) {
            final ResponseObject responseObject = PwNativeApi.nAiDetect(deviceId, picData, picLen, timeout);
            // On failure the error code is logged and null is returned, so callers see no error
            // detail.
            if (!responseObject.isSuc()) {
                LogUtil.infoFormat("aiDetectionResult(%d) fail. error=%d", deviceId, responseObject.getError());
                return null;
            }

            return (PwAIDetectionResult)responseObject.getResponseObject0();
        }

        /**
         * AI交互 图片反馈
         */
        public static int aiFeedbackPicture(final byte[] data, final int len, final int label) {
            // Returns -1 for null data or for a len larger than the buffer; otherwise returns the
            // native result unchanged.
            if (null == data) {
                Logger3.debug("[PwLog]aiFeedbackPicture() fail, data is null.");
                return -1;
            }

            if (len > data.length) {
                Logger3.debug("[PwLog]aiFeedbackPicture() fail, len invalid, data len=[" + len + "], len=[" + data.length + "].");
                return -1;
            }

            final int ret = PwNativeApi.nAiFeedbackPicture(data, len, label);

            Logger3.debug("[PwLog]aiFeedbackPicture() len=[" + len + "], label = [" + label + "], res=[" + ret + "].");

            return ret;
        }

        public static PwAIDetectionServeAddress aiGetServerAddress(final String token, final int mode) {

            ResponseObject<PwAIDetectionServeAddress> responseObject = PwNativeApi.nGetServerAddr(token, mode);

            // Returns null on failure; the result code is only logged.
            if (!responseObject.isSuc()) {
                Logger3.debug("PwLog aiGetServerAddress failed code : " + responseObject.getResCode());
                return null;
            }

            return responseObject.getResponseObject0();
        }

        /**
         * AI交互 图像增强
         */
        public static int aiImageEnhance(final int len, final byte[] data, final int len2, final String path) {
            if (null == data) {
                Logger3.debug("[PwLog]aiImageEnhance() fail, data is null.");
                return -1;
            }

            // Only len2 is checked against data.length; len goes to the native call as given. -1
            // is returned for null data, an oversize len2 or a blank path.
            if (len2 > data.length) {
                Logger3.debug("[PwLog]aiImageEnhance() fail, len invalid, data len=[" + len2 + "], len=[" + data.length + "].");
                return -1;
            }

            if (TextUtil2.isBlank(path)) {
                Logger3.debug("[PwLog]aiImageEnhance() fail, path is blank, path=[" + path + "].");
                return -1;
            }

            final int ret = PwNativeApi.nAiImageEnhance(len, data, len2, 0, path);

            Logger3.debug("[PwLog]aiImageEnhance() len=[" + len2 + "], path = [" + path + "], res=[" + ret + "].");

            return ret;
        }

    }
}
