/*
 * Integer codes that name device functions. PreviewMode is a source-retention IntDef that lets
 * lint check annotated ints against the four preview modes, 0 to 3.
 */
package com.pw.sdk.android.ext.constant.function;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The class holds only static constants and no state.
 */
public class PwDevFunction {

    /**
     * The function codes run without gaps from 0 to 16.
     */
    public static final int FUNC_CARD_PLAY_BACK = 0;

    public static final int FUNC_CLOUD_PLAY_BACK = 1;

    public static final int FUNC_PTZ = 2;

    public static final int FUNC_LIGHT = 3;

    public static final int FUNC_TALK = 4;

    public static final int FUNC_CAPTURE = 5;

    public static final int FUNC_RECORD = 6;

    public static final int FUNC_TRACKING = 7;

    public static final int FUNC_SIREN = 8;

    public static final int FUNC_NIGHT_VISION = 9;

    public static final int FUNC_UNION = 10;

    public static final int FUNC_SHADOW = 11;

    public static final int FUNC_RESET = 12;

    /**
     * 切换界面类型
     */
    public static final int FUNC_SWITCH_TYPE = 13;

    /**
     * 预览模式
     */
    public static final int FUNC_PREVIEW_MODE = 14;

    /**
     * 4G流量监控
     */
    public static final int FUNC_4G_TRAFFIC = 15;

    /**
     * 镜头匹配
     */
    public static final int FUNC_LENS_MATCH = 16;


    /**
     * FUNC_SORT is set apart at 100, outside the 0 to 16 run of function codes.
     */
    public static final int FUNC_SORT = 100;

    /* 预览模式 */
    @IntDef({PreviewMode.original, PreviewMode.split, PreviewMode.threeScreen, PreviewMode.wideAngle})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreviewMode {
        /* 普通模式。即设备原始画面 */
        int original = 0;
        /* 拆分模式。即广角畸变矫正 */
        int split = 1;
        /* 三分屏模式。即广角设备的三个云台画面 */
        int threeScreen = 2;
        /* 广角模式。 */
        int wideAngle = 3;
    }
}
