/*
 * Stores per-device settings for an account in the account-name file from
 * G1Storage.getAccountStorage, where an empty account becomes guest and the name is lowercased.
 * Each value is keyed through formatKey as id_ plus the device id and the name, with an optional
 * region placed before the name for the picture server parameters, which are held as JSON. Keys
 * built here always start with id_, so they stay apart from the dev_ keys of genDeviceKey.
 */
package com.pw.sdk.android.storage;

import app.log.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.pwsdkmodel.jni.ProtoPicServerParam;
import com.un.utila.sp.IStorageSp;

/**
 * 以账号名区分存储的设备数据.
 * @deprecated 请勿直接使用
 */
@Deprecated
public class DeviceStorage implements IStorage {
    private static final String TAG = "DeviceStorage";

    private final IStorageSp mStorage;

    /**
     * The account string picks the file, so two accounts that differ only in letter case share one
     * file.
     */
    public DeviceStorage(@NonNull Context context, String account) {
        mStorage = G1Storage.getAccountStorage(context, account);
    }

    private String formatKey(int deviceId, String keyName) {
        return formatKey(deviceId, keyName, null);
    }

    /**
     * Returns the boolean stored by setCloudUploadOnOff for this device; false when none was stored.
     */
    public boolean getCloudUploadOnOff(int deviceId) {
        return mStorage.contains(formatKey(deviceId, UserKey.CLOUD_ON_OFF))
                && mStorage.getBoolean(formatKey(deviceId, UserKey.CLOUD_ON_OFF));
    }

    public int getCloudVideoIndexType(int deviceId) {
        return mStorage.getInt(formatKey(deviceId, UserKey.CLOUD_INDEX_TYPE));
    }

    public String getLoginLicence(int deviceId) {
        return mStorage.getString(formatKey(deviceId, AppKey.LOGIN_LICENCE));
    }

    public String getPictureKey(int deviceId) {
        return mStorage.getString(formatKey(deviceId, AppKey.PICTURE_KEY));
    }

    /**
     * The region must match the one used when saving, since it is part of the key; empty stored
     * text returns null without parsing, and text that fails to parse is removed and gives null.
     */
    public ProtoPicServerParam getPictureServerParamData(int deviceId, String region) {
        String key = formatKey(deviceId, AppKey.PICTURE_SERVER_PARAM, region);
        String json = mStorage.getString(key);
        if (!TextUtils.isEmpty(json)) {
            ProtoPicServerParam param = null;
            try {
                param = GsonUtils.fromJson(json, ProtoPicServerParam.class);
            } catch (Exception e) {
                LogUtil.errorWithTrace("[DeviceStorage]getPictureServerParam parse fail, str=[" + json + "].", e);
                mStorage.remove(key);
                return null;
            }
            return param;
        }
        return null;
    }

    @Override
    public void remove(String key) {
        mStorage.remove(key);
    }

    public void setCloudUploadOnOff(int deviceId, boolean onOff) {
        mStorage.putBoolean(formatKey(deviceId, UserKey.CLOUD_ON_OFF), onOff);
    }

    public void setCloudVideoIndexType(int deviceId, int value) {
        mStorage.putInt(formatKey(deviceId, UserKey.CLOUD_INDEX_TYPE), value);
    }

    public void setLoginLicence(int deviceId, String licence) {
        mStorage.putString(formatKey(deviceId, AppKey.LOGIN_LICENCE), licence);
    }

    public void setPictureKey(int deviceId, String value) {
        mStorage.putString(formatKey(deviceId, AppKey.PICTURE_KEY), value);
    }

    /**
     * Writes the JSON under the same region-specific key that getPictureServerParamData reads.
     */
    public void setPictureServerParamData(int deviceId, String region, ProtoPicServerParam paramSetting) {
        String key = formatKey(deviceId, AppKey.PICTURE_SERVER_PARAM, region);
        String json = GsonUtils.toJson(paramSetting, ProtoPicServerParam.class);
        mStorage.putString(key, json);
    }

    /**
     * An empty or null specifyName drops that part: device 5 with region eu and
     * picture_server_param gives id_5_eu_picture_server_param, and without a region
     * id_5_picture_server_param.
     */
    private String formatKey(int deviceId, String keyName, String specifyName) {
        if (TextUtils.isEmpty(specifyName)) {
            return "id_" + deviceId + "_" + keyName;
        }
        return "id_" + deviceId + "_" + specifyName + "_" + keyName;
    }

    /**
     * The key names here and in AppKey always pass through formatKey, so each one is stored once
     * per device.
     */
    public interface UserKey {
        /** 是否云开关 */
        String CLOUD_ON_OFF = "user_cloud_on_off";
        /** 云回看录像索引类型 */
        String CLOUD_INDEX_TYPE = "user_cloud_index_type";
    }

    public interface AppKey {
        /** 登录需要的证书 */
        String LOGIN_LICENCE = "login_licence";
        /** 图片服务器key */
        String PICTURE_KEY = "picture_key";
        /**
         * 图片服务器相关.
         * @see ProtoPicServerParam
         */
        String PICTURE_SERVER_PARAM = "picture_server_param";
    }

}
