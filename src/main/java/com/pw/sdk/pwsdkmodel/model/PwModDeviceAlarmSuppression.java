/*
 * Holds a device's alarm-suppression settings for one user: an enable flag and a prompt flag as
 * ints, plus device and user ids. Only the enable flag has a boolean helper.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModDeviceAlarmSuppression {

    public int deviceId; // 设备id
    public int userId; // 用户id
    public int enableAlarmSuppression; // 是否启用报警抑制
    public int promptAlarmSuppression; // 是否启用报警提示抑制

    public int getDeviceId() {
        return deviceId;
    }

    public int getEnableAlarmSuppression() {
        return enableAlarmSuppression;
    }

    public int getPromptAlarmSuppression() {
        return promptAlarmSuppression;
    }

    public int getUserId() {
        return userId;
    }


    /**
     * True only when enableAlarmSuppression is exactly 1. Any other value, including the default
     * 0, means off.
     */
    public boolean isAlarmSuppressionOn() {
        return enableAlarmSuppression == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnableAlarmSuppression(int enableAlarmSuppression) {
        this.enableAlarmSuppression = enableAlarmSuppression;
    }

    /**
     * Stored as given with no range check, and nothing in this class reads it as a boolean.
     */
    public void setPromptAlarmSuppression(int promptAlarmSuppression) {
        this.promptAlarmSuppression = promptAlarmSuppression;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDeviceAlarmSuppression{" +
            "deviceId=" + deviceId +
            ", userId=" + userId +
            ", enableAlarmSuppression=" + enableAlarmSuppression +
            ", promptAlarmSuppression=" + promptAlarmSuppression +
            '}';
    }

}
