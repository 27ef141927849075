/*
 * Stores per-device values: login licence, picture upload server settings, the cloud upload switch
 * and the cloud index type. It uses the same Storage.getAccountStorage call as AccountStorage,
 * with the given context and user id. Each key is prefixed with the device id, so the same setting
 * for different devices lands under different keys. Each getter reads the key its matching setter
 * writes, and both are built from the same AppKey or UserKey constant.
 */
package com.pw.sdk.android.device;

import kvstore.KeyValueStore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.sdk.android.storage.IStorage;
import com.pw.sdk.android.storage.Storage;

public class DeviceStorage implements IStorage {

    private static final String TAG = "DeviceStorage";

    /**
     * 应用级别的配置项key
     */
    public interface AppKey {
        /**
         * 登陆结果
         */
        String LOGIN_LICENCE = "login_licence";
        /**
         * 图片上传服务器根目录
         */
        String PICTURE_KEY = "picture_key";
        /**
         * 图片上传服务器key
         */
        String PICTURE_SERVER_KEY = "picture_server_key";
        /**
         * 图片上传服务器token
         */
        String PICTURE_SERVER_TOKEN = "picture_server_token";
    }

    /**
     * 用户级别的配置项key
     */
    public interface UserKey {
        /**
         * 云存储功能使用开关
         */
        String CLOUD_ON_OFF = "user_cloud_on_off";

        /**
         * 云视频索引命名规则
         */
        String CLOUD_INDEX_TYPE = "user_cloud_index_type";
    }

    /**
     * Fixed at construction; all accessors below read and write through it.
     */
    private final KeyValueStore mStorage;

    public DeviceStorage(@NonNull Context context, String userId) {
        // The @NonNull annotation is not checked at run time, so a null context is rejected here
        // before the store lookup.
        if (null == context) {
            throw new NullPointerException("DeviceStorage init context must not null.");
        }
        mStorage = Storage.getAccountStorage(context, userId);
    }

    /**
     * For devId 7 and "picture_key" this yields "id_7_picture_key". A negative id gives keys such
     * as "id_-1_picture_key".
     */
    private String formatKey(int devId, String key) {
        return "id_" + devId + "_" + key;
    }

    /**
     * 登陆结果
     */
    public String getLoginLicence(int devId) {
        return mStorage.getString(formatKey(devId, AppKey.LOGIN_LICENCE));
    }

    /**
     * 图片上传服务器根目录
     */
    public String getPictureKey(int devId) {
        return mStorage.getString(formatKey(devId, AppKey.PICTURE_KEY));
    }

    /**
     * 图片上传服务器key
     */
    public String getPictureServerKey(int devId) {
        return mStorage.getString(formatKey(devId, AppKey.PICTURE_SERVER_KEY));
    }

    /**
     * 获取图片上传服务器token
     */
    public String getPictureServerToken(int devId) {
        return mStorage.getString(formatKey(devId, AppKey.PICTURE_SERVER_TOKEN));
    }

    /**
     * 获取云存储上行状态
     */
    public boolean getCloudUploadOnOff(int devId) {
        // The value for a key never set depends on the store's getBoolean, not on this class.
        return mStorage.getBoolean(formatKey(devId, UserKey.CLOUD_ON_OFF));
    }

    /**
     * 获取云视频索引命名规则
     */
    public int getCloudVideoIndexType(int devId) {
        // Like the boolean getter, an unset index type returns whatever the store's getInt gives
        // for a missing key.
        return mStorage.getInt(formatKey(devId, UserKey.CLOUD_INDEX_TYPE));
    }

    @Override
    public void remove(String key) {
        // The key is not passed through formatKey, so removing a device's entry needs the full
        // prefixed key, e.g. "id_7_login_licence".
        mStorage.remove(key);
    }

    /**
     * 登陆结果
     */
    public void setLoginLicence(int devId, String licence) {
        mStorage.putString(formatKey(devId, AppKey.LOGIN_LICENCE), licence);
    }

    /**
     * 图片上传服务器根目录
     */
    public void setPictureKey(int devId, String name) {
        mStorage.putString(formatKey(devId, AppKey.PICTURE_KEY), name);
    }

    /**
     * 图片上传服务器key
     */
    public void setPictureServerKey(int devId, String serverKey) {
        mStorage.putString(formatKey(devId, AppKey.PICTURE_SERVER_KEY), serverKey);
    }

    /**
     * 设置图片上传服务器token
     */
    public void setPictureSeverToken(int devId, String serverToken) {
        // Writes the same prefixed key that getPictureServerToken reads.
        mStorage.putString(formatKey(devId, AppKey.PICTURE_SERVER_TOKEN), serverToken);
    }

    /**
     * 设置云存储上行状态
     */
    public void setCloudUploadOnOff(int devId, boolean enable) {
        mStorage.putBoolean(formatKey(devId, UserKey.CLOUD_ON_OFF), enable);
    }

    /**
     * 设置云视频索引命名规则
     */
    public void setCloudVideoIndexType(int devId, int indexType) {
        mStorage.putInt(formatKey(devId, UserKey.CLOUD_INDEX_TYPE), indexType);
    }

}
