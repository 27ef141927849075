/*
 * Wraps the MemCache singleton with typed accessors. Each get/put pair builds a string key from a
 * fixed prefix plus an id, stores the value with or without a ttl, and casts it back on read. All
 * accessors share one cache, so clearAll drops every entry at once, and entries stay apart only
 * because their prefixes differ.
 */
package com.pw.sdk.android.storage.cache;

import com.pw.sdk.pwsdkmodel.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.pwsdkmodel.jni.UpgradeConditionPack;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.PhoneNetworkInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

public class CacheManager {

    public static void clearAll() {
        MemCache.getInstance().clearAll();
    }

    public static Object get(String key) {
        return MemCache.getInstance().get(key);
    }

    /**
     * ttl is passed straight to MemCache; the callers below use 5 * 60 * 1000 = 300000, 10 * 60 *
     * 1000 = 600000, 60000 and 1800000.
     */
    public static void put(String key, Object value, long ttl) {
        MemCache.getInstance().put(key, value, ttl);
    }

    /**
     * No ttl is passed; how long such entries live is decided by MemCache.
     */
    public static void put(String key, Object value) {
        MemCache.getInstance().put(key, value);
    }

//region PriWeb server credential
    public static final String CREDENTIAL_ = "credential_";

    public static PwServerCredential getCredential(int assistantKind, long assistantUid) {
        // The key joins kind and uid with an underscore: kind 2 and uid 42 give credential_2_42.
        Object obj = get(CREDENTIAL_ + assistantKind + "_" + assistantUid);
        // instanceof also rejects null, so a missing entry or a value of another type yields null
        // rather than a ClassCastException.
        if (obj instanceof PwServerCredential) {
            return (PwServerCredential) obj;
        }
        return null;
    }

    public static void setCredential(int assistantKind, long assistantUid, PwServerCredential credential) {
        // Stored with ttl 5 * 60 * 1000 = 300000.
        put(CREDENTIAL_ + assistantKind + "_" + assistantUid, credential, 5 * 60 * 1000);
    }
//endregion

// region PW网络判断
    private static String USER_LOGIN_STATUE_KEY = "user_login_statue_key";
    public static final String PHONE_NETWORK_INFO = "phone_network_info";

    public static PhoneNetworkInfo getPhoneNetworkInfo() {
        // Plain cast: null passes through as null, but a value of another type under this key
        // would throw ClassCastException.
        return (PhoneNetworkInfo) get(PHONE_NETWORK_INFO);
    }

    public static void setPhoneNetworkInfo(PhoneNetworkInfo info) {
        // Stored with ttl 10 * 60 * 1000 = 600000.
        put(PHONE_NETWORK_INFO, info, 10 * 60 * 1000);
    }
//endregion

    //region deviceWifiInfo
    private static String DEVICE_WIFI_INFO_KEY = "device_wifi_info_key";
    public static PwModDevWifiInfo getDeviceWifiInfo(int deviceId) {
        // There is no separator between the prefix and the id: device 12 uses
        // device_wifi_info_key12.
        return (PwModDevWifiInfo) get(DEVICE_WIFI_INFO_KEY + deviceId);
    }

    public static void setDeviceWifiInfo(int deviceId, PwModDevWifiInfo modDevWifiInfo) {
        // Stored without a ttl, unlike the credential and network entries.
        put(DEVICE_WIFI_INFO_KEY + deviceId, modDevWifiInfo);
    }

//endregion

    //region 4G Device status
    private static String DEVICE_4G_INFO_KEY = "device_4g_info_key";

    public static PwMod4GDeviceParams getDevice4GInfo(int deviceId) {
        return (PwMod4GDeviceParams) get(DEVICE_4G_INFO_KEY + deviceId);
    }

    public static void setDevice4GInfo(int deviceId, PwMod4GDeviceParams device4GParams) {
        put(DEVICE_4G_INFO_KEY + deviceId, device4GParams);
    }
    //endregion

