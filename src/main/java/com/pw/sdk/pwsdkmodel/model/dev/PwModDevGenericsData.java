/*
 * Tags one payload with the int id of the device it belongs to. The payload is kept in the data
 * field inherited from PwModBaseGenericsData.
 */
package com.pw.sdk.pwsdkmodel.model.dev;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;

import java.io.Serializable;

public class PwModDevGenericsData<T> extends PwModBaseGenericsData<T> implements Serializable {

    /**
    设备id
     */
    public int deviceId;

    public PwModDevGenericsData() {
    }

    public PwModDevGenericsData(int deviceId, T data) {
        this.deviceId = deviceId;
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        // The label printed here is ModDevGenericsData, and data is shown through its own
        // toString.
        return "ModDevGenericsData{" + "deviceId=" + deviceId + ", data=" + data + '}';
    }
}
