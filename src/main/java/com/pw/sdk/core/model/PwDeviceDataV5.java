/*
 * Serializable record for one device inside a PwDeviceDataPack, with each field bound to its JSON
 * key through Gson annotations. Every field is exposed by a plain getter and setter. When a key is
 * missing, the integers default to 0 and the strings to null.
 */
package com.pw.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwDeviceDataV5 implements Serializable {
    @SerializedName("deviceId")
    private int deviceId;
    @SerializedName("deviceSn")
    private String deviceSn;
    @SerializedName("deviceParams")
    private String deviceParams;
    @SerializedName("deviceName")
    private String deviceName;

    /**
     * Kept as received and returned unchanged by the getter; toString leaves this field out, so
     * logging the object does not print it.
     */
    @SerializedName("devicePasswd")
    private String devicePasswd;
    @SerializedName("manageServerIp")
    private int manageServerIp;
    @SerializedName("loginServerCode")
    private String loginServerCode;

    /**
     * The JSON key here is ownType, while PwDeviceBase reads ownerType, so the same JSON object
     * does not fill both classes' fields.
     */
    @SerializedName("ownType")
    private int ownType;

    public PwDeviceDataV5() {}

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceParams() {
        return deviceParams;
    }

    public String getDevicePasswd() {
        return devicePasswd;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getLoginServerCode() {
        return loginServerCode;
    }

    public int getManageServerIp() {
        return manageServerIp;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceParams(String deviceParams) {
        this.deviceParams = deviceParams;
    }

    public void setDevicePasswd(String devicePasswd) {
        this.devicePasswd = devicePasswd;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setLoginServerCode(String loginServerCode) {
        this.loginServerCode = loginServerCode;
    }

    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every other field, quoting the string ones; a null string appears as 'null'.
        return "PwDeviceDataV5{" +
                "deviceId=" + deviceId +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceParams='" + deviceParams + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", manageServerIp=" + manageServerIp +
                ", loginServerCode='" + loginServerCode + '\'' +
                ", ownType=" + ownType +
                '}';
    }
}
