/*
 * Holds a device's super night-vision state: device and user ids, an on/off super flag, a separate
 * value and an on/off spotlight flag. The int fields carry raw values. The is-checks treat only 1
 * as on, and the boolean setters write 1 or 0, so a boolean round trip always matches. clone
 * returns a field copy, or this instance when copying fails.
 */
package com.pw.sdk.pwsdkmodel.model.night;

import app.log.LogUtil;

import androidx.annotation.NonNull;

/**
 * 超级夜视
 */
public class PwModSuperNightVision implements Cloneable {
    /**
     * 设备ID
     */
    private int deviceId;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 超级夜视开关 0:关 1:开
     */
    private int superState;
    /**
     * 超级夜视值
     */
    private int value;
    /**
     * 聚光灯开关 0:关 1:开
     */
    private int spotLightState;

    /**
     * 获取设备ID
     *
     * @return deviceId
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 获取聚光灯的状态
     *
     * @return spotLightState
     */
    public int getSpotLightState() {
        return spotLightState;
    }

    /**
     * 获取超级夜视状态
     *
     * @return superState
     */
    public int getSuperState() {
        return superState;
    }

    /**
     * 获取用户ID
     *
     * @return userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 获取超级夜视值
     *
     * @return value
     */
    public int getValue() {
        return value;
    }

    /**
     * 聚光灯是否为开启
     *
     * @return true/false
     */
    public boolean isSpotLightOn() {
        // Any value other than 1, including 2 or -1, reads as off.
        return spotLightState == 1;
    }

    /**
     * 超级夜视是否已经开启
     *
     * @return super-on/off
     */
    public boolean isSuperStateOn() {
        return superState == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置聚光灯状态
     *
     * @param spotLightState spotLightState
     */
    public void setSpotLightState(int spotLightState) {
        this.spotLightState = spotLightState;
    }

    /**
     * 设置聚光灯状态
     *
     * @param isOpen true-开启 false-关闭
     */
    public void setSpotLightStateOn(boolean isOpen) {
        setSpotLightState(isOpen ? 1 : 0);
    }

    /**
     * 设置超级夜视模式
     *
     * @param superState superState
     */
    public void setSuperState(int superState) {
        this.superState = superState;
    }

    /**
     * 设置超级夜视开关
     *
     * @param isOpen true-开启 false-关闭
     */
    public void setSuperStateOn(boolean isOpen) {
        // true stores 1 and false stores 0, so isSuperStateOn then matches the argument.
        setSuperState(isOpen ? 1 : 0);
    }

    /**
     * 设置用户ID
     *
     * @param userId userId
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 设置超级夜视值
     *
     * @param value value
     */
    public void setValue(int value) {
        // Stored as given with no range check; nothing in this class links it to superState.
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModSuperNightVision{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", superState=" + superState +
                ", value=" + value +
                ", spotLightState=" + spotLightState +
                '}';
    }

    /**
     * Leaves userId and value at 0, so set them afterwards if they are needed.
     */
    public PwModSuperNightVision(int deviceId, int superState, int spotLightState) {
        this.deviceId = deviceId;
        this.superState = superState;
        this.spotLightState = spotLightState;
    }

    public PwModSuperNightVision() {
    }

    @NonNull
    @Override
    public PwModSuperNightVision clone() {
        PwModSuperNightVision clone = null;
        try {
            // All fields are primitives, so Object.clone gives a fully separate copy.
            clone = (PwModSuperNightVision) super.clone();
        } catch (Exception e) {
            LogUtil.error("PwModSuperNightVision clone Exception: " + e);
        }
        // If cloning throws, the error is logged and the original is returned, so the result is
        // never null.
        return clone == null ? this : clone;
    }

}