    //region 缓存遥控器升级状态获取失败时间
    private static String DEVICE_UPGRADE_STATE_GET_FAIL_TIME = "device_upgrade_state_get_fail_time_";
    public static long getDeviceUpgradeStateGetFailTime(int deviceId) {
        // A null result becomes 0 before unboxing, and the value must have been stored as a Long
        // by the matching put.
        Long time = (Long) get(DEVICE_UPGRADE_STATE_GET_FAIL_TIME + deviceId);
        return time == null ? 0 : time;
    }

    public static void putDeviceUpgradeStateGetFailTime(int deviceId, long getStateFailTime) {
        // The long is autoboxed to Long, the type the getter casts back to; it is stored without a
        // ttl.
        put(DEVICE_UPGRADE_STATE_GET_FAIL_TIME + deviceId, getStateFailTime);
    }
//endregion

    //region 缓存遥控器升级起始时间 - start
    private static String DEVICE_UPGRADE_STATE_INIT_TIME = "device_upgrade_state_init_time_";
    public static long getDeviceUpgradeStateInitTime(int deviceId) {
        Long time = (Long) get(DEVICE_UPGRADE_STATE_INIT_TIME + deviceId);
        return time == null ? 0 : time;
    }

    public static void putDeviceUpgradeStateInitTime(int deviceId, long upgradeStartTime) {
        put(DEVICE_UPGRADE_STATE_INIT_TIME + deviceId, upgradeStartTime);
    }
    //endregion

    //region 设备拥有者id
    private static String DEVICE_OWNER_USER_ID_KEY = "device_owner_user_id_key_";
    /**
     * Takes the device id as a String, unlike the int ids used by the other device keys.
     */
    public static int getDeviceOwnerUserId(String deviceId) {
        Object obj = get(DEVICE_OWNER_USER_ID_KEY + deviceId);
        // Both a missing entry and a non-Integer value yield 0.
        if (obj instanceof Integer) {
            return (int) obj;
        }
        return 0;
    }
    public static void setDeviceOwnerId(String deviceId, int ownerUserId) {
        // Stored with ttl 60 * 5 * 1000 = 300000.
        put(DEVICE_OWNER_USER_ID_KEY + deviceId, ownerUserId, 60 * 5 * 1000);
    }
    //endregion

    //region 产品的判定升级固件包信息
    private static String PRODUCT_UPGRADE_CONDITION_PACK = "product_upgrade_condition_pack_";
    public static UpgradeConditionPack getUpgradeConditionPack(String productId) {

        return (UpgradeConditionPack) get(PRODUCT_UPGRADE_CONDITION_PACK + productId);
    }

    public static void putUpgradeConditionPack(String productId, UpgradeConditionPack pack) {
        // Stored with ttl 1000 * 60 = 60000, the same as the latest-firmware entry.
        put(PRODUCT_UPGRADE_CONDITION_PACK + productId, pack, 1000 * 60);
    }
    //endregion

    //region 产品的最新固件包信息
    private static String PRODUCT_LAST_FW_VERSION = "product_last_fw_version_";
    public static CspDeviceFirmwareVersionResult getLastFwVersionInfo(String productId) {
        return (CspDeviceFirmwareVersionResult) get(PRODUCT_LAST_FW_VERSION + productId);
    }
    public static void putLastFwVersionInfo(String productId, CspDeviceFirmwareVersionResult fwVersionInfo) {
        put(PRODUCT_LAST_FW_VERSION + productId, fwVersionInfo, 1000 * 60);
    }
    //endregion

    //region 缓存一天中的0时0分后的时区
    private static String Cloud_Order_Zero_Time_Zone_Key = "cloud_order_zero_time_zone";
    public static ResponseObject getDeviceCloudOrder(int deviceId) {
        return (ResponseObject) get(Cloud_Order_Zero_Time_Zone_Key + deviceId);
    }
    public static void putDeviceCloudOrder(int deviceId, ResponseObject responseObject) {
        // Stored with ttl 1000 * 60 * 30 = 1800000. The key is the prefix plus the id with no
        // separator, e.g. cloud_order_zero_time_zone5.
        put(Cloud_Order_Zero_Time_Zone_Key + deviceId, responseObject, 1000 * 60 * 30);
    }
    //endregion
}
