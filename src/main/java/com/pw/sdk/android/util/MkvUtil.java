/*
 * Stores per-app, per-user and per-device settings, timestamps and cached JSON in MMKV through
 * static getters and setters, grouped by feature. Keys are built by joining a prefix constant with
 * the current user id from AppClient, a device id, and for cloud data also the connected server
 * code, so a setter and its getter must build the same key. Many features pair a setter that
 * stores a timestamp or counter with a check that compares it against System.currentTimeMillis()
 * to limit how often prompts, uploads and caches refresh. Objects are stored as JSON from Gson,
 * GsonUtils or JsonUtil, and readers return null or a default when an entry is absent or cannot be
 * parsed.
 */
package com.pw.sdk.android.util;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import app.convert.JsonUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calviza.web.wisdomtree.entity.ModThirdRemoteControlData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calviza.lib_common_base.base.mkv.PwMkvKeySdkConst;
import com.calviza.lib_common_base.base.model.device.ModelAlarmFeedbackPack;
import com.calviza.lib_common_base.base.model.http.Data4gCardSubscribe;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Mkv辅助工具
 */
public final class MkvUtil implements PwMkvKeySdkConst {

    /**
     * Crash bookkeeping keys are used as they are, with no user or device suffix, so each holds
     * one app-wide value.
     */
    public static final String KEY_CRASH_COUNT = "crash_count";
    public static final String KEY_CRASH_TIME = "crash_time";
    public static final String KEY_CRASH_APP_VERSION = "crash_app_version";

    /**
     * Prefixes ending in "_" are completed at call time: in this class the white-light key gets
     * userId + "_" + devId, and the local device list gets the latest login user id.
     */
    public static final String MKey_userDeviceNoSmartAlarmWhiteLight = "key_userDeviceNoSmartAlarmWhiteLight_";
    public static final String MKey_userLocalDeviceList = "key_userLocalDeviceList_";

    public static final String MKey_accountLastLoginData = "key_accountLastLoginData";
    public static final String MKey_accountLoginHistoryData = "key_accountLoginHistoryData";
    static final String TAG = "MkvHelper";
    public static final String MKey_isAutoAccountLoginFlag = "key_isAutoAccountLoginFlag";
    public static final String MKey_userSellerCode = "key_userSellerCode_";
    public static final String MKey_userSellerCodeValidityTime = "key_userSellerCodeValidityTime_";
    public static final String MKey_accountOldLastLoginReadFlag = "key_accountOldLastLoginReadFlag";
    public static final String MKey_accountLoginOldHistoryReadFlag = "key_accountLoginOldHistoryReadFlag";

    public static final String MKey_DEVICE_LED_STATE = "key_DeviceLedState_";
    public static final String MKey_DeviceBluetoothAddress = "key_DeviceBluetoothAddress_";
    /**
     * 设备AI警告反馈
     */
    public static final String MKey_DeviceAlarmAiFeedback = "key_DeviceAlarmAiFeedback_dev_";
    /**
     * 第三方远程控制相关
     */
    public static final String MKey_thirdRemoteControlData = "key_thirdRemoteControlData";
    /**
     * 是否支持TF卡已满状态
     */
    public static final String MKey_isSupportTfFullState = "key_isSupportTfFullState_";

    public static final String MKey_uploadDevParamTim = "key_uploadDevParamTim_";

