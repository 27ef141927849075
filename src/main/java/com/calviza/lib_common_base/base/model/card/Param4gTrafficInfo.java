/*
 * Flat request parameters for the traffic query, with public fields serialized by Gson under
 * snake_case names. Devices are sent as one prebuilt string in device_info_list, not as a JSON
 * array, so the caller must format that string before sending.
 */
package com.calviza.lib_common_base.base.model.card;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Param4gTrafficInfo implements Serializable {
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public int userId;

    /**
     * Serialized under the key "name", not "user_name".
     */
    @SerializedName("name")
    public String userName;

    /**
     * 查询使用的key
     */
    @SerializedName("key")
    public String key;

    /**
     * 国家或地区
     */
    @SerializedName("region")
    public String region;

    /**
     * 应用ID
     */
    @SerializedName("app_id")
    public int appId;

    /**
     * APP版本号
     */
    @SerializedName("app_version")
    public String appVersion;

    /**
     * API版本号
     */
    @SerializedName("api_version")
    public String apiVersion;

    /**
     * 查询设备参数 - 设备列表字符串
     */
    @SerializedName("device_info_list")
    public String deviceListStr;

    @NonNull
    @Override
    public String toString() {
        // Line breaks before the key, region and device list keep the long values readable in
        // logs. The text begins with a newline.
        return "\n Param4gTrafficInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                "\n, key='" + key + '\'' +
                "\n, region='" + region + '\'' +
                ", appId=" + appId +
                ", appVersion='" + appVersion + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                "\n, deviceListStr='" + deviceListStr + '\'' +
                '}';
    }
}
