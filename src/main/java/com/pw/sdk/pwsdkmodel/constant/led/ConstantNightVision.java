/*
 * Night vision codes: color 0 and black-and-white 1, as in ConstantLedModeLowPower, then light 2
 * and infrared 3.
 */
package com.pw.sdk.pwsdkmodel.constant.led;

@Deprecated
public class ConstantNightVision {

    //彩色
    public static final int NIGHT_COLOR = 0;
    //黑白
    public static final int NIGHT_BW = 1;
    //灯
    public static final int LIGHT = 2;
    // 红外灯
    public static final int IR_LIGHT = 3;
}
