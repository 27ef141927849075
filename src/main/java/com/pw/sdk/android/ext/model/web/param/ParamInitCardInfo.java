/*
 * Bundles the data for card initialisation: optional account info, a device list, a key and a
 * source tag meant to be "bind" or "other". Gson fills it from the keys "base_info",
 * "device_list", "key" and "source", and callers can also build it through the setters.
 */
package com.pw.sdk.android.ext.model.web.param;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ParamInitCardInfo implements Serializable {

    // region Android normal logic

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            // @Source has source retention, so only lint checks calls to the setter and getter; a
            // parsed "source" can still hold any string.
            SOURCE_BIND, SOURCE_OTHER,
    })
    public @interface Source {
    }

    public static final String SOURCE_BIND = "bind";
    public static final String SOURCE_OTHER = "other";

    // region Parser field

    /**
     * 账户信息
     */
    @Nullable
    @SerializedName("base_info")
    private ParamAccountInfo baseInfo;
    /**
     * 设备列表
     */
    @NonNull
    @SerializedName("device_list")
    private List<ParamDevice> deviceList = new ArrayList<>();
    @SerializedName("key")
    private String key;
    @Source
    @SerializedName("source")
    private String source;

    // endregion

    // region Public getter

    public ParamAccountInfo getBaseInfo() {
        // May be null, since "base_info" is optional.
        return baseInfo;
    }

    /**
     * Returns the held list itself, so changes made through it change this object; it starts empty
     * and stays empty when Gson builds the object from input without "device_list". Entries that
     * Gson parses here are plain ParamDevice objects.
     */
    @NonNull
    public List<ParamDevice> getDeviceList() {
        return deviceList;
    }

    public String getKey() {
        return key;
    }

    @Source
    public String getSource() {
        return source;
    }

    // endregion

    // endregion

    // region Public Setter

    public void setBaseInfo(@Nullable ParamAccountInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Stores the passed list itself rather than a copy.
     */
    public void setDeviceList(@NonNull List<ParamDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSource(@Source String source) {
        this.source = source;
    }

    // endregion

    @NonNull
    @Override
    public String toString() {
        return "ParamInitCardInfo{" +
                "baseInfo=" + baseInfo +
                ", deviceList=" + deviceList +
                ", key='" + key + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
