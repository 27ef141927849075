/*
 * Holds one device's human-detection switches for a user: human tracking, human display filtering
 * and auto zoom, each stored as an int flag. The boolean helpers read these flags, and the second
 * constructor sets all five fields in one call.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModDeviceAIDetection {

    public int deviceId; // 设备id
    public int userId; // 用户id
    public int enableAIHuman; // 人形跟踪
    public int enableShowHuman; //人形过滤
    public int enableAutoZoom; //自动放大

    public int getDeviceId() {
        return deviceId;
    }

    public int getEnableAIHuman() {
        return enableAIHuman;
    }

    public int getEnableAutoZoom() {
        return enableAutoZoom;
    }

    public int getEnableShowHuman() {
        return enableShowHuman;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Reads enableShowHuman, not enableAIHuman. Only a value of exactly 1 counts as on, so 0, 2 or
     * any other value reads as off.
     */
    public boolean isHumanDetectAiDetectEnable() {
        return enableShowHuman  == 1;
    }

    public boolean isHumanDetectAutoZoom() {
        return enableAutoZoom == 1;
    }

    /**
     * The tracking state comes from enableAIHuman and is matched against 1 only.
     */
    public boolean isHumanDetectTrackEnable() {
        return enableAIHuman == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnableAIHuman(int enableAIHuman) {
        this.enableAIHuman = enableAIHuman;
    }

    public void setEnableAutoZoom(int enableAutoZoom) {
        this.enableAutoZoom = enableAutoZoom;
    }

    public void setEnableShowHuman(int enableShowHuman) {
        this.enableShowHuman = enableShowHuman;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public PwModDeviceAIDetection() {
    }

    /**
     * The argument order is deviceId, userId, enableAIHuman, enableShowHuman, enableAutoZoom.
     * Because all five are int, swapping two flag arguments still compiles.
     */
    public PwModDeviceAIDetection(int deviceId, int userId, int enableAIHuman, int enableShowHuman,
        int enableAutoZoom) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.enableAIHuman = enableAIHuman;
        this.enableShowHuman = enableShowHuman;
        this.enableAutoZoom = enableAutoZoom;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDeviceAIDetection{" +
            "deviceId=" + deviceId +
            ", userId=" + userId +
            ", enableAIHuman=" + enableAIHuman +
            ", enableShowHuman=" + enableShowHuman +
            ", enableAutoZoom=" + enableAutoZoom +
            '}';
    }

}
