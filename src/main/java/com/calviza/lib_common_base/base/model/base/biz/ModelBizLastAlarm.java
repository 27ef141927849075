/*
 * Mutable holder for one device id; deviceId is package-private and defaults to zero.
 */
package com.calviza.lib_common_base.base.model.base.biz;

public class ModelBizLastAlarm {
    int deviceId;
    public ModelBizLastAlarm() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
