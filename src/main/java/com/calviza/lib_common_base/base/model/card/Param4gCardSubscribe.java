/*
 * Request body for the subscription query, serialized by Gson. It carries a query key, account
 * base info and the devices to look up. deviceList starts as an empty ArrayList, so a newly built
 * instance can have devices added without a null check.
 */
package com.calviza.lib_common_base.base.model.card;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.calviza.lib_common_base.base.model.http.ParamAccountInfo;
import com.calviza.lib_common_base.base.model.http.ParamDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Param4gCardSubscribe implements Serializable {
    /**
     * 查询使用的key
     */
    @SerializedName("key")
    public String key;

    @SerializedName("base_info")
    public ParamAccountInfo baseInfo;

    @SerializedName("device_list")
    @NonNull
    public List<ParamDevice> deviceList = new ArrayList<>();

    @NonNull
    @Override
    public String toString() {
        return "Param4gCardSubscribe{" +
                "key='" + key + '\'' +
                "\n, baseInfo=" + baseInfo +
                "\n, deviceList=" + deviceList +
                '}';
    }
}
