/*
 * Request parameters for setting up a 4G card binding: a key, account base info, the devices
 * concerned, and where the request came from. Unlike the other parameter models, its fields are
 * private and reached through getters and setters. Gson reads the fields directly through their
 * SerializedName keys. The Source annotation limits source to SOURCE_BIND or SOURCE_OTHER only as
 * a source-retained lint hint, because setSource accepts any String.
 */
package com.calviza.lib_common_base.base.model.card;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;
import com.calviza.lib_common_base.base.model.http.ParamAccountInfo;
import com.calviza.lib_common_base.base.model.http.ParamDevice;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 初始化安装4G卡需要的参数
 */
public class ParamInit4GBindInfo implements Serializable {
    /**
     * These are the only two values listed in the Source annotation. They are sent as the "source"
     * field.
     */
    public static final String SOURCE_BIND = "bind";
    public static final String SOURCE_OTHER = "other";

    @SerializedName("key")
    private String key;

    @SerializedName("base_info")
    private ParamAccountInfo baseInfo;

    /**
     * Starts empty, but setDeviceList replaces the reference and can set it to null.
     */
    @SerializedName("device_list")
    private List<ParamDevice> deviceList = new ArrayList<>();

    /**
     * 数据来源 - 即从哪里发出的请求
     *
     * @see Source
     */
    @SerializedName("source")
    private String source;

    public ParamAccountInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Returns the held list itself. Changes the caller makes to it change what will be serialized.
     */
    public List<ParamDevice> getDeviceList() {
        return deviceList;
    }

    public String getKey() {
        return key;
    }

    public String getSource() {
        return source;
    }

    public void setBaseInfo(ParamAccountInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDeviceList(List<ParamDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamInit4GBindInfo{" +
                "baseInfo=" + baseInfo +
                ", deviceList=" + deviceList +
                ", key='" + key + '\'' +
                ", source='" + source + '\'' +
                '}';
    }

    /**
     * 初始化4G卡信息请求发起来源
     *
     * @see #source
     */
    @StringDef({SOURCE_BIND, SOURCE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }
}
