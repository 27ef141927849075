package com.calviza.lib_common_base.base.model.base.biz;

/**
 * A shared device whose support for card (TF) playback is to be asked: its id and mac.
 */
public class QueryShareCardPlayVo {
    private int deviceId;
    private String mac;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
