/*
 * Models a camera's mixed night-vision setup as two property sets, one for normal recording and
 * one for event recording, and derives the overall mode from the pair. The accessors ending in
 * Safely replace a missing set with a new default property, and so does every light getter and
 * setter built on them, so reading state can change the object. getCurrMode combines the mode
 * checks. The static getSmartNvDefaultParam builds a starting configuration from a brand
 * night-vision scheme.
 */
package com.pw.sdk.pwsdkmodel.model.night;

import app.log.LogUtil;

import androidx.annotation.NonNull;

/**
 * 智能夜视实体类
 */
public class PwModSmartNightVision implements Cloneable {
    /**
     * 设备ID
     */
    private int deviceId;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 普通模式
     */
    private PwModSmartNightVisionProperty normal;
    /**
     * 事件录像模式
     */
    private PwModSmartNightVisionProperty alarm;

    public PwModSmartNightVision() {
    }

    /**
     * Stores the given property objects by reference, so later light setters on this instance
     * change those same objects.
     */
    public PwModSmartNightVision(int deviceId, int userId, @NonNull PwModSmartNightVisionProperty normal, @NonNull PwModSmartNightVisionProperty alarm) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.normal = normal;
        this.alarm = alarm;
    }

    /**
     * 事件录像模式属性为空时创建默认属性
     */
    public void checkAlarmNvSafely() {
        // A new property has every field 0, so the filled-in set reads as Color mode with both
        // lights off.
        if (alarm == null) {
            alarm = new PwModSmartNightVisionProperty();
        }
    }

    public void checkNormalNvSafely() {
        if (normal == null) {
            normal = new PwModSmartNightVisionProperty();
        }
    }

    /**
     * Returns the field as is, so it may be null; getAlarmSafely fills it first.
     */
    public PwModSmartNightVisionProperty getAlarm() {
        return alarm;
    }

    /**
     * 获取事件录像状态-SAFE
     *
     * @return PwModSmartNightVisionProperty
     */
    @NonNull
    public PwModSmartNightVisionProperty getAlarmSafely() {
        checkAlarmNvSafely();
        return alarm;
    }

    /**
     * 获取当前模式
     *
     * @return NvMode
     */
    @NvMode
    public int getCurrMode() {
        // The three checks cannot overlap, so order matters only for side effects: isColorMode
        // reads the fields without filling them, while the later checks may fill a null set with a
        // Color default. Example: normal BlackWhite and alarm Color fail the first two checks and
        // return Smart.
        if (isColorMode()) {
            return NvMode.Color;
        } else if (isBlackWhiteMode()) {
            return NvMode.BlackWhite;
        } else if (isSmartMode()) {
            return NvMode.Smart;
        }
        // Also reached when normal is Color and alarm is BlackWhite, or when either set holds a
        // mode such as Smart or UnKnow, because each part check compares only against Color or
        // BlackWhite.
        return NvMode.UnKnow;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public PwModSmartNightVisionProperty getNormal() {
        return normal;
    }

    /**
     * 获取普通状态-SAFE
     *
     * @return PwModSmartNightVisionProperty
     */
    @NonNull
    public PwModSmartNightVisionProperty getNormalSafely() {
        checkNormalNvSafely();
        return normal;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * 事件录像 红外灯开启/关闭 == 开
     *
     * @return true/false
     */
    public boolean isAlarmInfraredLightOn() {
        return getAlarmSafely().isInfraredLightOn();
    }

    /**
     * 事件录像 白光灯开启/关闭 == 开
     *
     * @return true/false
     */
    public boolean isAlarmWhiteLightOn() {
        return getAlarmSafely().isWhiteLightOn();
    }

    /**
     * 如果两者模块都为BlackWhite，代表此种状态为BlackWhite
     *
     * @return true/false
     */
    public boolean isBlackWhiteMode() {
        // With normal still null, the call fills it with a Color default, so the result is false
        // yet the object gains that set.
        return getNormalSafely().isBlackWhiteMode() && getAlarmSafely().isBlackWhiteMode();
    }

    /**
     * 如果两者模块都为Color，代表此种状态为Color
     *
     * @return true/false
     */
    public boolean isColorMode() {
        // The null checks come first, so an object with a missing set answers false without being
        // filled, unlike the other mode checks.
        return normal != null && alarm != null
                && getNormalSafely().isColorMode() && getAlarmSafely().isColorMode();
    }

    /**
     * 普通录像 红外灯开启/关闭 == 开
     *
     * @return true/false
     */
    public boolean isNormaInfraredLightOn() {
        return getNormalSafely().isInfraredLightOn();
    }

    /**
     * 普通录像 白光灯开启/关闭 == 开
     *
     * @return true/false
     */
    public boolean isNormaWhiteLightOn() {
        return getNormalSafely().isWhiteLightOn();
    }

    /**
     * 当普通录像为黑白，事件录像为彩光的时候 为智能夜视
     *
     * @return true/false
     */
    public boolean isSmartMode() {
        // Example: with StarlightEdition defaults, normal is BlackWhite and alarm is Color, so
        // this returns true.
        return getNormalSafely().isBlackWhiteMode() && getAlarmSafely().isColorMode();
    }

    public void setAlarm(PwModSmartNightVisionProperty alarm) {
        this.alarm = alarm;
    }

    /**
     * 设置事件录像状态-(红外灯是否开启)
     *
     * @param isOpen true-开启  false-关闭
     */
    public void setAlarmInfraredLightOn(boolean isOpen) {
        // Writes 1 or 0 into the event set, creating it first if null; the mode field is not
        // touched.
        getAlarmSafely().setInfraredLightOn(isOpen);
    }

    /**
     * 设置事件录像状态-SAFE
     *
     * @param alarm PwModSmartNightVisionProperty
     */
    public void setAlarmSafely(@NonNull PwModSmartNightVisionProperty alarm) {
        // Assigns directly; nothing here checks the argument for null at run time.
        this.alarm = alarm;
    }

    /**
     * 设置事件录像状态-(白光灯是否开启)
     *
     * @param isOpen true-开启  false-关闭
     */
    public void setAlarmWhiteLightOn(boolean isOpen) {
        getAlarmSafely().setWhiteLightOn(isOpen);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置普通状态-(红外灯是否开启)
     *
     * @param isOpen true-开启  false-关闭
     */
    public void setNormaInfraredLightOn(boolean isOpen) {
        getNormalSafely().setInfraredLightOn(isOpen);
    }

    /**
     * 设置普通状态-(白光灯是否开启)
     *
     * @param isOpen true-开启  false-关闭
     */
    public void setNormaWhiteLightOn(boolean isOpen) {
        getNormalSafely().setWhiteLightOn(isOpen);
    }

    /**
     * Accepts null, in which case the next Safely accessor replaces it with a default set.
     */
    public void setNormal(PwModSmartNightVisionProperty normal) {
        this.normal = normal;
    }

    /**
     * 设置普通状态-SAFE
     *
     * @param normal PwModSmartNightVisionProperty
     */
    public void setNormalSafely(@NonNull PwModSmartNightVisionProperty normal) {
        this.normal = normal;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModSmartNightVision{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ",\n normal=" + normal +
                ",\n alarm=" + alarm +
                '}';
    }

    @NonNull
    @Override
    public PwModSmartNightVision clone() {
        PwModSmartNightVision clone = null;
        try {
            // Object.clone copies fields shallowly, so the copy shares the same normal and alarm
            // objects, and a light setter on either instance shows through both.
            clone = (PwModSmartNightVision) super.clone();
        } catch (Exception e) {
            LogUtil.error("PwModSmartNightVision clone Exception: " + e);
        }
        // When copying throws, the error is logged and this instance itself is returned, so
        // callers get a non-null object but not always a separate one.
        return clone == null ? this : clone;
    }

    /**
     * 根据用户是否支持夜视模式参数创建相对应的默认配置参数
     * 未知方案时不设置普通/事件录像参数
     *
     * @param deviceId        deviceId
     * @param userId          userId
     * @param brandNvSchemeId NvBrandNightScheme
     * @return 混合模式夜视配置类
     */
    @NonNull
    public static PwModSmartNightVision getSmartNvDefaultParam(int deviceId, int userId, @NvBrandNightScheme int brandNvSchemeId) {
        PwModSmartNightVision modSmartNightVision = new PwModSmartNightVision();
        modSmartNightVision.setDeviceId(deviceId);
        modSmartNightVision.setUserId(userId);
        PwModSmartNightVisionProperty normalParam;
        PwModSmartNightVisionProperty alarmParam;
        // StarterEdition gives BlackWhite in both sets, so getCurrMode is BlackWhite.
        // StarlightEdition gives BlackWhite with infrared on for normal, and Color with white
        // light on and an always-lit alarm light for events, so it is Smart. None gives Color in
        // both with all lights off, so it is Color.
        switch (brandNvSchemeId) {
            case NvBrandNightScheme.StarterEdition:
                // 入门版
                normalParam = new PwModSmartNightVisionProperty();
                normalParam.setMode(NvMode.BlackWhite);
                normalParam.setWhiteLight(0);
                normalParam.setInfraredLight(0);
                normalParam.setInfraredCat(0);
                normalParam.setAlarmLightMode(NvAlarmLightMode.NotLit);
                alarmParam = new PwModSmartNightVisionProperty();
                alarmParam.setMode(NvMode.BlackWhite);
                alarmParam.setWhiteLight(0);
                alarmParam.setInfraredLight(0);
                alarmParam.setInfraredCat(0);
                alarmParam.setAlarmLightMode(NvAlarmLightMode.NotLit);
                modSmartNightVision.setNormalSafely(normalParam);
                modSmartNightVision.setAlarmSafely(alarmParam);
                break;
            case NvBrandNightScheme.StarlightEdition:
                // 星光版
                normalParam = new PwModSmartNightVisionProperty();
                normalParam.setMode(NvMode.BlackWhite);
                normalParam.setWhiteLight(0);
                normalParam.setInfraredLight(1);
                normalParam.setInfraredCat(0);
                normalParam.setAlarmLightMode(NvAlarmLightMode.NotLit);
                alarmParam = new PwModSmartNightVisionProperty();
                alarmParam.setMode(NvMode.Color);
                alarmParam.setWhiteLight(1);
                alarmParam.setInfraredLight(0);
                alarmParam.setInfraredCat(0);
                alarmParam.setAlarmLightMode(NvAlarmLightMode.AlwaysLit);
                modSmartNightVision.setNormalSafely(normalParam);
                modSmartNightVision.setAlarmSafely(alarmParam);
                break;
            case NvBrandNightScheme.None:
                // 无品牌夜视方案
                normalParam = new PwModSmartNightVisionProperty();
                normalParam.setMode(NvMode.Color);
                normalParam.setWhiteLight(0);
                normalParam.setInfraredLight(0);
                normalParam.setInfraredCat(0);
                normalParam.setAlarmLightMode(NvAlarmLightMode.NotLit);
                alarmParam = new PwModSmartNightVisionProperty();
                alarmParam.setMode(NvMode.Color);
                alarmParam.setWhiteLight(0);
                alarmParam.setInfraredLight(0);
                alarmParam.setInfraredCat(0);
                alarmParam.setAlarmLightMode(NvAlarmLightMode.NotLit);
                modSmartNightVision.setNormalSafely(normalParam);
                modSmartNightVision.setAlarmSafely(alarmParam);
                break;
            // Any other id leaves normal and alarm null. getCurrMode on such an object then fills
            // normal with a Color default, short-circuits before touching alarm, and returns
            // UnKnow.
            default:
                break;
        }
        // Always a new instance; only its ids are set when the scheme is unknown.
        return modSmartNightVision;
    }
}
