/*
 * Forms the top-level JSON body for the cloud calls: a key string, one account block under
 * "base_info", and an array of devices under "device_list". The constructor takes all three parts,
 * so a body is built in one step and then serialized by Gson.
 */
package com.calviza.lib_common_base.base.net.common;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BaseRequestBody {
    @SerializedName("key")
    private String key;
    @SerializedName("base_info")
    private AccountInfoParam baseInfo;
    /**
     * The constructor and setter keep the given array itself, so later changes to its elements
     * show up in this body.
     */
    @SerializedName("device_list")
    private DeviceInfoParam[] devices;

    public BaseRequestBody(String key, AccountInfoParam baseInfo, DeviceInfoParam[] devices) {
        this.key = key;
        this.baseInfo = baseInfo;
        this.devices = devices;
    }

    public AccountInfoParam getBaseInfo() {
        return baseInfo;
    }

    public DeviceInfoParam[] getDevices() {
        return devices;
    }

    public String getKey() {
        return key;
    }

    public void setBaseInfo(AccountInfoParam baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDevices(DeviceInfoParam[] devices) {
        this.devices = devices;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Arrays.toString prints "null" for a missing array and calls each device's toString
     * otherwise.
     */
    @Override
    public String toString() {
        return "BaseRequestBody{" +
                "key='" + key + '\'' +
                ", baseInfo=" + baseInfo +
                ", devices=" + Arrays.toString(devices) +
                '}';
    }
}
