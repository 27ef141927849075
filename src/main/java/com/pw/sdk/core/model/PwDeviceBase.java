/*
 * Serializable base record of a device, with each field bound to a JSON key through Gson
 * annotations. Convenience checks turn the integer codes in category and ownerType into booleans.
 * The fields are protected so subclasses can reach them, and every accessor reads or writes them
 * directly without validation.
 */
package com.pw.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwDeviceBase implements Serializable {

    /**
     * The default 0 matches neither isIPCamera (1) nor isNvc (2), so a device whose JSON omits
     * category answers false to both checks.
     */
    @SerializedName("category")
    protected int category = 0;

    @SerializedName("deviceId")
    protected int deviceId;

    @SerializedName("deviceName")
    protected String deviceName;

    @SerializedName("deviceParam")
    protected String deviceParam;

    @SerializedName("loginServerCode")
    protected String loginServerCode;

    @SerializedName("mac")
    protected String mac;

    @SerializedName("manageServerIp")
    protected int manageServerIp;

    /**
     * Stays false when the JSON has no online key, so a device with missing status reads as
     * offline.
     */
    @SerializedName("online")
    protected boolean online = false;

    /**
     * The default 0 makes isOwner true when the JSON omits ownerType. Only 1 counts as shared, and
     * any other value, such as 2, makes both isOwner and isShared false.
     */
    @SerializedName("ownerType")
    protected int ownerType = 0;

    @SerializedName("shareName")
    protected String shareName;

    public int getCategory() {
        return category;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceParam() {
        return deviceParam;
    }

    public String getLoginServerCode() {
        return loginServerCode;
    }

    public String getMac() {
        return mac;
    }

    public int getManageServerIp() {
        return manageServerIp;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public String getShareName() {
        return shareName;
    }

    /**
     * Exact match on 1 only; any other category value returns false.
     */
    public boolean isIPCamera() {return category == 1;}

    public boolean isNvc() {
        return category == 2;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOwner() {
        return ownerType == 0;
    }

    public boolean isShared() {
        return ownerType == 1;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDeviceId(int deviceId) {this.deviceId = deviceId;}

    public void setDeviceName(String deviceName) {this.deviceName = deviceName;}

    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    public void setLoginServerCode(String loginServerCode) {
        this.loginServerCode = loginServerCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    @NonNull
    @Override
    public String toString() {
        // Inserts a line break after loginServerCode so the dump spans two lines. String fields
        // are quoted, and a null one prints as 'null'.
        return "PwDeviceBase{" +
                "deviceName='" + deviceName + '\'' +
                ", shareName='" + shareName + '\'' +
                ", mac='" + mac + '\'' +
                ", loginServerCode='" + loginServerCode + '\'' + ", \n" +
                " deviceId=" + deviceId +
                ", ownerType=" + ownerType +
                ", deviceParam='" + deviceParam + '\'' +
                ", isOnline=" + online +
                ", manageServerIp=" + manageServerIp +
                ", category=" + category +
                '}';
    }
}
