package com.pw.sdk.pwsdkmodel.constant.led;

/**
 *  手机端默认采用彩色模式|黑白模式常量
 */
public class ConstantLedModeLowPower {

    //彩色模式
    public static final int NIGHT_COLOR = 0;
    //黑白模式
    public static final int NIGHT_BW = 1;
}
