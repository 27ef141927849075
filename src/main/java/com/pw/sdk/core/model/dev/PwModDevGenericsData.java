/*
 * Pairs a device id with a payload of any type. The payload goes into the data field inherited
 * from the base generic class, and toString prints both.
 */
package com.pw.sdk.core.model.dev;

import androidx.annotation.NonNull;

import com.pw.sdk.core.model.base.PwModBaseGenericsData;

import java.io.Serializable;

/**
 * 描述:泛型数据
 */
public class PwModDevGenericsData<T> extends PwModBaseGenericsData<T> implements Serializable {
    public PwModDevGenericsData() {

    }

    /**
     * Both fields are assigned directly, so a null data is kept as null.
     */
    public PwModDevGenericsData(int deviceId, T data) {
        this.deviceId = deviceId;
        this.data = data;
    }

    /**
     * 设备id
     */
    public int deviceId;

    @NonNull
    @Override
    public String toString() {
        return "ModDevGenericsData{" +
                "deviceId=" + deviceId +
                ", data=" + data +
                '}';
    }
}
