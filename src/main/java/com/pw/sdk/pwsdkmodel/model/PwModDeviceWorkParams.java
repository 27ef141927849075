/*
 * Holds one device's work parameters as plain fields (an id, a code, a version and an int array of
 * data), filled through setters and read through getters, with toString rendering all four.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.util.Arrays;

public class PwModDeviceWorkParams {
    private int deviceId;
    private int code;
    private int version;
    private int[] data;


    public int getCode() {
        return code;
    }

    /**
     * Returns the stored array itself, not a copy, so writes by the caller change this object's
     * data.
     */
    public int[] getData() {
        return data;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getVersion() {
        return version;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(int[] data) {
        this.data = data;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Arrays.toString renders a null data array as null instead of throwing.
        return "PwModDeviceWorkParams{" +
                ", deviceId=" + deviceId +
                ", code=" + code +
                ", version=" + version +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
