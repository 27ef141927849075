/*
 * Static accessors that keep small app settings in an MMKV-backed key-value store through
 * MmkvUtil. Each key is a fixed prefix, sometimes followed by the current user id, a device id or
 * the connected server code, so one prefix can hold separate values for each user, device or
 * server. Some readers apply a time window: the partner code expires three days after it is
 * written, and two tip checks allow a new display only after 6 minutes or 24 hours. The local
 * device list and the cloud consume record are stored as JSON strings. The TF-full-state check
 * reads its cached flag first and asks firmware ability only when the cached flag is not true.
 */
package com.pw.sdk.android.helper;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import app.convert.JsonUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.lib_common_base.base.mkv.PwMkvKeyConst;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.net.cloud.DataCloudRcaConsume;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PwMkvHelper implements PwMkvKeyConst {

    private static final String TAG = "MkvHelper";

    /**
     * Key is per user; returns 0 when nothing has been stored for this user.
     */
    public static int getAlarmLastSelectDeviceId() {
        return MmkvUtil.getInt("key_userAlarmLastDeviceId_" + AppClient.getInstance().getUserId(), 0);
    }

    public static void setAlarmLastSelectDeviceId(int deviceId) {
        MmkvUtil.putInt("key_userAlarmLastDeviceId_" + AppClient.getInstance().getUserId(), deviceId);
    }


    /**
     * The value is stored as a float and widened to double on return; it is 0 when never set.
     */
    public static double getHomeOpenScreenAdProbability() {
        return MmkvUtil.getFloat("key_AppHomeOpenScreenPageProbabilityAd_", 0F);
    }

    public static void setHomeOpenScreenAdProbability(float probability) {
        MmkvUtil.putFloat("key_AppHomeOpenScreenPageProbabilityAd_", probability);
    }

    /**
     * One string per mode value, stored and returned exactly as the caller passed it to the
     * setter.
     */
    public static String getSupportAbilityDeviceUuidList(int mode) {
        return MmkvUtil.getString("key_supportAbilityDeviceUuidList_" + mode);
    }

    public static void setSupportAbilityDeviceUuidList(int mode, String deviceIds) {
        MmkvUtil.putString("key_supportAbilityDeviceUuidList_" + mode, deviceIds);
    }


    /**
     * Key is per user and per device; the value is 1 when nothing has been stored.
     */
    public static int getRecUserDeviceNoSmartAlarmWhiteLight(int deviceId) {
        return MmkvUtil.getInt("key_userDeviceNoSmartAlarmWhiteLight_" + AppClient.getInstance().getUserId() + "_" + deviceId, 1);
    }

    public static void setRecUserDeviceNoSmartAlarmWhiteLight(int deviceId, int noSmartAlarmWhiteLight) {
        MmkvUtil.putInt("key_userDeviceNoSmartAlarmWhiteLight_" + AppClient.getInstance().getUserId() + "_" + deviceId, noSmartAlarmWhiteLight);
    }


    public static long getUserSellerCode() {
        // The expiry key carries no user id, so it holds the expiry from the most recent
        // setUserPartnerCodeWithValidityTime call, whichever user made it.
        long serverTime = MmkvUtil.getLong("key_userSellerCodeValidityTime_", 0L);
        Logger3.info("[MkvHelper]getAppAdConfWithValidity - validity: " + serverTime);
        // With no expiry stored, serverTime is 0, so any current time is later and the method
        // returns -1.
        if (System.currentTimeMillis() > serverTime) {
            return -1;
        }
        return MmkvUtil.getLong("key_userSellerCode_" + AppClient.getInstance().getUserId(), -1L);
    }

    /**
     * Reads the stored code for an explicit user with no expiry check; -1 when absent.
     */
    public static long getUserSellerCodeFromCache(int userId) {
        long val = MmkvUtil.getLong("key_userSellerCode_" + userId, -1L);
        Logger3.info("[MkvHelper]getUserSellerCodeFromCache - userId=[" + userId + "], sellerCode=[" + val + "].");
        return val;
    }

    /**
     * 记录注册登陆时的 lCode，
     * 该值有效期 3 天，所以在缓存里记录过期时间，UI 层面的代码使用该值时，要做过期校验 {@link #getUserSellerCode()}
     *
     * @param sellerCode sellerCode
     */
    public static void setUserPartnerCodeWithValidityTime(long sellerCode) {
        MmkvUtil.putLong("key_userSellerCode_" + AppClient.getInstance().getUserId(), sellerCode);
        // 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, which fits in an int, so the expiry is now
        // plus exactly three days.
        MmkvUtil.putLong("key_userSellerCodeValidityTime_", System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3);
    }


    /**
     * Never returns null: a missing string, JSON that fails to parse or a null parse result all
     * give an empty list. The key uses getLatestLoginUserId, not getUserId. The result is a
     * CopyOnWriteArrayList.
     */
    @NonNull
    public static List<PwDeviceBase> getUserLocalDevices() {
        List<PwDeviceBase> outList = new CopyOnWriteArrayList<>();
        try {
            String jsonStr = MmkvUtil.getString("key_userLocalDeviceList_" + AppClient.getInstance().getLatestLoginUserId());
            if (!TextUtils.isEmpty(jsonStr)) {
                List<PwDevice> wrapList = GsonUtils.fromJson(jsonStr, GsonUtils.getListType(PwDevice.class));
                if (wrapList != null) {
                    outList.addAll(wrapList);
                }
            } else {
                Logger3.warn("[MkvHelper][getDevices]getUserLocalDevices - toJson jsonStr is null");
            }
        } catch (Exception e) {
            Logger3.error("[MkvHelper][getDevices]getUserLocalDevices - Exception: " + e);
        }
        Logger3.info("[MkvHelper][getDevices]getUserLocalDevices - outList: " + outList.size());
        return outList;
    }

    @Nullable
    public static String getUserLocalDevicesJsonStr() {
        // Returns the raw stored JSON under the same key as getUserLocalDevices, or null when
        // nothing is stored.
        return MmkvUtil.getString("key_userLocalDeviceList_" + AppClient.getInstance().getLatestLoginUserId(), null);
    }

    /**
     * Returns true only when a non-empty list is written as JSON. An empty list stores null under
     * the key, and getUserLocalDevices then reads an empty list, but this method still returns
     * false.
     */
    public static boolean updateUserLocalDevices(@NonNull List<PwDeviceBase> dataList) {
        Logger3.info("[MkvHelper][getDevices]updateUserLocalDevices - dataList: " + dataList.size());
        try {
            if (dataList.isEmpty()) {
                MmkvUtil.putString("key_userLocalDeviceList_" + AppClient.getInstance().getLatestLoginUserId(), null);
            } else {
                String jsonStr = GsonUtils.toJson(dataList, GsonUtils.getListType(PwDevice.class));
                if (jsonStr != null) {
                    MmkvUtil.putString("key_userLocalDeviceList_" + AppClient.getInstance().getLatestLoginUserId(), jsonStr);
                    return true;
                } else {
                    Logger3.error("[MkvHelper][getDevices]updateUserLocalDevices - toJson jsonStr is null");
                }
            }
        } catch (Exception e) {
            Logger3.error("[MkvHelper][getDevices]updateUserLocalDevices - Exception: " + e);
        }
        return false;
    }


    /**
     * Only a stored true skips the firmware query. A stored false, or no stored value, asks
     * BizFirmwareAbility each time and writes its answer back. A null device gives false without
     * touching the store.
     */
    public static boolean isSupportTfFullStateWithFirmwareAbility(PwDeviceBase device) {
        if (device == null) {
            return false;
        }
        boolean isSupport = isSupportTfFullState(device.getDeviceId());
        if (!isSupport) {
            isSupport = BizFirmwareAbility.isSupportTfFullState(device);
            setSupportTfFullState(device.getDeviceId(), isSupport);
        }
        return isSupport;
    }

    public static boolean isSupportTfFullState(int deviceId) {
        // Key is per device only, with no user id, so it is shared by every user on this install.
        return MmkvUtil.getBoolean("key_isSupportTfFullState_" + deviceId);
    }

    public static void setSupportTfFullState(int deviceId, boolean isSupport) {
        MmkvUtil.putBoolean("key_isSupportTfFullState_" + deviceId, isSupport);
    }


    // region: AI 彩色功能用户选择

    public static boolean getUserCloudUnSubsHasTip() {
        // Key is per user; false when never set.
        return MmkvUtil.getBoolean("key_userCloudUnSubsHasTip_" + AppClient.getInstance().getUserId(), false);
    }

    public static void setUserCloudUnSubsHasTip(boolean hasTip) {
        MmkvUtil.putBoolean("key_userCloudUnSubsHasTip_" + AppClient.getInstance().getUserId(), hasTip);
    }

    public static boolean isDeviceAiColorizeUserEnabled(int deviceId) {
        // Key is per user and per device; false when never set.
        return MmkvUtil.getBoolean("key_devAiColorizeEnable_" + AppClient.getInstance().getUserId() + "_" + deviceId, false);
    }

    public static void setDeviceAiColorizeUserEnabled(int deviceId, boolean enabled) {
        MmkvUtil.putBoolean("key_devAiColorizeEnable_" + AppClient.getInstance().getUserId() + "_" + deviceId, enabled);
    }

    public static boolean isNeedCheckAiColorizeBuyState(int deviceId) {
        // Key is per user and per device; false when never set.
        return MmkvUtil.getBoolean("key_needCheckAiColorizeBuyState_" + AppClient.getInstance().getUserId() + "_" + deviceId, false);
    }

    public static void setNeedCheckAiColorizeBuyState(int deviceId, boolean isNeedCheck) {
        MmkvUtil.putBoolean("key_needCheckAiColorizeBuyState_" + AppClient.getInstance().getUserId() + "_" + deviceId, isNeedCheck);
    }

    public static boolean isAiColorizeTrialDialogNoShowAuto(int deviceId) {
        // Uses getBoolean without a default, unlike the other AI colorize flags, which pass an
        // explicit false default.
        return MmkvUtil.getBoolean("key_devAiColorizeTrialDialogNoShowAuto_" + AppClient.getInstance().getUserId() + "_" + deviceId);
    }

    public static void setAiColorizeTrialDialogNoShowAuto(int deviceId, boolean enabled) {
        MmkvUtil.putBoolean("key_devAiColorizeTrialDialogNoShowAuto_" + AppClient.getInstance().getUserId() + "_" + deviceId, enabled);
    }

    public static boolean isAiColorizeTrialDialogShowRecord(int deviceId) {
        // The stored value is a count of displays, so this is true once the setter has run at
        // least once for this user and device.
        return MmkvUtil.getInt("key_devAiColorizeDialogShowRecord_" + AppClient.getInstance().getUserId() + "_" + deviceId, 0) >= 1;
    }

    public static void setAiColorizeTrialDialogShowRecord(int deviceId) {
        // Reads the current count (0 when absent) and writes it back plus one, so the first call
        // stores 1.
        MmkvUtil.putInt("key_devAiColorizeDialogShowRecord_" + AppClient.getInstance().getUserId() + "_" + deviceId, MmkvUtil.getInt("key_devAiColorizeDialogShowRecord_" + AppClient.getInstance().getUserId() + "_" + deviceId, 0) + 1);
    }

    public static boolean isAiColorizeTrialDialogShowTime(int deviceId) {
        // Returns true when no time is stored or when at least 360,000 ms (6 minutes) have passed.
        // Example: last shown at T, checked at T + 300,000 gives 300,000 - 360,000 < 0, so false.
        long lastShowTime = MmkvUtil.getLong("key_devAiColorizeDialogShowTime_" + AppClient.getInstance().getUserId() + "_" + deviceId, 0L);
        if (lastShowTime <= 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - lastShowTime - 1000 * 60 * 6 >= 0;
    }

    public static void setAiColorizeTrialDialogShowTime(int deviceId) {
        MmkvUtil.putLong("key_devAiColorizeDialogShowTime_" + AppClient.getInstance().getUserId() + "_" + deviceId, System.currentTimeMillis());
    }

    // endregion

    // region: Tf 卡状态

    public static boolean isTfStateAbnormalTipEnable(int deviceId) {
        // The window is 86,400,000 ms (24 hours). The key is per device only, not per user, and
        // true is returned when no time is stored.
        long lastEnableTime = MmkvUtil.getLong("key_devTfStateAbnormalTipLastTime_" + deviceId, 0L);
        if (lastEnableTime <= 0) {
            return true;
        }
        long currT = System.currentTimeMillis();
        return currT - lastEnableTime - 1000 * 60 * 60 * 24 >= 0;
    }

    public static void setTfStateAbnormalTipCurrTime(int deviceId) {
        long currT = System.currentTimeMillis();
        MmkvUtil.putLong("key_devTfStateAbnormalTipLastTime_" + deviceId, currT);
    }

    // endregion

    // region: 3Cloud

    public static int getUserCloudSubsState() {
        // The key combines the user id with the connected server code, so each server keeps its
        // own state; -1 when absent.
        String key = "key_userCloudSubsState_" + AppClient.getInstance().getUserId() + "_" + AppClient.getInstance().getSdkConnectedServerCode();
        int val = MmkvUtil.getInt(key, -1);
        Logger3.info("[MkvHelper][CloudSubs]getUserCloudSubsState key=[" + key + "], value=[" + val + "].");
        return val;
    }

    public static void setUserCloudSubsState(int state) {
        String key = "key_userCloudSubsState_" + AppClient.getInstance().getUserId() + "_" + AppClient.getInstance().getSdkConnectedServerCode();
        MmkvUtil.putInt(key, state);
        Logger3.info("[MkvHelper][CloudSubs]setUserCloudSubsState key=[" + key + "], value=[" + state + "].");
    }

    public static DataCloudRcaConsume getUserCloudRcaConsume() {
        // Same user-and-server key as the setter below; the string read here is passed straight to
        // JsonUtil.fromJson.
        String key = "key_userDataCloudRcaConsume" + AppClient.getInstance().getUserId() + "_" + AppClient.getInstance().getSdkConnectedServerCode();
        final String jsonStr = MmkvUtil.getString(key);
        DataCloudRcaConsume data = JsonUtil.fromJson(jsonStr, DataCloudRcaConsume.class);
        Logger3.info("MkvHelper[cloudRca]getUserCloudRcaConsume - jsonStr=" + jsonStr);
        return data;
    }

    public static void setUserCloudRcaConsume(DataCloudRcaConsume data) {
        final String jsonStr = JsonUtil.toJson(data);
        Logger3.info("MkvHelper[cloudRca]setUserCloudRcaConsume - data=" + data);
        String key = "key_userDataCloudRcaConsume" + AppClient.getInstance().getUserId() + "_" + AppClient.getInstance().getSdkConnectedServerCode();
        // A null JSON result is stored as an empty string rather than null.
        MmkvUtil.putString(key, jsonStr == null ? "" : jsonStr);
    }

    // endregion
}
