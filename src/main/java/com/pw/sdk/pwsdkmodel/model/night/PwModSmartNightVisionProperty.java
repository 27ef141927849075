/*
 * Holds the light settings for one recording case as plain ints: an NvMode value, white and
 * infrared light flags, an infraredCat value and an NvAlarmLightMode value. The is-checks compare
 * against fixed values, the boolean setters write 1 or 0, and clone gives a field copy. A
 * default-built instance has every field 0, which reads as Color mode and NotLit rather than
 * UnKnow.
 */
package com.pw.sdk.pwsdkmodel.model.night;

import app.log.LogUtil;

import androidx.annotation.NonNull;

/**
 * 混合模式参数新类
 */
public class PwModSmartNightVisionProperty implements Cloneable {
    /**
     * 夜视模式
     */
    private int mode;
    /**
     * 白光灯状态
     */
    private int whiteLight;
    /**
     * 红外灯状态
     */
    private int infraredLight;
    /**
     * Only stored, read and printed here; no method in this class interprets it.
     */
    private int infraredCat;
    /**
     * 告警灯模式
     * {@link NvAlarmLightMode}
     */
    private int alarmLightMode;

    public PwModSmartNightVisionProperty() {
    }

    /**
     * 获取设备灯光的模式
     * {@link NvAlarmLightMode}
     *
     * @return 告警灯模式
     */
    public int getAlarmLightMode() {
        return alarmLightMode;
    }

    /**
     * @return infraredCat
     */
    public int getInfraredCat() {
        return infraredCat;
    }

    /**
     * 获取灯光的状态
     *
     * @return int
     */
    public int getInfraredLight() {
        return infraredLight;
    }

    /**
     * 获取当前设备模式
     * {@link NvMode}
     *
     * @return 设备模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 获取白光灯的状态
     *
     * @return int
     */
    public int getWhiteLight() {
        return whiteLight;
    }

    /**
     * 夜视模式-如果为黑白夜视
     *
     * @return true-是 false-否
     */
    public boolean isBlackWhiteMode() {
        return mode == NvMode.BlackWhite;
    }

    /**
     * 夜视模式-如果为彩光夜视
     *
     * @return true-是 false-否
     */
    public boolean isColorMode() {
        return mode == NvMode.Color;
    }

    /**
     * 检查夜视灯的打开/关闭状态
     *
     * @return true-开的
     */
    public boolean isInfraredLightOn() {
        // Only exactly 1 counts as on; 0 or any other value reads as off.
        return 1 == infraredLight;
    }

    /**
     * 白光灯是否开启
     *
     * @return true-开启
     */
    public boolean isWhiteLightOn() {
        return 1 == whiteLight;
    }

    /**
     * alarmLightMode
     *
     * @param alarmLightMode 告警灯模式
     */
    public void setAlarmLightMode(@NvAlarmLightMode int alarmLightMode) {
        // NvAlarmLightMode has source retention, so the annotation only guides lint, and any int
        // is stored as given.
        this.alarmLightMode = alarmLightMode;
    }

    /**
     * infraredCat
     *
     * @param infraredCat infraredCat
     */
    public void setInfraredCat(int infraredCat) {
        this.infraredCat = infraredCat;
    }

    /**
     * 设置灯光的状态
     *
     * @param infraredLight int
     */
    public void setInfraredLight(int infraredLight) {
        this.infraredLight = infraredLight;
    }

    /**
     * infrareLight
     *
     * @param isOn true-开启 false-关闭
     */
    public void setInfraredLightOn(boolean isOn) {
        setInfraredLight(isOn ? 1 : 0);
    }

    /**
     * mode
     * {@link NvMode}
     *
     * @param mode 夜视模式
     */
    public void setMode(@NvMode int mode) {
        // Like the alarm setter, any int is accepted at run time; isColorMode and isBlackWhiteMode
        // only recognise 0 and 1.
        this.mode = mode;
    }

    /**
     * whiteLight
     *
     * @param whiteLight 白光灯
     */
    public void setWhiteLight(int whiteLight) {
        this.whiteLight = whiteLight;
    }

    public void setWhiteLightOn(boolean isOn) {
        setWhiteLight(isOn ? 1 : 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModSmartNightVisionProperty{" +
                "mode=" + mode +
                ", whiteLight=" + whiteLight +
                ", infraredLight=" + infraredLight +
                ", infraredCat=" + infraredCat +
                ", alarmLightMode=" + alarmLightMode +
                '}';
    }

    /**
     * Copies the five values in field order with no checks; mode and alarmLightMode should be
     * NvMode and NvAlarmLightMode values.
     */
    public PwModSmartNightVisionProperty(int mode, int whiteLight, int infraredLight, int infraredCat, int alarmLightMode) {
        this.mode = mode;
        this.whiteLight = whiteLight;
        this.infraredLight = infraredLight;
        this.infraredCat = infraredCat;
        this.alarmLightMode = alarmLightMode;
    }

    @NonNull
    @Override
    public PwModSmartNightVisionProperty clone() {
        PwModSmartNightVisionProperty clone = null;
        try {
            // All fields are primitives, so Object.clone yields a fully separate copy.
            clone = (PwModSmartNightVisionProperty) super.clone();
        } catch (Exception e) {
            LogUtil.error("PwModSmartNightVisionProperty clone Exception: " + e);
        }
        // When copying throws, the error is logged and this same instance is returned.
        return clone == null ? this : clone;
    }

}
