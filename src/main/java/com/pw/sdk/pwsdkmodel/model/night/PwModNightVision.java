package com.pw.sdk.pwsdkmodel.model.night;

import app.log.LogUtil;

import androidx.annotation.NonNull;

/**
 * 夜视模块实体类
 */
public class PwModNightVision implements Cloneable {
    /**
     * 设备ID
     */
    private int deviceId;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 设备当前的颜色模式 {@link NvMode}
     */
    private int mode;
    /**
     * 聚光灯开关 0:关 1:开
     */
    private int spotLight;
    /**
     * 红外夜视开关 0:关 1:开
     */
    private int infraredLight;
    /**
     * 聚光灯亮度
     */
    private int spotlightLevel;

    /**
     * 获取设备ID
     *
     * @return deviceId
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 红外灯光模式获取
     *
     * @return infraredLight
     */
    public int getInfraredLight() {
        return infraredLight;
    }

    /**
     * 灯光模式获取
     * {@link NvMode}
     *
     * @return mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * 获取聚光灯信息
     * 0 off
     * 1 open
     *
     * @return spotLight
     */
    public int getSpotLight() {
        return spotLight;
    }

    /**
     * 获取聚光灯亮度值
     *
     * @return spotlightLevel
     */
    public int getSpotlightLevel() {
        return spotlightLevel;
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
     * mode == BlackWhite
     *
     * @return true/false
     */
    public boolean isBlackWhiteMode() {
        // NvMode.Smart and NvMode.UnKnow make both isBlackWhiteMode and isColorMode false. A fresh
        // instance has mode 0, which is NvMode.Color.
        return mode == NvMode.BlackWhite;
    }

    /**
     * mode == Color
     *
     * @return true/false
     */
    public boolean isColorMode() {
        return mode == NvMode.Color;
    }

    /**
     * infraredLight == 1
     *
     * @return true/false
     */
    public boolean isInfraredLightOn() {
        // Only exactly 1 counts as on. 0 and any other value read as off.
        return infraredLight == 1;
    }

    /**
     * spotLight==1
     *
     * @return true/false
     */
    public boolean isSpotLightOn() {
        return spotLight == 1;
    }

    /**
     * 设置设备ID
     *
     * @param deviceId deviceId
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置红外灯光模式
     *
     * @param infraredLight infraredLight
     */
    public void setInfraredLight(int infraredLight) {
        this.infraredLight = infraredLight;
    }

    /**
     * 设置红外灯光开启
     *
     * @param isOn true-开启 false-关闭
     */
    public void setInfraredLightOn(boolean isOn) {
        // Always stores 1 or 0, so isInfraredLightOn reads it back the same way.
        this.infraredLight = isOn ? 1 : 0;
    }

    /**
     * 设置灯光模式
     * {@link NvMode}
     *
     * @param mode mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置灯光状态
     *
     * @param spotLight spotLight
     */
    public void setSpotLight(int spotLight) {
        this.spotLight = spotLight;
    }

    /**
     * 设置灯光状态
     *
     * @param isOn true-开启 false-关闭
     */
    public void setSpotLightOn(boolean isOn) {
        // Always stores 1 or 0, so isSpotLightOn reads it back the same way.
        this.spotLight = isOn ? 1 : 0;
    }

    public void setSpotlightLevel(int spotlightLevel) {
        this.spotlightLevel = spotlightLevel;
    }

    /**
     * 设置用户ID
     *
     * @param userId userId
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModNightVision{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", mode=" + mode +
                ", spotLight=" + spotLight +
                ", infraredLight=" + infraredLight +
                ", spotlightLevel=" + spotlightLevel +
                '}';
    }

    @NonNull
    @Override
    public PwModNightVision clone() {
        PwModNightVision clone = null;
        try {
            // Every field is a primitive, so a successful clone shares no state with the original.
            clone = (PwModNightVision) super.clone();
        } catch (Exception e) {
            LogUtil.error("PwModNightVision clone Exception: " + e);
        }
        // If cloning throws, the same instance is returned instead of a copy.
        return clone == null ? this : clone;
    }
}
