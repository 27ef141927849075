package com.pw.sdk.pwsdkmodel.constant.led;

/**
 * 红外灯的工作模式 :ledMode
 */
public class ConstantLedMode {

    /**
     * Modes run 0 to 3. BRIGHT (100) is a brightness value, not a mode.
     */
    public static final int MANUAL = 0;//手动模式
    public static final int AUTO = 1;//自动模式
    public static final int PIR = 2;//PIR(人体感应)模式
    public static final int PLAN = 3;//计划模式

    //显示亮度值
    public static final int BRIGHT = 100;
}
