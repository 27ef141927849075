/*
 * A serializable description of a file to play: device id, MAC, user id, user name and play model.
 * Values come from the setters or from the deviceId constructor and are printed by toString.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ParamPlayFile implements Serializable {
    private int deviceId;
    private String deviceMac;
    private int userId;
    private String userName;

    private int playModel;


    /**
     * Leaves the strings null and the ints 0.
     */
    public ParamPlayFile() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getPlayModel() {
        return playModel;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * Sets only deviceId; the other fields stay at their defaults until set.
     */
    public ParamPlayFile(int deviceId) {
        this.deviceId = deviceId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamPlayFile{" +
                "deviceId=" + deviceId +
                ", deviceMac='" + deviceMac + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", playModel=" + playModel +
                '}';
    }
}
