package com.pw.sdk.pwsdkmodel.constant.led;

/**
 * led灯的模块，此常量用于修改红外灯开关使用
 * 0:关闭,1:开启,2:定时
 */
public class LedInfraredModel {

    // 关闭
    public static final int INFRARED_CLOSE = 0;
    // 开启
    public static final int INFRARED_OPEN = 1;
    // 定时
    public static final int INFRARED_AUTO = 2;

}
