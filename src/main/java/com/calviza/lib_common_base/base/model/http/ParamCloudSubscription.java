/*
 * Adds a device UUID and a numeric device id to the fields of ParamCloudSubscriptionBase, with
 * each one mapped to its JSON key by @SerializedName.
 */
package com.calviza.lib_common_base.base.model.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ParamCloudSubscription extends ParamCloudSubscriptionBase{

    @SerializedName("UUID")
    private String UUID;

    @SerializedName("device_id")
    private int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Lists only UUID and deviceId, the two fields declared in this class.
     */
    @NonNull
    @Override
    public String toString() {
        return "ParamCloudSubscription{" +
                "UUID='" + UUID + '\'' +
                ", deviceId=" + deviceId +
                '}';
    }
}
