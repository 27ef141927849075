/*
 * Carries a device id, a user id and the promptNetworkUnstable int as a plain holder with no logic
 * of its own. The fields are public and also have getters and setters, so code can write them
 * either way, and no value is checked.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwModNetworkUnstable {

    public int deviceId;//设备id
    public int userId;
    public int promptNetworkUnstable;

    public int getDeviceId() {
        return deviceId;
    }

    public int getPromptNetworkUnstable() {
        return promptNetworkUnstable;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setPromptNetworkUnstable(int promptNetworkUnstable) {
        this.promptNetworkUnstable = promptNetworkUnstable;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwModNetworkUnstable{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", promptNetworkUnstable=" + promptNetworkUnstable +
                '}';
    }
}
