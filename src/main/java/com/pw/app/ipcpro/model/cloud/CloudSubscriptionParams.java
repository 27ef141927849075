/*
 * Adds a device id and a UUID string to the shared cloud subscription parameter base, serialized
 * by Gson under the keys device_id and UUID.
 */
package com.pw.app.ipcpro.model.cloud;

import com.google.gson.annotations.SerializedName;
import com.calviza.lib_common_base.base.model.http.ParamCloudSubscriptionBase;

public class CloudSubscriptionParams extends ParamCloudSubscriptionBase {
    @SerializedName("device_id")
    private int deviceId;
    /**
     * A String, not java.util.UUID; its value is sent exactly as set.
     */
    @SerializedName("UUID")
    private String UUID;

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
}
