/*
 * Wraps the app-level key-value store obtained for a context and exposes typed get and save pairs
 * for single app settings, migration markers and per-device firmware versions. Key names are
 * grouped in three constant interfaces. Per-device keys are built by appending the numeric device
 * id to a prefix, so each device has its own entry.
 */
package com.pw.sdk.android.init;

import com.un.utila.sp.IStorageSp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.storage.IStorage;
import com.pw.sdk.android.storage.Storage;

/**
 * 应用级存储
 */
public class AppStorage implements IStorage {

    private IStorageSp mStorage;

    public AppStorage(@NonNull Context context) {
        this.mStorage = Storage.getAppStorage(context);
    }

    public String getMobileRemoteTimeRecord() {
        return mStorage.getString(AppKey.MOBILE_REMOTE_TIME_RECORD);
    }
    public void setMobileRemoteTimeRecord(String recordStr) {
        // A null record deletes the key instead of storing null, so a later get returns whatever
        // the store gives for a missing key.
        if (recordStr == null) {
            mStorage.remove(AppKey.MOBILE_REMOTE_TIME_RECORD);
        }else {
            mStorage.putString(AppKey.MOBILE_REMOTE_TIME_RECORD,recordStr);
        }
    }

    /**
     * The key comes from UserKey but is written to this app-level store, so the flag is shared
     * across users of the app.
     */
    public void saveLensMatchingGuideShowed(boolean showed) {
        mStorage.putBoolean(UserKey.LENS_MATCHING_GUIDE, showed);
    }
    public boolean isLensMatchingGuideShowed() {
        return mStorage.getBoolean(UserKey.LENS_MATCHING_GUIDE);
    }

    public void setSpKeyAppConfGateway(String value) {
        mStorage.putString(AppKey.SP_KEY_APP_CONF_GATEWAY, value);
    }
    public String getSpKeyAppConfGateway() {
        return mStorage.getStringValue(AppKey.SP_KEY_APP_CONF_GATEWAY);
    }

    @Override
    public void remove(String key) {
        mStorage.remove(key);
    }

    public void saveMigratedVersionCode(int version) {
        mStorage.putInt(AppKey.APP_MIGRATED_VERSION_CODE, version);
    }
    public int getMigratedVersionCode() {
        return mStorage.getInt(AppKey.APP_MIGRATED_VERSION_CODE);
    }

    public void saveFirstDeviceOnlineTime(long time) {
        mStorage.putLong(AppKey.FIRST_DEVICE_ONLINE_TIME, time);
    }
    public long getFirstDeviceOnlineTime() {
        return mStorage.getLong(AppKey.FIRST_DEVICE_ONLINE_TIME);
    }

    public void setNeedMigrateFirstDeviceOnlineTime(boolean need) {
        mStorage.putBoolean(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME, need);
    }
    public boolean isNeedMigrateFirstDeviceOnlineTime() {
        return mStorage.getBoolean(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME);
    }

    public void setDeviceFirmwareVersion(int deviceId, String version) {
        // Example: device 1024 is stored under device_firmware_version_1024;
        // getDeviceFirmwareVersion must build the key the same way.
        String key = AppKey.DEVICE_FIRMWARE_VERSION + deviceId;
        mStorage.putString(key, version);
    }
    @Nullable
    public String getDeviceFirmwareVersion(int deviceId) {
        String key = AppKey.DEVICE_FIRMWARE_VERSION + deviceId;
        return mStorage.getString(key);
    }

    /**
     * Key names for app-level values; DEVICE_FIRMWARE_VERSION is a prefix that takes the device
     * id.
     */
    public interface AppKey {
        // 第一个设备上线时间
        String FIRST_DEVICE_ONLINE_TIME = "first_device_online_time";

        // 时间记录
        String MOBILE_REMOTE_TIME_RECORD = "mobile_remote_time_record";

        String APP_MIGRATED_VERSION_CODE = "app_migrated_version_code";
        String SP_KEY_APP_CONF_GATEWAY = "sp_key_app_conf_gateway";
        String DEVICE_FIRMWARE_VERSION = "device_firmware_version_";
    }

    public interface MigrateKey {
        String NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME = "need_migrate_first_device_online_time";
    }

    public interface UserKey {
        String LENS_MATCHING_GUIDE = "lens_matching_guide";
        String USER_ALARM_ZONE_GUIDE = "alarm_zone_guide";
    }

}
