/*
 * Parameter object for player operations on one render surface. The constructor is private, so
 * every instance comes from a static for* factory. Each factory sets surfaceCode and only the
 * fields its operation needs; every other field keeps its Java default of 0, 0f or null. Several
 * zoom factories share fields such as scaleRate and deviceId, so the receiver must know which
 * factory built an object to know which fields hold real values.
 */
package com.pw.sdk.pwsdkmodel.param.player;

import android.view.Surface;

/**
 * 播放器用到的参数都可以放在这里：
 * 宽高，缩放，旋转，滑动位置，缩放比例/倍率等
 */
public class ParamPlayerConfig {
    /**
     * surfaceCodeSmall is set only by the four-argument forZoomGrade.
     */
    int surfaceCode;
    int surfaceCodeSmall;
    int deviceId;
    int width;
    int height;

    /**
     * Set by forZoomTimes(int, float); the one-argument overload leaves it at 0f.
     */
    float zoomTimes; //绝对缩放倍率，用于倍率跳转等
    int scaleRate; //相对缩放比例或力道
    int zoomDelta; //相对缩放力道
    int zoomCenterX;
    int zoomCenterY;

    int lensType; //双头/三协视
    int playType; //画面播放类型
    int deltaX;
    int deltaY;

    int rotation;
    /**
     * Set only by forCreate; it is null in every other instance.
     */
    Surface surface;

    int scaleType;
    //双头/三协视一体机切换变倍的相关参数：
    int scSwitchGradeDiff;
    /**
     * scaleRateF is the float counterpart of scaleRate and is set only by the eight-argument
     * forZoomGrade, which leaves scaleRate at 0.
     */
    float scaleRateF;
    float scOffsetX;
    float scOffsetY;

    private ParamPlayerConfig() {
    }

    /**
     * Reports a new surface width and height; nothing checks that they are positive.
     */
    static public ParamPlayerConfig forChange(int surfaceCode, int width, int height) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.width = width;
        config.height = height;
        return config;
    }

    //创建时与Surface绑定
    static public ParamPlayerConfig forCreate(int surfaceCode, Surface surface) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.surface = surface;
        return config;
    }

    /**
     * forDeltaX and forDeltaY each set one axis and leave the other delta at 0.
     */
    static public ParamPlayerConfig forDeltaX(int surfaceCode, int deltaX) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.deltaX = deltaX;
        return config;
    }

    static public ParamPlayerConfig forDeltaY(int surfaceCode, int deltaY) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.deltaY = deltaY;
        return config;
    }

    /**
     * A relative zoom: zoomDelta is the strength and zoomCenterX/Y the int point to zoom around.
     * ParamFingerZoomConfig has a factory with the same name that takes floats.
     */
    static public ParamPlayerConfig forDeltaZoom(int surfaceCode, int zoomDelta, int zoomCenterX, int zoomCenterY) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.zoomDelta = zoomDelta;
        config.zoomCenterX = zoomCenterX;
        config.zoomCenterY = zoomCenterY;
        return config;
    }

    /**
     * Carries surfaceCode alone; the Surface field stays null.
     */
    static public ParamPlayerConfig forDestroy(int surfaceCode) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        return config;
    }

    static public ParamPlayerConfig forRotation(int surfaceCode, int rotation) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.rotation = rotation;
        return config;
    }

    static public ParamPlayerConfig forScaleType(int surfaceCode, int scaleType) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.scaleType = scaleType;
        return config;
    }

    /**
     * The argument order is surfaceCode, surfaceCodeSmall, deviceId, scaleRate; lensType and
     * playType stay 0.
     */
    static public ParamPlayerConfig forZoomGrade(int surfaceCode, int surfaceCodeSmall, int deviceId, int scaleRate) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.scaleRate = scaleRate;
        config.deviceId = deviceId;

        config.surfaceCodeSmall = surfaceCodeSmall;
        return config;
    }

    //绝对调倍，用于倍率跳转等功能
    static public ParamPlayerConfig forZoomTimes(int surfaceCode) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        return config;
    }

    static public ParamPlayerConfig forZoomTimes(int surfaceCode, float zoomTimes) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.surfaceCode = surfaceCode;
        config.zoomTimes = zoomTimes;
        return config;
    }

    //变倍（三协视）的调倍，无论手势/滑轮变倍
    static public ParamPlayerConfig forZoomGrade(int lensType, int playType, int surfaceCode, int deviceId, int scaleRate) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.lensType = lensType;
        config.playType = playType;
        config.surfaceCode = surfaceCode;
        config.scaleRate = scaleRate;
        config.deviceId = deviceId;

        return config;
    }

    //切换变倍算法所需参数调倍，无论手势/滑轮变倍
    static public ParamPlayerConfig forZoomGrade(int deviceId, int lensType, int playType, int surfaceCode, int scSwitchGradeDiff, float scaleRateF, float scOffsetX, float scOffsetY) {
        ParamPlayerConfig config = new ParamPlayerConfig();
        config.deviceId = deviceId;
        config.lensType = lensType;
        config.playType = playType;
        config.surfaceCode = surfaceCode;
        config.scSwitchGradeDiff = scSwitchGradeDiff;
        config.scaleRateF = scaleRateF;
        config.scOffsetX = scOffsetX;
        config.scOffsetY = scOffsetY;
        return config;
    }
}
