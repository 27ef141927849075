/*
 * Wraps the app-wide store pw_app_storage, shared by all accounts, with typed getters and setters
 * for login state, migration flags, firmware versions, per-file data blocks and gateway settings.
 * Plain values go straight through the store, while the last login info and device partner
 * responses are kept as JSON through GsonUtils and parsed back on read. Keys come from the nested
 * AppKey, UserKey and MigrateKey interfaces, and some are prefixes that get a file flag or device
 * id appended. Stored text that fails to parse is logged and its key removed, so the next read
 * finds no value instead of the same broken text.
 */
package com.pw.sdk.android.storage;

import app.log.LogUtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.storage.entity.AppLastLoginInfo;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbDevicePartnerResp;
import com.un.utila.sp.IStorageSp;

public class AppStorage implements IStorage {
    private static final String TAG = "AppStorage";
    private IStorageSp mStorage;

    public AppStorage(@NonNull Context context) {
        mStorage = G1Storage.getAppStorage(context);
    }

    public String getAppLogEventBind() {
        return mStorage.getString(AppKey.APP_LOG_EVENT_BIND);
    }

    @NonNull
    public String getCustomAndroidDeviceId() {
        return mStorage.getStringValue(AppKey.CUSTOM_ANDROID_DEVICE_ID);
    }

    /**
     * A null flag returns null without reading; otherwise the key is the prefix plus the flag, so
     * flag abc reads app_ddb_store_abc.
     */
    public String getDdbFileData(String fileFlag) {
        if (fileFlag == null) {
            return null;
        }
        String key = AppKey.APP_DDB_STORE_ + fileFlag;
        return mStorage.getString(key);
    }

    /**
     * 获取设备的固件版本, 这些版本保存在手机.
     */
    @Nullable
    public String getDeviceFirmwareVersion(int deviceId) {
        // The device id is appended to the prefix, so device 7 reads device_firmware_version_7 and
        // each device has its own entry.
        String key = AppKey.DEVICE_FIRMWARE_VERSION + deviceId;
        return mStorage.getString(key);
    }

    /**
     * Returns null for a null flag and for text that fails to parse; in that case the entry under
     * app_ddb_device_partner_ plus the flag is deleted so the broken JSON is not parsed again.
     */
    public DdbDevicePartnerResp getDevicePartner(String fileFlag) {
        if (fileFlag == null) {
            return null;
        }
        String key = AppKey.APP_DDB_DEVICE_PARTNER_ + fileFlag;
        String strPartner = mStorage.getString(key);
        try {
            DdbDevicePartnerResp partnerResp = GsonUtils.fromJson(strPartner, DdbDevicePartnerResp.class);
            return partnerResp;
        } catch (Exception e) {
            LogUtil.errorWithTrace("[AppStorage]getDevicePartner parse err, strValue=[" + strPartner + "].", e);
            remove(key);
        }
        return null;
    }

    /**
     * 获取保存的第一次设备上线的时间.
     */
    public long getFirstDeviceOnlineTime() {
        return mStorage.getLong(AppKey.FIRST_DEVICE_ONLINE_TIME);
    }

    /**
     * get方法只是尽可能取得登录信息, 并且不会保存.
     */
    @NonNull
    public AppLastLoginInfo getLastLoginInfo() {
        // Falls back to a new guest info when nothing is stored, when parsing throws, or when
        // parsing yields null; a parse failure also deletes the stored text, so later calls return
        // the guest info directly.
        String strLastLoginInfo = mStorage.getString(AppKey.APP_LAST_LOGIN_INFO);
        AppLastLoginInfo info = null;
        if (strLastLoginInfo == null) {
            return AppLastLoginInfo.newGuestInfo();
        }
        try {
            info = GsonUtils.fromJson(strLastLoginInfo, AppLastLoginInfo.class);
        } catch (Exception e) {
            LogUtil.errorWithTrace("[AppStorage]getAppLastLoginInfo parse fail.", e);
            remove(AppKey.APP_LAST_LOGIN_INFO);
        }
        if (info == null) {
            return AppLastLoginInfo.newGuestInfo();
        }
        return info;
    }

