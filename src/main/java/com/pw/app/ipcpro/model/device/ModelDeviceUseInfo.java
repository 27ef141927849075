/*
 * Describes how one device is used, with public fields set directly and no validation. isIndoor
 * reads indoorOutdoor as a flag in which 0 means indoor.
 */
package com.pw.app.ipcpro.model.device;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 设备使用的相关信息
 */
public class ModelDeviceUseInfo implements Serializable {

    public String countryCode;
    public int deviceId;
    public String deviceUuid;
    public int userId;
    public String userAccount;
    public int indoorOutdoor;
    public String deviceUsage;
    public String usageType;
    public int appCode;

    /**
     * Only the value 0 counts as indoor, so 1 or any other number returns false.
     */
    public boolean isIndoor() {
        return indoorOutdoor == 0;
    }

    @NonNull
    @Override
    public String toString() {
        // The text is labelled ModelDeviceUseData and leaves out appCode, so log lines will not
        // show that field.
        return "ModelDeviceUseData{" +
                "countryCode='" + countryCode + '\'' +
                ", deviceId=" + deviceId +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", indoorOutdoor=" + indoorOutdoor +
                ", deviceUsage='" + deviceUsage + '\'' +
                ", usageType='" + usageType + '\'' +
                '}';
    }
}