    /**
     * In the methods here, prefixes with a trailing "_" get a user id or device id appended. Those
     * without one are used as full keys, or get "_test" appended, as the ad config keys do.
     */
    public static final String MKey_CloudSubsPlanJoinTime = "key_cloudSubsPlanJoinTime_";
    public static final String MKey_CloudUpUploadCloseNeverTip = "key_cloudUpUploadCloseDialogShowTim_";
    public static final String MKey_CloudUpUploadCloseTipLastTime = "key_cloudUpUploadCloseDialogLastShowTime_";
    public static final String MKey_alarmMuchTipLastTim = "key_alarmMuchTipLastTim_";
    public static final String MKey_alarmMuchTipNeverTip = "key_alarmMuchTipNeverTip_";
    public static final String MKey_appAdConfig = "key_appAdConfig";
    public static final String MKey_appAdConfigValidityTime = "key_appAdConfigValidityTime";
    public static final String MKey_checkDeviceFwLastVerOneTimeInDay = "key_checkDeviceFwLastVerOneTimeInDay_";
    public static final String MKey_detectAndNoticeClosNeverTip = "key_detectAndNoticeClosNeverTip_";
    public static final String MKey_detectAndNoticeClosTipLastTim = "key_detectAndNoticeClosTipLastTim_";
    public static final String MKey_devSdCardAbnormalTipTim = "key_devSdCardAbnormalTipTim_";
    public static final String MKey_devShareAccountList_ = "key_devShareAccountList_";
    public static final String MKey_devSolarChangingAbnormalNeverTip = "key_devSolarChangingAbnormalNeverTip_";
    public static final String MKey_devTimeZoneCorrectIgnoreTime = "key_devTimeZoneCorrectIgnoreTime_";
    public static final String MKey_device_4g_card_Attribute = "key_Device4gCardAttribute_";
    public static final String MKey_device_4g_card_info = "key_Device4gCardInfo_";
    public static final String MKey_homeCustomerServiceLastShowTime = "key_homeCustomerServiceLastShowTime_";
    public static final String MKey_homeCustomerServiceShowCount = "key_homeCustomerServiceShowCount_";
    public static final String MKey_isRecoverLowLightEnhance = "key_isRecoverLowLightEnhance_";
    public static final String MKey_unitGunDragGuide = "key_unitGunDragGuide_";
    public static final String MKey_unitGunZoomGuide = "key_unitGunZoomGuide_";
    public static final String MKey_uploadLowPowerDeviceLogs = "key_uploadLowPowerDeviceLogs_";
    public static final String MKey_uploadLowPowerWorkStateLogs = "key_uploadLowPowerWorkStateLogs_";
    public static final String MKey_user4gCardSubscribe = "key_user4gCardSubscribe_";
    public static final String MKey_userAdConsumeInfo = "key_userAdConsumeInfo_";
    public static final String MKey_userCloudRcaConsume = "key_userDataCloudRcaConsume";
    public static final String MKey_userCloudSubsState = "key_userCloudSubsState_";
    public static final String MKey_userCloudUnSubsHasTip = "key_userCloudUnSubsHasTip_";
    public static final String MKey_userDiscoverRedTip = "key_userDiscoverRedTip_";
    public static final String MKey_userInstagramRedDotStatus = "key_userInstagramRedDotStatus_";
    public static final String MKey_userPlayLandPreviewMode = "key_userPlayLandPreviewMode_";
    public static final String MKey_userPlayVerPreviewMode = "key_userPlayVerPreviewMode_";
    public static final String MKey_userWorkReportEnable = "key_userWorkReportEnable_";
    public static final String MKey_userWorkReportEnableLastReqTime = "key_userWorkReportEnableLastReqTime_";

    /*--- 崩溃记录 ---*/

    public static String getCrashAppVersion() {
        // Returns "" rather than null when no crash version has been stored.
        return MmkvUtil.getString(KEY_CRASH_APP_VERSION, "");
    }

    public static void setCrashAppVersion(String version) {
        MmkvUtil.putString(KEY_CRASH_APP_VERSION, version);
    }

    public static int getCrashCount() {
        return MmkvUtil.getInt(KEY_CRASH_COUNT, 0);
    }

    public static void setCrashCount(int count) {
        MmkvUtil.putInt(KEY_CRASH_COUNT, count);
    }

    /**
     * 0L means no crash time has been recorded.
     */
    public static long getCrashTime() {
        return MmkvUtil.getLong(KEY_CRASH_TIME, 0L);
    }

    public static void setCrashTime(long time) {
        MmkvUtil.putLong(KEY_CRASH_TIME, time);
    }

    /**
     * 设置是否支持TF卡已满状态
     */
    public static void setSupportTfFullState(int devId, boolean isSupport) {
        // The key is prefix + devId with no user id, so this flag is shared by every account that
        // uses the same device id.
        MmkvUtil.putBoolean(MKey_isSupportTfFullState + devId, isSupport);
    }

