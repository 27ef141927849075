/*
 * Holds the inputs for an encryption step on a device: the device id, a key string and the device
 * serial number. firstKey is set only through the three-argument or one-argument constructor,
 * since no accessor for it exists here.
 */
package com.pw.sdk.pwsdkmodel.param.device;

public class ParamEncrypt {
    /**
     *  设备id
     */
    private int deviceId;

    /**
     * 加密key
     */
    private String firstKey;

    /**
     *  设备序列号
     */
    private String deviceSn;

    public ParamEncrypt() {
        super();
    }

    public ParamEncrypt(int deviceId, String firstKey, String deviceSn) {
        this.deviceId = deviceId;
        this.firstKey = firstKey;
        this.deviceSn = deviceSn;
    }

    /**
     * Sets only the key, so deviceId stays 0 and deviceSn stays null until their setters run.
     */
    public ParamEncrypt(String firstKey) {
        this.firstKey = firstKey;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
