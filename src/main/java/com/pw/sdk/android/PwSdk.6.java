package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;

import androidx.annotation.NonNull;

import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import com.pw.sdk.pwsdkmodel.model.PwDeviceWorkMode;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmTimeInterval;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModIndustrialFrequency;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.pw.sdk.pwsdkmodel.model.PwModStorageLocation;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.model.PwModVideoBitRate;
import com.pw.sdk.pwsdkmodel.param.ParamNativeCall;
import com.pw.sdk.pwsdkmodel.param.common.ParamDeviceInt;
import com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj;
import com.pw.sdk.pwsdkmodel.param.device.ParamBaseDevice;
import com.pw.sdk.pwsdkmodel.param.device.ParamEncrypt;
import com.pw.sdk.pwsdkmodel.param.device.ParamLedControl;
import com.pw.sdk.pwsdkmodel.param.device.ParamSetLensRotation;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;

import java.nio.ByteBuffer;

/**
 * Static entry points that turn app models into calls on PwNativeApi and pass back its result.
 */
public class PwSdk {
    

    /**
     * Device setting calls. Most return the native result as is. Some retry a fixed number of
     * times and return on the first success, and some first check the device held in
     * DeviceManager.
     */
    public static class PwModuleDevice {

        public static boolean startTalk(int deviceId) {
            ParamBaseDevice deviceInfo = new ParamBaseDevice(deviceId);
            // Each talk or lens method passes its own command code to the generic native call, so
            // the codes must stay distinct.
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40001, deviceInfo));
        }

        public static boolean sendTalkData(int deviceId, byte[] audioData) {
            ParamDeviceObj deviceObj = new ParamDeviceObj();
            deviceObj.setDeviceId(deviceId);
            // The audio is copied into a direct buffer of exactly its length, and a null array
            // throws before any native call. After put, the position sits at the end and is not
            // rewound.
            ByteBuffer audioDataBytes = ByteBuffer.allocateDirect(audioData.length);
            audioDataBytes.put(audioData);
            deviceObj.setParamObj0(audioDataBytes);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40002, deviceObj));
        }

        public static boolean setLensRotation(int deviceId, int value){
            ParamSetLensRotation paramSetLensRotation = new ParamSetLensRotation(deviceId, value);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40000, paramSetLensRotation));
        }

        public static boolean setLanguage(int callbackId, PwModLanguage modelLanguage) {
            int language = modelLanguage.getLanguage();
            return PwNativeApi.nSetLanguage(callbackId, language);
        }

        public static boolean setTimeZoneNo(int callbackId, PwModTimeZone modelTimeZone) {
            int timeNo = modelTimeZone.getTimeNo();
            // Delegates to the int overload with the model's time zone number.
            return setTimeZoneNo(callbackId, timeNo);
        }

        public static boolean setStorageLocation(int deviceId, PwModStorageLocation pwModStorageLocation) {
            // The user id is read from AppClient at call time, so it belongs to whoever is logged
            // in then.
            int userId = AppClient.getInstance().getUserId();
            int storageLocation = pwModStorageLocation.getStorageLocation();
            return PwNativeApi.nSetStorageLocation(deviceId, userId, storageLocation);
        }

        public static boolean setDeviceMotorSpeed(int callbackId, PwDeviceMotorSpeed pwDeviceMotorSpeed) {
            Logger3.log("PwLog setDeviceMotorSpeed deviceId: " + callbackId + " deviceMotorSpeed: " + pwDeviceMotorSpeed);
            // The log line runs before the null check, so a null speed is still logged. Null then
            // returns false without calling native code.
            if (pwDeviceMotorSpeed == null) {
                return false;
            }
            boolean ret = false;
            // At most two attempts; the first success returns at once.
            int size = 2;
            while (size > 0) {
                ret = PwNativeApi.nSetMotorSpeed(callbackId, pwDeviceMotorSpeed);
                Logger3.log("PwLog setDeviceMotorSpeed nSetMotorSpeed-ret: " + ret + "\n retry: " + (2 - size));
                if (ret) {
                    return true;
                }
                size--;
            }
            return false;
        }

        public static boolean setDevWorkMode(int callbackId, PwDeviceWorkMode pwDeviceWorkMode) {
            if (pwDeviceWorkMode == null) {
                return false;
            }
            boolean ret = false;
            // At most three attempts; a null mode returns false before any native call.
            int size = 3;
            while (size > 0) {
                ret = PwNativeApi.nSetDeviceWorkMode(callbackId, pwDeviceWorkMode);
                Logger3.log("PwLog setDevWorkMode nSetDeviceWorkMode-ret: " + ret + "\n retry: " + (3 - size));
                if (ret) {
                    return true;
                }
                size--;
            }
            return false;
        }

        public static boolean setDevWordEnv(int callbackId, int uiRevertVersion, int value) {
            boolean ret = false;
            // At most three attempts; the first success returns at once.
            int size = 3;
            while (size > 0) {
                ret = PwNativeApi.nSetDevWordEnv(callbackId, uiRevertVersion, value);
                Logger3.log("PwLog setDevWordEnv nSetDevWordEnv-wordEnv: " + value + " result: " + ret + "\n retry: " + (3 - size));
                if (ret) {
                    return true;
                }
                size--;
            }
            return false;
        }

        public static boolean setOnvifState(int callbackId, boolean onvifState) {
            return PwNativeApi.nSetOnvifState(callbackId, onvifState);
        }

        public static boolean setOnvifPassword(int callbackId, String password) {
            return PwNativeApi.nSetOnvifPassword(callbackId, password);
        }

        public static boolean setBacklightOptimize(int callbackId, int lightValue) {
            boolean ret = false;
            // At most two attempts; the first success returns at once.
            int size = 2;
            while (size > 0) {
                ret = PwNativeApi.nSetBacklightOptimize(callbackId, lightValue);
                Logger3.log("PwLog setBacklightOptimize nSetBacklightOptimize-val: " + lightValue + " result: " + ret + "\n retry: " + (3 - size));
                if (ret) {
                    return true;
                }
                size--;
            }
            return false;
        }

        public static boolean setChnDisplayPixel(int callbackId, int channel, @NonNull PwModChnDisplayPixel modelChnDisplayPixel) {
            boolean result = PwNativeApi.nSetChnDisplayPixel(callbackId, channel, modelChnDisplayPixel);
            Logger3.log("PwLog [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + channel + " chnDisplayPixel: " + modelChnDisplayPixel + " result: " + result);
            return result;
        }

        public static boolean setLedState(int callbackId, PwModLedState ledState) {
            int userId = AppClient.getInstance().getUserId();
            // ledState must not be null. Its mode goes into the control param, whose value array
            // is filled in below.
            ParamLedControl param = new ParamLedControl(callbackId, userId, ledState.getmMode());
            int[] value = param.getValue();
            // Maps brightness 1..100 onto 30..100; 0 stays off
            int brightness = ledState.getmBright() != 0 ? (ledState.getmBright() * 7) / 10 + 30 : 0;
            value[0] = brightness;

            // Results of 95 or more snap to full brightness, so inputs 93..100 all send 100 and
            // 1..92 send 30..94. For example, 50 gives 35 + 30 = 65, which is sent as is.
            int brightnessLimit = brightness >= 95 ? 100 : brightness;
            value[0] = brightnessLimit;
            // The light duration passes through without clamping.
            value[1] = ledState.getmLightDuraSec();

            // The start time is clamped to 00:00..23:59 and sent as seconds since midnight. For
            // example, 7:30 gives 7*3600 + 30*60 = 27000, and the largest value is 86340.
            int hourStart = Math.min(ledState.getmHourStart(), 23);
            hourStart = Math.max(hourStart, 0);
            int mimStart = Math.min(ledState.getmMinStart(), 59);
            mimStart = Math.max(mimStart, 0);
            int hourToSecStart = hourStart * 3600;
            int minToSecStart = mimStart * 60;
            value[2] = hourToSecStart + minToSecStart;

            // The end time uses the same clamping and encoding. Nothing here orders it against the
            // start time.
            int hourEnd = Math.min(ledState.getmHourEnd(), 23);
            hourEnd = Math.max(hourEnd, 0);
            int minEnd = Math.min(ledState.getmMinEnd(), 59);
            minEnd = Math.max(minEnd, 0);
            int hourTiSecEnd = hourEnd * 3600;
            int minToSecEnd = minEnd * 60;
            value[3] = hourTiSecEnd + minToSecEnd;

            return PwNativeApi.nSetLedState(new ParamDeviceObj(callbackId, param));
        }

        public static boolean setNoNetLedState(int callbackId, PwModLedState ledState) {
            // Same encoding as setLedState, but the user id is fixed at 0 instead of the logged-in
            // user's id.
            ParamLedControl param = new ParamLedControl(callbackId, 0, ledState.getmMode());
            int[] value = param.getValue();
            int brightness = ledState.getmBright() != 0 ? (ledState.getmBright() * 7) / 10 + 30 : 0;
            value[0] = brightness;
            int brightnessLimit = brightness >= 95 ? 100 : brightness;
            value[0] = brightnessLimit;
            value[1] = ledState.getmLightDuraSec();
            int hourStart = Math.min(ledState.getmHourStart(), 23);
            hourStart = Math.max(hourStart, 0);
            int mimStart = Math.min(ledState.getmMinStart(), 59);
            mimStart = Math.max(mimStart, 0);
            int hourToSecStart = hourStart * 3600;
            int minToSecStart = mimStart * 60;
            value[2] = hourToSecStart + minToSecStart;
            int hourEnd = Math.min(ledState.getmHourEnd(), 23);
            hourEnd = Math.max(hourEnd, 0);
            int minEnd = Math.min(ledState.getmMinEnd(), 59);
            minEnd = Math.max(minEnd, 0);
            int hourTiSecEnd = hourEnd * 3600;
            int minToSecEnd = minEnd * 60;
            value[3] = hourTiSecEnd + minToSecEnd;

            return PwNativeApi.nSetLedState(new ParamDeviceObj(callbackId, param));
        }

        public static boolean setLedStateD(int callbackId, PwModLedStateD pwModLedStateD) {
            return PwNativeApi.nSetLedStateD(callbackId, pwModLedStateD);
        }

        public static boolean setEnableCloud(int callbackId, boolean isEnable) {
            return PwNativeApi.nSetEnableCloud(callbackId, isEnable);
        }

        public static boolean setIndustrialFrequency(int callbackId, PwModIndustrialFrequency industrialFrequency) {
            boolean result = PwNativeApi.nSetIndustrialFrequency(callbackId, industrialFrequency);
            Logger3.log("PwLog [IndustrialFrequency]setIndustrialFrequency - result: " + result);
            return result;
        }

        public static boolean setPushScheduleList(int callbackId, PwModScheduleList pwScheduleList) {
            int userId = AppClient.getInstance().getUserId();
            boolean isSetSuccess = false;
            // Up to three attempts with the logged-in user's id. The first success is returned;
            // otherwise the last result, false.
            for (int i = 0; i < 3; i++) {
                isSetSuccess = PwNativeApi.nSetPushScheduleList(callbackId, userId, pwScheduleList);
                Logger3.log("PwLog try time : " + i + " isSetSuccess : " + isSetSuccess);
                if (isSetSuccess) {
                    return isSetSuccess;
                }
            }
            return isSetSuccess;
        }

        public static boolean setScheduleList(int callbackId, PwModScheduleList pwScheduleList) {
            int userId = AppClient.getInstance().getUserId();
            boolean isSetSuccess = false;
            // Same retry rule as setPushScheduleList: up to three attempts, first success wins.
            for (int i = 0; i < 3; i++) {
                isSetSuccess = PwNativeApi.nSetScheduleList(callbackId, userId, pwScheduleList);
                Logger3.log("PwLog try time : " + i + " isSetSuccess : " + isSetSuccess);
                if (isSetSuccess) {
                    return isSetSuccess;
                }
            }
            return isSetSuccess;
        }

        public static boolean setCloudRecordingTime(int callbackId, int value) {
            return PwNativeApi.nSetCloudRecordingTime(callbackId, value);
        }

        public static boolean setCardRecordingTime(int callbackId, int value) {
            return PwNativeApi.nSetCardRecordingTime(callbackId, value);
        }

        public static boolean setAlarmCombind(int callbackId, PwModAlarmState pwModAlarmState) {
            // Each alarm setter sends the logged-in user's id and logs it together with the result
            // and the parameters.
            int userId = AppClient.getInstance().getUserId();
            boolean result = PwNativeApi.nSetAlarmCombind(callbackId, userId, pwModAlarmState);
            LogUtil.info("[PwLog][AlarmState]setAlarmCombind() deviceId=[" + callbackId + "],"
                    + "user=[" + userId + "],return=[" + result + "], param=[" + pwModAlarmState + "]");
            return result;
        }

        public static boolean setAlarmNormal(int callbackId, PwModAlarmState pwModAlarmState) {
            int userId = AppClient.getInstance().getUserId();
            boolean result = PwNativeApi.nSetAlarmNormal(callbackId, userId, pwModAlarmState);
            LogUtil.info("[PwLog][AlarmState]setAlarmNormal() deviceId=[" + callbackId + "],user=["
                    + userId + "],return=[" + result + "], param=[" + pwModAlarmState + "]");
            return result;
        }

        public static boolean setAlarmLowPower(int callbackId, PwModAlarmState pwModAlarmState) {
            int userId = AppClient.getInstance().getUserId();
            boolean result = PwNativeApi.nSetAlarmLowPower(callbackId, userId, pwModAlarmState);
            LogUtil.info("[PwLog][AlarmState]setAlarmLowPower() deviceId=[" + callbackId + "],"
                    + "user=[" + userId + "],return=[" + result + "], param=[" + pwModAlarmState + "]");
            return result;
        }

        public static boolean setAlarmSettingTimeInterval(int callbackId, PwModAlarmTimeInterval pwModAlarmTimeInterval) {
            return PwNativeApi.nSetAlarmSettingTimeInterval(new ParamDeviceObj(callbackId, pwModAlarmTimeInterval, -1));
        }

        /**
         * Returns the native int result unchanged; callers read the status themselves.
         */
        public static int setAlarmSuppression(int callbackId, int type, int value) {
            return PwNativeApi.nSetAlarmSuppression(callbackId, AppClient.getInstance().getUserId(), type, value);
        }

        public static int setAlarmVoice(int callbackId, PwModAlarmVoice pwModAlarmVoice) {
            return PwNativeApi.nSetAlarmVoice(callbackId, pwModAlarmVoice);
        }

        public static int setDeviceAIDetection(int callbackId, int channel, int detectionType, int state, int level) {
            return PwNativeApi.nSetDeviceAIDetection(callbackId, channel, detectionType, state, level);
        }

        public static int setIPCWifiPassword(int callbackId, int channel, String ssid, String password) {
            return PwNativeApi.nSetIPCWifiPassword(callbackId, channel, ssid, password);
        }

        public static boolean setLowPowerLight(int callbackId, int mode) {
            int userId = AppClient.getInstance().getUserId();
            ParamLedControl param = new ParamLedControl(callbackId, userId, mode);
            return PwNativeApi.nSetLowPowerLight(new ParamDeviceObj(callbackId, param, 2));
        }

        public static boolean setNetworkUnstableState(int callbackId, int type, int state) {
            // A native result of 0 means success. Any other result is retried, up to three
            // attempts in all.
            for (int retry = 3; retry > 0; retry--) {
                if (PwNativeApi.nSetNetworkUnstableState(callbackId, type, state) == 0) {
                    return true;
                }
            }
            return false;
        }

        public static boolean setNewZoomLevel(int deviceId, int zoomLevel) {
            Logger3.log("PwLog setNewZoomLevel: " + zoomLevel);
            // Shared devices go through the share variant with the owner's user id. The device
            // must exist in the data source, since a null lookup throws here rather than returning
            // false.
            if (((PwDevice) DeviceManager.getDataSource().getDevice(deviceId)).isShared()) {
                Logger3.log("PwLog setNewZoomLevel: is share");
                return PwNativeApi.nSetNewZoomLevelShare(deviceId, zoomLevel, getOwnerUserId(deviceId));
            }
            return PwNativeApi.nSetNewZoomLevel(deviceId, zoomLevel);
        }

        public static boolean setNoNetStrmEncrypt(int deviceId, String key) {
            // Device id 0 is rejected without a native call.
            if (deviceId == 0) {
                return false;
            }
            // With no network, the fixed "_local_" string takes the place the user name has in
            // setStrmEncryptDefault, and the caller's key takes the place of the MAC.
            ParamEncrypt encrypt = new ParamEncrypt(deviceId, "_local_", key);
            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, encrypt));
        }

        public static boolean setNoNetVolumeInfo(int deviceId, PwModDevVolInfo volInfo) {
            // Unlike setVolumeInfo, this does no device lookup or owner check.
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volInfo, 2));
        }

        public static boolean setPtzMoveTrack(int callbackId, boolean isEnable) {
            return PwNativeApi.nSetPtzMoveTrack(callbackId, AppClient.getInstance().getUserId(), isEnable);
        }

        public static boolean setShareExpire(int deviceId, String uuid, String sharedUserName, int expireTime, int opType, long permission) {
            ResponseBase response = null;
            // At most two attempts. A null response ends at once with false; a timeout or error
            // 102 goes round again; any other error breaks out to the warning below, which logs
            // the last response received.
            for (int retry = 0; retry < 2; retry++) {
                response = PwNativeApi.nSetShareExpire(deviceId, uuid, sharedUserName, expireTime, opType, permission);
                if (ResponseBase.isResponseSuccess(response)) {
                    return true;
                }
                if (response == null) {
                    LogUtil.error("[PwSdk]setShareExpire() response is null, retry count: " + retry + ", deviceId: " + deviceId
                            + ", uuid: " + uuid + ", sharedUserName: " + sharedUserName + ", expireTime: " + expireTime + ", opType: " + opType
                            + ", permission: " + permission);
                    return false;
                }
                if (response.isTimeOutError()) {
                    LogUtil.info("[PwSdk]setShareExpire() timeout, retry count: " + retry + ", deviceId: " + deviceId + ", uuid: "
                            + uuid + ", sharedUserName: " + sharedUserName + ", expireTime: " + expireTime + ", opType: " + opType
                            + ", permission: " + permission);
                } else {
                    // 102: the shared user does not exist (yet), so it is retried
                    if (response.getError() != 102L) {
                        break;
                    }
                    LogUtil.info("[PwSdk]setShareExpire() user not exist, retry count: " + retry + ", deviceId: " + deviceId
                            + ", uuid: " + uuid + ", sharedUserName: " + sharedUserName + ", expireTime: " + expireTime + ", opType: " + opType
                            + ", permission: " + permission);
                }
            }
            LogUtil.warn("[PwSdk]setShareExpire() failed, response: " + response + ", deviceId: " + deviceId + ", uuid: " + uuid
                    + ", sharedUserName: " + sharedUserName + ", expireTime: " + expireTime + ", opType: " + opType + ", permission: " + permission);
            return false;
        }

        public static boolean setSnoozeAlarmInterval(int callbackId, long interval) {
            return PwNativeApi.nSetSnoozeAlarmInterval(callbackId, interval);
        }

        public static boolean setStrmEncryptDefault(int deviceId) {
            PwDeviceBase device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                return false;
            }
            AppClient instance = AppClient.getInstance();
            boolean owner = device.isOwner();
            // The stream key is derived from the owner's user name, or the share name for shared devices
            String userName;
            if (owner) {
                userName = instance.getUserName();
            } else {
                userName = device.getShareName();
            }
            // A device without a share name, or a session without a user name, gets no key and
            // returns false.
            if (userName == null) {
                LogUtil.error("[PwSdk]setStrmEncryptDefault firstKey is null, isOwner=" + owner);
                return false;
            }
            // Lower-cased so the key does not depend on the letter case of the name.
            String firstKey = userName.toLowerCase();
            ParamEncrypt encrypt = new ParamEncrypt(deviceId, firstKey, device.getMac());
            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, encrypt));
        }

        public static boolean setTfRecord(int callbackId, PwModTfRecord tfRecord) {
            return PwNativeApi.nSetTfRecord(callbackId, AppClient.getInstance().getUserId(), tfRecord);
        }

        public static boolean setTimeFormat(int callbackId, int dateFormat, int hourFormat, int displayMode) {
            // Up to three attempts. 0 is success and 1 is a final failure that returns at once;
            // any other result is retried.
            for (int retry = 3; retry > 0; retry--) {
                int result = PwNativeApi.nSetTimeFormat(callbackId, dateFormat, hourFormat, displayMode);
                if (result == 0) {
                    return true;
                }
                if (result == 1) {
                    return false;
                }
            }
            return false;
        }

        public static boolean setVideoBitRate(int callbackId, PwModVideoBitRate bitRate) {
            return PwNativeApi.nSetVideoBitRate(callbackId, AppClient.getInstance().getUserId(), bitRate);
        }

        public static boolean setVisualAngleType(int deviceId, String productType, int visualAngleType) {
            LogUtil.info("setVisualAngleType() deviceId = [" + deviceId + "], productType = [" + productType + "], visualAngleType = ["
                    + visualAngleType + "]");
            // The device is built from the product type alone, not looked up by id, so only its
            // capability flags matter here.
            PwDevice device = DeviceDataUtil.createDeviceByParams(productType);
            boolean lowPower = device.isLowPower();
            boolean supportFishEye = device.isSupportFishEye();
            // Maps the visual angle type to a rotation angle in degrees
            int angle = 270;
            // Devices that are neither low power nor fish-eye accept only 2 → 270 and 4 → 90.
            // Low-power or fish-eye devices accept 0 → 270, 1 → 90, 2 → 0 and 4 → 180. Any other
            // type returns false without a native call.
            if (!lowPower && !supportFishEye) {
                if (visualAngleType != 2) {
                    if (visualAngleType != 4) {
                        LogUtil.infoFormat("setVisualAngleType(%d, %s, %d) Y not support.", deviceId, productType, visualAngleType);
                        return false;
                    }
                    angle = 90;
                }
            } else if (visualAngleType != 0) {
                if (visualAngleType != 1) {
                    if (visualAngleType != 2) {
                        if (visualAngleType != 4) {
                            LogUtil.infoFormat("setVisualAngleType(%d, %s, %d) not support.", deviceId, productType, visualAngleType);
                            return false;
                        }
                        angle = 180;
                    } else {
                        angle = 0;
                    }
                } else {
                    angle = 90;
                }
            }
            LogUtil.info(FormatUtil.format("setVisualAngleType(%d, %d).", deviceId, angle));
            return PwNativeApi.nSetVisualAngleType(new ParamDeviceInt(deviceId, angle, 2));
        }

        public static boolean setVolumeInfo(int deviceId, PwModDevVolInfo volInfo) {
            LogUtil.info("PwLog:setVolumeInfo(" + deviceId + ").");
            PwDeviceBase device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                LogUtil.info("PwLog:setVolumeInfo(" + deviceId + ") device is null.");
                return false;
            }
            // Only an owner type of 0 or less may set the volume; any positive type is refused.
            if (device.getOwnerType() > 0) {
                LogUtil.info("PwLog:setVolumeInfo(" + deviceId + ") not owner.");
                return false;
            }
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volInfo, 2));
        }

        public static boolean setZoomLevel(int callbackId, int zoomLevel) {
            return PwNativeApi.nSetZoomLevel(callbackId, zoomLevel);
        }

        public static boolean setZoomRate(int callbackId, int zoomRate) {
            Logger3.log("setNewZoomLevel: " + zoomRate);
            // Always uses the non-share call, even for a shared device, unlike setNewZoomLevel.
            return PwNativeApi.nSetNewZoomLevel(callbackId, zoomRate);
        }
    }
}