    /**
     * 获取是否支持TF卡已满状态
     */
    public static boolean isSupportTfFullState(int devId) {
        return MmkvUtil.getBoolean(MKey_isSupportTfFullState + devId);
    }

    /**
     * 第三方遥控器数据
     */
    public static ModThirdRemoteControlData getLocalThirdRemoteControlData() {
        // A single app-wide entry, not keyed by user or device.
        final String jsonString = MmkvUtil.getString(MKey_thirdRemoteControlData);
        Logger3.debug(TAG + "[ThirdRemoteControl]getLocalThirdRemoteControlList - jsonString: " + jsonString);
        // An unset or empty entry returns null without trying to parse it.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            // Malformed JSON is logged and falls through to the final null, so callers get null
            // for both missing and broken data.
            return new Gson().fromJson(jsonString, ModThirdRemoteControlData.class);
        } catch (JsonSyntaxException e) {
            Logger3.warn(TAG + "[ThirdRemoteControl]getLocalThirdRemoteControlList - JsonSyntaxException: " + e);
        }
        return null;
    }

    public static void setLocalThirdRemoteControlData(@NonNull ModThirdRemoteControlData data) {
        Logger3.debug(TAG + "[ThirdRemoteControl]setLocalThirdRemoteControlData - ModelThirdRemoteControlData: " + data);
        try {
            // Only a non-empty JSON string is written; otherwise the earlier stored value stays
            // and the failure is only logged.
            final String jsonString = new Gson().toJson(data);
            if (!TextUtils.isEmpty(jsonString)) {
                MmkvUtil.putString(MKey_thirdRemoteControlData, jsonString);
                return;
            }
        } catch (JsonSyntaxException e) {
            Logger3.warn(TAG + "[ThirdRemoteControl]setLocalThirdRemoteControlData - JsonSyntaxException: " + e);
        }
        Logger3.info(TAG + "[ThirdRemoteControl]setLocalThirdRemoteControlData - FAILED");
    }

    /**
     * 设置设备的蓝牙地址(传入的是devId)
     */
    public static void setDeviceBluetoothAddress(String devId, String address) {
        // An empty device id or address is ignored, so a cached address cannot be cleared through
        // this setter.
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(address)) {
            return;
        }
        MmkvUtil.putString(MKey_DeviceBluetoothAddress + devId, address);
    }

    /**
     * 获取设备的蓝牙地址(传入的是devId)
     *
     * @return 空时说明以前没有缓存
     */
    public static String getDeviceBluetoothAddress(String devId) {
        // An empty device id returns null without reading storage; otherwise the stored string is
        // returned as MmkvUtil gives it.
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        return MmkvUtil.getString(MKey_DeviceBluetoothAddress + devId);
    }


    /**
     * 保存经销商代码，并设置3天有效期
     */
    public static void setUserPartnerCodeWithValidityTime(long sellerCode) {
        //经销商代码
        MmkvUtil.putLong(MKey_userSellerCode + AppClient.getInstance().getUserId(), sellerCode);
        //判断该经销商代码是否在有效期
        MmkvUtil.putLong(MKey_userSellerCodeValidityTime, System.currentTimeMillis()
                + 259200000L);
    }

    /**
     * 获取有效期内的经销商代码，过期或不存在时返回 -1
     */
    public static long getUserSellerCode() {
        // setUserPartnerCodeWithValidityTime writes an expiry of now + 259200000 ms (3 days) under
        // a key with no user suffix. An unset expiry reads as 0, which is always in the past, so
        // -1 is returned.
        final long validity = MmkvUtil.getLong(MKey_userSellerCodeValidityTime, 0);
        Logger3.debug(TAG + " getAppAdConfWithValidity - validity: " + validity);
        //check time
        if (System.currentTimeMillis() > validity) {
            // Example: a code saved at time T gets expiry T + 259200000; at T + 259200001 this
            // returns -1 even though the code itself is still stored.
            return -1L;
        }
        // Within the validity window, -1 is also returned when this user has no stored code.
        return MmkvUtil.getLong(MKey_userSellerCode + AppClient.getInstance().getUserId(),
                -1L);
    }

    /**
     * 获取用户的云服务订阅状态
     */
    public static int getUserCloudSubsState() {
        // Builds the same key as the read below, so the log shows exactly which entry is read.
        Logger3.debug(TAG + "getUserCloudSubsState - " + "key=" + MKey_userCloudSubsState +
                AppClient.getInstance().getUserId() + "_" +
                AppClient.getInstance().getSdkConnectedServerCode());
        // The key is prefix + userId + "_" + serverCode; for example, user 42 on server 3 gives
        // "key_userCloudSubsState_42_3". A result of -1 means no state has been stored for that
        // pair.
        return MmkvUtil.getInt(MKey_userCloudSubsState +
                        AppClient.getInstance().getUserId() + "_" +
                        AppClient.getInstance().getSdkConnectedServerCode(),
                -1);
    }

    /**
     * 设置用户的云服务订阅状态
     */
    public static void setUserCloudSubsState(int subsState) {
        // Must build the key exactly as getUserCloudSubsState does. A different server code gives
        // a different key, so a state saved on one server is not seen on another.
        MmkvUtil.putInt(MKey_userCloudSubsState +
                        AppClient.getInstance().getUserId() + "_" +
                        AppClient.getInstance().getSdkConnectedServerCode(),
                subsState);
    }

    /**
     * 设置 是否应该显示 云服务“未订阅”服务提示语
     */
    public static void setUserCloudUnSubsHasTip(boolean isUnSubsHasTip) {
        MmkvUtil.putBoolean(MKey_userCloudUnSubsHasTip + AppClient.getInstance().getUserId(),
                isUnSubsHasTip);
    }

    /**
     * 获取 是否应该显示 云服务“未订阅”服务提示语
     */
    public static boolean getUserCloudUnSubsHasTip() {
        // A user with no stored value reads false.
        return MmkvUtil.getBoolean(MKey_userCloudUnSubsHasTip + AppClient.getInstance().getUserId(),
                false);
    }

    /**
     * 获取用户指定设备的无智能告警白光记录值，默认为 1
     */
    public static int getRecUserDeviceNoSmartAlarmWhiteLight(int devId) {
        // The key is prefix + userId + "_" + devId, and a device that has never been set reads as
        // 1.
        return MmkvUtil.getInt(MkvUtil.MKey_userDeviceNoSmartAlarmWhiteLight + AppClient.getInstance().getUserId()
                + "_" + devId, 1);
    }

    /**
     * 设置用户指定设备的无智能告警白光记录值
     */
    public static void setRecUserDeviceNoSmartAlarmWhiteLight(int devId, int enable) {
        MmkvUtil.putInt(MkvUtil.MKey_userDeviceNoSmartAlarmWhiteLight + AppClient.getInstance().getUserId()
                + "_" + devId, enable);
    }

    /**
     * 清空用户的云存储消费记录
     */
    public static void clearUserCloudRcaConsumeEmpty() {
        // Overwrites the entry with an empty string rather than calling MmkvUtil.remove. The key uses the
        // same user and server parts as the subscription state.
        MmkvUtil.putString(MKey_userCloudRcaConsume + AppClient.getInstance().getUserId() + "_" +
                        AppClient.getInstance().getSdkConnectedServerCode(),
                "");
    }

    public static boolean updateUserLocalDevices(@NonNull List<PwDevice> dataList) {
        Logger3.debug(TAG + " [GetDevice]updateUserLocalDevices - dataList: " + dataList.size());
        try {
            if (dataList.isEmpty()) {
                // An empty list writes null under the key and then falls through to return false,
                // so false does not always mean nothing was written. This entry is keyed by
                // getLatestLoginUserId, unlike most entries here, which use getUserId.
                MmkvUtil.putString(MKey_userLocalDeviceList + AppClient.getInstance().getLatestLoginUserId(), null);
            } else {
                // GsonUtils.getListType supplies the List<PwDevice> type, so serialization keeps
                // the element type.
                final Type type = GsonUtils.getListType(PwDevice.class);
                final String jsonStr = GsonUtils.toJson(dataList, type);
                if (jsonStr != null) {
                    MmkvUtil.putString(MKey_userLocalDeviceList + AppClient.getInstance().getLatestLoginUserId(), jsonStr);
                    // This method returns true only here, after non-null JSON has been written.
                    return true;
                }

                Logger3.warn(TAG + " [GetDevice]updateUserLocalDevices - toJson jsonStr is null");
            }
        } catch (Exception e) {
            Logger3.warn(TAG + " [GetDevice]updateUserLocalDevices - Exception: " + e);
        }
        return false;
    }

    /**
     * 是否允许该用户 发现页面显示小红点提醒
     */
    public static boolean getUserDiscoverRedHasTip() {
        // Defaults to false when this user has no stored value.
        return MmkvUtil.getBoolean(MKey_userDiscoverRedTip + AppClient.getInstance().getUserId(), false);
    }

    /**
     * 设置用户 是否允许该用户 发现页面显示小红点提醒
     */
    public static void setUserDiscoverRedTip(boolean isShowRedHasTip) {
        MmkvUtil.putBoolean(MKey_userDiscoverRedTip + AppClient.getInstance().getUserId(),
                isShowRedHasTip);
    }

    /**
     * 是否允许用户上报工作报告
     */
    public static boolean isUserWorkReportEnable() {
        return MmkvUtil.getBoolean(MKey_userWorkReportEnable + AppClient.getInstance().getUserId(),
                false);
    }

    /**
     * 更新用户 是否上报工作报告的状态
     */
    public static void updateUserWorkReportEnable(boolean enable, long reqTime) {
        // The flag and the request time are stored together, so isUserWorkReportNeedQuery measures
        // from the last answer received.
        MmkvUtil.putBoolean(MKey_userWorkReportEnable + AppClient.getInstance().getUserId(),
                enable);
        MmkvUtil.putLong(MKey_userWorkReportEnableLastReqTime + AppClient.getInstance().getUserId(),
                reqTime);
    }

    /**
     * 是否需要查询用户是否允许上报工作报告（距上次查询超过3天）
     */
    public static boolean isUserWorkReportNeedQuery() {
        final long lastReqTime = MmkvUtil.getLong(MKey_userWorkReportEnableLastReqTime
                + AppClient.getInstance().getUserId(), 0);
        // No recorded request (0 or negative) means a query is needed now.
        if (lastReqTime <= 0) {
            return true;
        }

        // passTime is the time past the 3-day mark. For example, with lastReqTime T, at T +
        // 259199999 it is -1 and this returns false; at T + 259200000 it is 0 and this returns
        // true.
        final long passTime = System.currentTimeMillis() - (lastReqTime + 259200000L);
        return passTime >= 0;
    }

    /**
     * 是否允许显示客服按钮
     */
    public static boolean isHomeCustomerServiceShowEnable() {
        // count is the number of times the prompt has been closed; it is raised only by
        // setHomeCustomerServiceClose.
        int count = MmkvUtil.getInt(MKey_homeCustomerServiceShowCount +
                AppClient.getInstance().getUserId(), 0);
        Logger3.debug(TAG + " isHomeCustomerServiceShowEnable - count: " + count);
        if (count >= 3) { //3次已经显示，后续不显示
            return false;
        }

        //上次显示时间
        final long lastShowTime = MmkvUtil.getLong(MKey_homeCustomerServiceLastShowTime
                + AppClient.getInstance().getUserId(), 0);
        //第一次
        if (lastShowTime == 0) {
            // This is checked before count, so a missing timestamp shows the button whatever the
            // count is.
            return true;
        }

        //尚未关闭过
        if (count == 0) {
            return true;
        }

        //关闭1次后间隔1周
        if (count == 1) {
            // After the first close, passTime stays negative until 604800000 ms (7 days) after
            // that close. For example, closed at T, at T + 6 days passTime is -86400000 and the
            // button stays hidden.
            final long passTime = System.currentTimeMillis() - (lastShowTime + 604800000L);
            Logger3.debug(TAG + " isHomeCustomerServiceShowEnable - 2, passTime: " + passTime
                    + ", passDay: " + passTime / 86400000L);
            return passTime >= 0;
        }
        if (count == 2) { //关闭2次后间隔1月
            //1个月
            final long passTime = System.currentTimeMillis() - (lastShowTime + 2592000000L);
            // After the second close, the wait is 2592000000 ms (30 days) from the latest close,
            // because the setter overwrites the time on every close.
            Logger3.debug(TAG + " isHomeCustomerServiceShowEnable - 3, passTime: " + passTime
                    + ", passDay: " + passTime / 86400000L);
            return passTime >= 0;
        }

        // Reached only when the stored count is negative.
        return false;
    }

    /**
     * 记录首页客服提醒被关闭的次数和时间
     */
    public static void setHomeCustomerServiceClose() {
        // Reads the same per-user counter that isHomeCustomerServiceShowEnable checks.
        int count = MmkvUtil.getInt(MKey_homeCustomerServiceShowCount +
                AppClient.getInstance().getUserId(), 0);
        Logger3.debug(TAG + " setHomeCustomerServiceClose - count: " + count);
        // At 3 both the counter and the time stop changing, which matches the permanent hide in
        // the check.
        if (count >= 3) { //3次已经显示，后续不显示
            return;
        }

        count++; //+1
        // The new count and the timestamp written next together set the next wait in
        // isHomeCustomerServiceShowEnable.
        MmkvUtil.putInt(MKey_homeCustomerServiceShowCount + AppClient.getInstance().getUserId(), count);
        //时间
        MmkvUtil.putLong(MKey_homeCustomerServiceLastShowTime + AppClient.getInstance().getUserId(),
                System.currentTimeMillis());
    }

    /**
     * 低光增强 恢复状态
     */
    public static boolean isRecoverLowLightEnhance(int devId) {
        // Per user and per device: the key is prefix + userId + "_" + devId, and it defaults to
        // false.
        return MmkvUtil.getBoolean(MkvUtil.MKey_isRecoverLowLightEnhance +
                AppClient.getInstance().getUserId() + "_" + devId, false);
    }

    /**
     * 低光增强 恢复状态
     */
    public static void setIsRecoverLowLightEnhance(int devId, boolean isRecover) {
        MmkvUtil.putBoolean(MkvUtil.MKey_isRecoverLowLightEnhance +
                AppClient.getInstance().getUserId() + "_" + devId, isRecover);
    }

    /*--- 广告 ---*/

    /**
     * 获取有效期内的APP广告配置
     */
    public static String getAppAdConfWithValidity(boolean isTest) {
        //test mode
        String key = MKey_appAdConfig, key2 = MKey_appAdConfigValidityTime;
        // isTest adds "_test" to both the config key and its expiry key, so test and production
        // configs are cached separately; the getter and the setter must be given the same flag.
        if (isTest) {
            key += "_test";
            key2 += "_test";
        }

        // An unset expiry reads 0, so an empty cache counts as expired and null is returned.
        final long validity = MmkvUtil.getLong(key2, 0);
        Logger3.debug(TAG + " getAppAdConfWithValidity - validity: " + validity);
        //check time
        if (System.currentTimeMillis() > validity) {
            return null;
        }
        // Inside the window the stored JSON is returned unchanged.
        return MmkvUtil.getString(key);
    }

    /**
     * 保存APP广告配置，有效期12小时
     */
    public static void setAppAdConfWithValidity(String adJson, boolean isTest) {
        // Empty JSON is ignored, leaving any earlier config and its expiry untouched.
        if (TextUtils.isEmpty(adJson)) {
            return;
        }

        //test mode
        String key = MKey_appAdConfig, key2 = MKey_appAdConfigValidityTime;
        if (isTest) {
            key += "_test";
            key2 += "_test";
        }

        // The config and its expiry of now + 43200000 ms (12 hours) are written as two separate
        // puts, and the getter relies on the expiry alone to decide whether the config is still
        // valid.
        MmkvUtil.putString(key, adJson);
        //时间
        MmkvUtil.putLong(key2, System.currentTimeMillis() + 43200000L);
    }

    /**
     * 指定设备的时区校正提醒是否可以显示（未忽略过或距上次忽略已超过1天）
     */
    public static boolean isDevTimeZoneCorrectIgnoreTimeEnable(int devId) {
        // Holds the time passed to updateDevTimeZoneCorrectIgnoreTime, keyed only by devId, with 0
        // meaning never ignored. Because the day check uses Math.abs, a stored time more than a
        // day in the future also allows the reminder; for example, tip = now + 2 days returns
        // true.
        final long tip = MmkvUtil.getLong(MKey_devTimeZoneCorrectIgnoreTime + devId);
        //not exist
        if (tip == 0) {
            return true;
        }

        //已经过了1天
        return Math.abs(System.currentTimeMillis() - tip) >= 86400000L;
    }

    /**
     * 更新忽略的时间
     */
    public static void updateDevTimeZoneCorrectIgnoreTime(int devId, long tip) {
        // The caller supplies the time; isDevTimeZoneCorrectIgnoreTimeEnable measures one day from
        // it.
        MmkvUtil.putLong(MKey_devTimeZoneCorrectIgnoreTime + devId, tip);
    }

    /**
     * 指定设备的太阳能充电异常提醒是否可以显示
     */
    public static boolean isDevSolarChangingAbnormalTipEnable(int devId) {
        // Once setDevSolarChangingAbnormalNeverTip has run for a device, this returns false;
        // nothing in this class resets it.
        boolean enable = !MmkvUtil.getBoolean(MKey_devSolarChangingAbnormalNeverTip + devId, false);
        return enable;
    }

    /**
     * 设置指定设备的太阳能异常提醒不再提示
     */
    public static void setDevSolarChangingAbnormalNeverTip(int devId) {
        MmkvUtil.putBoolean(MKey_devSolarChangingAbnormalNeverTip + devId, true);
    }

    /**
     * TF卡异常提醒是否可以显示（距上次提醒超过1天）
     */
    public static boolean isTfStateAbnormalTipEnable(int devId) {
        // An unset value reads 0 and negative values are treated the same way, so the first alert
        // always shows.
        final long tip = MmkvUtil.getLong(MKey_devSdCardAbnormalTipTim + devId, 0);
        //not exist
        if (tip <= 0) {
            return true;
        }

        //一天后提示
        final long passTime = System.currentTimeMillis() - (tip + 86400000L);
        // Example: with the last tip at T, at T + 86400000 passTime is 0 and the tip is allowed
        // again.
        return passTime >= 0;
    }

    /**
     * 更新TF卡异常的提示时间
     */
    public static void setTfStateAbnormalTipCurrTime(int devId) {
        // Records the current time; calling it after showing the tip starts the 1-day wait.
        MmkvUtil.putLong(MKey_devSdCardAbnormalTipTim + devId, System.currentTimeMillis());
    }

    /**
     * 是否上传设备工作状态 时间限制
     * 上次上行传的执行时间 到上传的时间差 >  6 * 60 * 60 * 1000
     *
     * @return true-可以上传；false-不能
     */
    public static boolean isEnableUploadDevWorkStateWithTimeLimit() {
        //获取上次上传的时间
        final long last = MmkvUtil.getLong(MkvUtil.MKey_uploadLowPowerWorkStateLogs +
                AppClient.getInstance().getUserId(), 0);
        //check
        final long passTime = System.currentTimeMillis() - last - 21600000L;
        //不存在，第一次
        return last <= 0 || passTime >= 0;
    }

    /**
     * 记录上传设备工作状态的时间戳
     */
    public static void setUploadDevWorkStateWithCurrTime() {
        //记录上传的时间
        MmkvUtil.putLong(MKey_uploadLowPowerWorkStateLogs + AppClient.getInstance().getUserId(),
                System.currentTimeMillis());
    }

    /**
     * 是否上传低电量设备信息 时间限制
     * 上次上行传的执行时间 到上传的时间差 >  6 * 60 * 60 * 1000
     *
     * @return true-可以上传；false-不能
     */
    public static boolean isEnableUploadLowPowerDevParamWithTimeLimit() {
        //获取上次上传的时间
        final long last = MmkvUtil.getLong(MkvUtil.MKey_uploadLowPowerDeviceLogs +
                AppClient.getInstance().getUserId(), 0);
        //check
        final long passTime = System.currentTimeMillis() - last - 21600000L;
        //不存在，第一次
        return last <= 0 || passTime >= 0;
    }

    /**
     * 记录上传低电量设备信息的时间戳
     */
    public static void setUploadLowPowerDevParamWithCurrTime() {
        //记录上传的时间
        MmkvUtil.putLong(MKey_uploadLowPowerDeviceLogs + AppClient.getInstance().getUserId(),
                System.currentTimeMillis());
    }

    /**
     * The entry is keyed by devId only, with no user id.
     */
    public static ModelAlarmFeedbackPack getDeviceAlarmAiFeedback(String devId) {
        String json = MmkvUtil.getString(MKey_DeviceAlarmAiFeedback + devId);
        try {
            // Any exception during parsing is logged and turned into a null result.
            return GsonUtils.fromJson(json, ModelAlarmFeedbackPack.class);
        } catch (Exception e) {
            Logger3.error("[MkvHelper]getDeviceAlarmAiFeedback() parse fail", e);
        }
        return null;
    }

    /**
     * 设置设备AI告警反馈内容
     */
    public static void setDeviceAlarmAiFeedback(String devId, ModelAlarmFeedbackPack data) {
        // Stores whatever GsonUtils.toJson returns for data, without the emptiness check used for
        // the third-party remote control data.
        String json = GsonUtils.toJson(data);
        MmkvUtil.putString(MKey_DeviceAlarmAiFeedback + devId, json);
    }

    /**
     * 删除设备AI告警反馈内容
     */
    public static void removeDeviceAlarmAiFeedback(String devId) {
        // Deletes the key instead of writing an empty value.
        MmkvUtil.remove(MKey_DeviceAlarmAiFeedback + devId);
    }

    /**
     * 获取Instagram小红点状态
     */
    public static boolean getUserInstagramRedDotStatus() {
        // Uses the one-argument getBoolean, so the value for an unset user comes from MmkvUtil's
        // own default.
        return MmkvUtil.getBoolean(MKey_userInstagramRedDotStatus + AppClient.getInstance().getUserId());
    }

    /**
     * 设置Instagram小红点状态
     */
    public static void setUserInstagramRedDotStatus(boolean isReDot) {
        MmkvUtil.putBoolean(MKey_userInstagramRedDotStatus + AppClient.getInstance().getUserId(), isReDot);
    }

    /**
     * 获取用户的4G卡订阅信息
     */
    public static Data4gCardSubscribe getUser4gCardSubscribe() {
        // A missing entry reads as "", which is passed to JsonUtil.fromJson; what is returned for
        // that case depends on JsonUtil.
        final String jsonStr = MmkvUtil.getString(MKey_user4gCardSubscribe + AppClient.getInstance().getUserId(), "");
        Logger3.debug(TAG + " [4gCardTag] getUser4gCardSubscribe - jsonStr: " + jsonStr);
        return JsonUtil.fromJson(jsonStr, Data4gCardSubscribe.class);
    }

    /**
     * 更新用户的4G卡订阅信息
     */
    public static void updateUser4gCardSubscribe(Data4gCardSubscribe data) {
        // Null data is ignored, so the cached subscription cannot be cleared through this method.
        if (data == null) {
            return;
        }

        final String jsonStr = JsonUtil.toJson(data);
        Logger3.debug(TAG + " [4gCardTag] updateUser4gCardSubscribe - jsonStr: " + jsonStr);
        // Empty JSON is not written, so the earlier value is kept.
        if (!TextUtils.isEmpty(jsonStr)) {
            MmkvUtil.putString(MKey_user4gCardSubscribe + AppClient.getInstance().getUserId(), jsonStr);
        }
    }
}
