/*
 * Light mode codes 0 to 3: detect, plan, light and fully dark.
 */
package com.pw.sdk.pwsdkmodel.constant.led;

public class ConstantLedModeD {

    public static final int DETECT = 0;
    //计划模式
    public static final int PLAN = 1;
    //灯
    public static final int LIGHT = 2;
    //全黑
    public static final int DARK = 3;
}
