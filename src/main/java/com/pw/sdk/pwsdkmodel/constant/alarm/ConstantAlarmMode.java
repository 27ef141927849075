/*
 * Numbers the alarm modes 0 to 4, from CLOSE to MOTION_AND_PIR, as plain ints; nothing checks
 * other values.
 */
package com.pw.sdk.pwsdkmodel.constant.alarm;

/**
 * 报警模式
 */
@Deprecated
public class ConstantAlarmMode {

    public static final int CLOSE = 0;
    public static final int MOTION = 1;
    public static final int PIR = 2;
    public static final int COMPOUND = 3;
    public static final int MOTION_AND_PIR = 4;
}