    public String getLastLoginServerCode() {
        return mStorage.getString(AppKey.APP_LAST_LOGIN_SERVER_CODE);
    }

    public int getMigratedVersionCode() {
        int migratedVersionCode = mStorage.getInt(AppKey.APP_MIGRATED_VERSION_CODE);
        return migratedVersionCode;
    }

    public String getMobileRemoteTimeRecord() {
        return mStorage.getString(AppKey.MOBILE_REMOTE_TIME_RECORD);
    }

    public String getSpKeyAppConfGateway() {
        return mStorage.getStringValue(AppKey.SP_KEY_APP_CONF_GATEWAY);
    }

    public boolean isLensMatchingGuideShowed() {
        // A missing key reads as not shown, otherwise the stored value counts. The key comes
        // from UserKey but lives in the app-wide file.
        return mStorage.contains(UserKey.LENS_MATCHING_GUIDE) && mStorage.getBoolean(UserKey.LENS_MATCHING_GUIDE);
    }

    public boolean isNeedMigrateFirstDeviceOnlineTime() {
        // A missing key reads as false, otherwise the value stored by
        // setNeedMigrateFirstDeviceOnlineTime is returned.
        return mStorage.contains(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME)
                && mStorage.getBoolean(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME);
    }

    @Override
    public void remove(String key) {
        // Passes any key, including null or empty, straight to the store, unlike AccountStorage
        // and DeviceStorageV2, which skip empty keys.
        mStorage.remove(key);
    }

    public void removeAppLogEventBind() {
        remove(AppKey.APP_LOG_EVENT_BIND);
    }

    /**
     * Builds the same key as setDdbFileData, so it clears the data block for that flag; a null
     * flag does nothing.
     */
    public void removeDdbFileData(String fileFlag) {
        if (fileFlag == null) {
            return;
        }
        String key = AppKey.APP_DDB_STORE_ + fileFlag;
        mStorage.remove(key);
    }

    /**
     * 保存用户自己定义的androidDeviceId.
     * @param deviceId 不为空
     */
    public void saveCustomAndroidDeviceId(@NonNull String deviceId) {
        mStorage.putString(AppKey.CUSTOM_ANDROID_DEVICE_ID, deviceId);
    }

    public void saveFirstDeviceOnlineTime(long timestamp) {
        mStorage.putLong(AppKey.FIRST_DEVICE_ONLINE_TIME, timestamp);
    }

    /**
     * Storing false makes isLensMatchingGuideShowed return false, because that reads the
     * stored value.
     */
    public void saveLensMatchingGuideShowed(boolean showed) {
        mStorage.putBoolean(UserKey.LENS_MATCHING_GUIDE, showed);
    }

    public void saveMigratedVersionCode(int migratedVersionCode) {
        mStorage.putInt(AppKey.APP_MIGRATED_VERSION_CODE, migratedVersionCode);
    }

    /**
     * A null value is ignored and leaves any old bind in place, so clearing needs
     * removeAppLogEventBind.
     */
    public void setAppLogEventBind(String strBind) {
        if (strBind == null) {
            return;
        }
        mStorage.putString(AppKey.APP_LOG_EVENT_BIND, strBind);
    }

    /**
     * Both arguments must be non-null or nothing is written; the key matches the one
     * getDdbFileData reads for the same flag.
     */
    public void setDdbFileData(String fileFlag, String fileData) {
        if (fileFlag == null || fileData == null) {
            return;
        }
        String key = AppKey.APP_DDB_STORE_ + fileFlag;
        mStorage.putString(key, fileData);
    }

    public void setDeviceFirmwareVersion(int deviceId, String version) {
        String key = AppKey.DEVICE_FIRMWARE_VERSION + deviceId;
        mStorage.putString(key, version);
    }

