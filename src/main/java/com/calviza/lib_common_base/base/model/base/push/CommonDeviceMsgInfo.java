/*
 * Identifies the device a push message refers to, by numeric id and by uuid, both read by Gson
 * from the keys named in the annotations.
 */
package com.calviza.lib_common_base.base.model.base.push;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonDeviceMsgInfo implements Serializable {


    /**
     * Stays 0 when the payload has no device_id key, because int fields default to 0.
     */
    @SerializedName("device_id")
    private int deviceId;

    @SerializedName("device_uuid")
    private String deviceUuid;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    @NonNull
    @Override
    public String toString() {
        return "CommonDeviceMsgInfo{" +
                "deviceId=" + deviceId +
                ", deviceUuid='" + deviceUuid + '\'' +
                '}';
    }
}
