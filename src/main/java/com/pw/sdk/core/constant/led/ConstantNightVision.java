package com.pw.sdk.core.constant.led;

/**
 * 警报设备夜视
 */
@Deprecated
public class ConstantNightVision {
    /**
     * 0：彩色夜视(无配置相当于不配置灯光)
     */
    public static final int NIGHT_COLOR = 0;

    /**
     * 1：夜视黑灰模式(兼容老版本)
     */
    public static final int NIGHT_BW = 1;

    /**
     * 2：灯光模式(兼容老版本)
     */
    public static final int LIGHT = 2;

    /**
     * 3：红外灯灯模式(兼容老版本)
     */
    public static final int IR_LIGHT = 3;
}
