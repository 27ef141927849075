/*
 * Central point for stored data: static methods open the app-wide file or an account file through
 * StorageFactory, and a singleton instance holds in-memory caches. App config and extra config are
 * loaded on first access and then reused, while user info is cached per user id and device
 * settings per device id in concurrent maps. The context is whatever setContext last stored.
 */
package com.pw.sdk.android.storage;

import app.log.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.pojo.AppConfigCache;
import com.pw.sdk.android.storage.pojo.DeviceSettings;
import com.pw.sdk.android.storage.pojo.ExtraAppConfig;
import com.pw.sdk.android.storage.pojo.UserInfo;
import com.un.utila.sp.IStorageSp;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class G1Storage {
    public static final String STORAGE_FILE_ACCOUNT_V2 = "pw_storage_%s_%d";
    public static final String STORAGE_FILE_APP = "pw_app_storage";
    private static final String TAG = "Storage";
    private static final G1Storage instance = new G1Storage();
    /**
     * App配置的缓存
     */
    private AppConfigCache appConfigCache;
    private Context context;
    private ExtraAppConfig extraAppConfig;
    /**
     * userId-key, UserInfo缓存
     */
    private Map<Integer, UserInfo> userInfoMap = new ConcurrentHashMap<>();
    /**
     * deviceId-key, value缓存
     */
    private Map<Integer, DeviceSettings> deviceSettingsMap = new ConcurrentHashMap<>();

    private G1Storage() {
    }

    /**
     * @see #getAccountStorageV2(Context, String, int)
     */
    @Deprecated
    public static IStorageSp getAccountStorage(@NonNull Context context, String account) {
        // A null or empty account falls back to guest, and the name is lowercased with Locale.ROOT
        // so the file name does not depend on the device language; account Home1 opens
        // pw_account_home1.
        if (TextUtils.isEmpty(account)) {
            LogUtil.warn("Storage:getAccountIns() account is " + account + " will init guest.");
            account = "guest";
        }
        return StorageFactory.getStorage(context, "pw_account_" + account.toLowerCase(Locale.ROOT));
    }

    /**
     * 取得账号模块
     */
    public static IStorageSp getAccountStorageV2(@NonNull Context context, String serverCode, int userId) {
        Objects.requireNonNull(context);
        // The file name follows STORAGE_FILE_ACCOUNT_V2 formatted with Locale.US, so server code
        // cn and user id 42 give pw_storage_cn_42.
        return StorageFactory.getStorage(context, FormatUtil.formatWithLocale(Locale.US, STORAGE_FILE_ACCOUNT_V2, serverCode, userId));
    }

    /**
     * 取得全局模块
     */
    public static IStorageSp getAppStorage(Context context) {
        return StorageFactory.getStorage(context, STORAGE_FILE_APP);
    }

    public static G1Storage getInstance() {
        return instance;
    }

    public AppConfigCache getAppConfigCache() {
        if (appConfigCache == null) {
            appConfigCache = AppConfigCache.loadCache();
        }
        return appConfigCache;
    }

    public Context getContext() {
        return context;
    }

    public int getCurrentUserId() {
        return AppClient.getInstance().getUserId();
    }

    /**
     * 取得当前用户信息, 没有缓存时新建一个并缓存
     */
    public UserInfo getCurrentUserInfo() {
        // Keyed by the current AppClient user id at call time, so switching users gives a
        // different entry; a missing entry gets an empty UserInfo that later calls share.
        int userId = AppClient.getInstance().getUserId();
        if (userInfoMap.get(userId) != null) {
            return userInfoMap.get(userId);
        }
        UserInfo ui = new UserInfo();
        this.userInfoMap.put(userId, ui);
        return ui;
    }

    /**
     * 取得设备配置, 没有缓存时通过DeviceSettings.loadCache()加载
     */
    public DeviceSettings getDeviceSettings(int deviceId) {
        // Calls DeviceSettings.loadCache only on the first request for a device id; later calls
        // return the same object for as long as the map entry stays.
        if (deviceSettingsMap.get(deviceId) != null) {
            return deviceSettingsMap.get(deviceId);
        }
        DeviceSettings settings = DeviceSettings.loadCache(deviceId);
        deviceSettingsMap.put(deviceId, settings);
        return settings;
    }

    public ExtraAppConfig getExtraAppConfig() {
        if (extraAppConfig == null) {
            extraAppConfig = ExtraAppConfig.loadCache();
        }
        return extraAppConfig;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
