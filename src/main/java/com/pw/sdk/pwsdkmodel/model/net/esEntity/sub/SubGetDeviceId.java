/*
 * Carries one device ID string under the JSON key deviceId; with no setter, it is fixed by the
 * one-argument constructor or filled by Gson reflection.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import com.google.gson.annotations.SerializedName;

public class SubGetDeviceId {

    @SerializedName("deviceId")
    private String deviceId;

    public SubGetDeviceId() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "SubGetDeviceId{" +
                "deviceId='" + deviceId + '\'' +
                '}';
    }

    public SubGetDeviceId(
            String deviceId
    ) {
        this.deviceId = deviceId;
    }
}