    /**
     * Serialises the response to JSON under the partner prefix plus the flag, the same key
     * getDevicePartner reads and parses; null arguments write nothing.
     */
    public void setDevicePartner(String fileFlag, DdbDevicePartnerResp partnerResp) {
        if (fileFlag == null || partnerResp == null) {
            return;
        }
        String key = AppKey.APP_DDB_DEVICE_PARTNER_ + fileFlag;
        String strPartner = GsonUtils.toJson(partnerResp, DdbDevicePartnerResp.class);
        mStorage.putString(key, strPartner);
    }

    /**
     * Stores the info as JSON under APP_LAST_LOGIN_INFO for getLastLoginInfo to parse; a null info
     * leaves the old record untouched.
     */
    public void setLastLoginInfo(AppLastLoginInfo info) {
        if (info == null) {
            return;
        }
        String jsonLastLoginInfo = GsonUtils.toJson(info, AppLastLoginInfo.class);
        mStorage.putString(AppKey.APP_LAST_LOGIN_INFO, jsonLastLoginInfo);
    }

    public void setLastLoginServerCode(String serverCode) {
        mStorage.putString(AppKey.APP_LAST_LOGIN_SERVER_CODE, serverCode);
    }

    /**
     * Unlike the other setters, null here removes the record, so a later getMobileRemoteTimeRecord
     * finds no stored value.
     */
    public void setMobileRemoteTimeRecord(String time) {
        if (time == null) {
            mStorage.remove(AppKey.MOBILE_REMOTE_TIME_RECORD);
            return;
        }
        mStorage.putString(AppKey.MOBILE_REMOTE_TIME_RECORD, time);
    }

    /**
     * Sets the flag read by isNeedMigrateFirstDeviceOnlineTime; a stored false and a never-written
     * key both read back as false.
     */
    public void setNeedMigrateFirstDeviceOnlineTime(boolean migrate) {
        mStorage.putBoolean(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME, migrate);
    }

    public void setSpKeyAppConfGateway(String gatewaySrc) {
        mStorage.putString(AppKey.SP_KEY_APP_CONF_GATEWAY, gatewaySrc);
    }

    /**
     * Key names for the app-wide file; each name ending in an underscore is used as a prefix, with
     * a file flag or device id appended.
     */
    public interface AppKey {
        /** SDK保存绑定的event */
        String APP_LOG_EVENT_BIND = "app_log_event_bind";
        /**
         * 上次登录的信息, 缓存使用
         * @see AppLastLoginInfo
         */
        String APP_LAST_LOGIN_INFO = "app_last_login_info";
        /** 上次登录的server */
        String APP_LAST_LOGIN_SERVER_CODE = "app_last_login_server_code";
        /** 已经被迁移的app版本, 缓存使用 */
        String APP_MIGRATED_VERSION_CODE = "app_migrated_version_code";
        /** 用户自定义的androidDeviceId. */
        String CUSTOM_ANDROID_DEVICE_ID = "custom_android_device_id";
        /**
         * Prefix for per-file data blocks with the file flag appended; the partner prefix below is
         * different, so one flag can hold both a data block and a partner response.
         */
        String APP_DDB_STORE_ = "app_ddb_store_";
        String APP_DDB_DEVICE_PARTNER_ = "app_ddb_device_partner_";
        /** 第一次设备上线的时间 */
        String FIRST_DEVICE_ONLINE_TIME = "first_device_online_time";
        /** 手机时间和远程时间差记录 */
        String MOBILE_REMOTE_TIME_RECORD = "mobile_remote_time_record";
        /** 设备固件版本 */
        String DEVICE_FIRMWARE_VERSION = "device_firmware_version_";
        /** 保存的云网关列表资源文件来源 */
        String SP_KEY_APP_CONF_GATEWAY = "sp_key_app_conf_gateway";
    }

    public interface UserKey {
        String USER_ALARM_ZONE_GUIDE = "alarm_zone_guide";
        /** 镜头匹配指导是否显示过 */
        String LENS_MATCHING_GUIDE = "lens_matching_guide";
    }

    public interface MigrateKey {
        /** 是否需要迁移设备第一次上线的时间 */
        String NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME = "need_migrate_first_device_online_time";
    }
}
