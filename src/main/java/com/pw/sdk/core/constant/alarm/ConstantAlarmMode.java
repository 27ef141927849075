package com.pw.sdk.core.constant.alarm;

/**
 * 设备警报模式
 */
@Deprecated
public class ConstantAlarmMode {
    /**
     * 0：关闭
     */
    public static final int CLOSE = 0;

    /**
     * 1：动测报警
     */
    public static final int MOTION = 1;

    /**
     * 2：PIR 报警
     */
    public static final int PIR = 2;

    /**
     * 3：复合式报警
     */
    public static final int COMPOUND = 3;

    /**
     * 4：动测+PIR复合报警
     */
    public static final int MOTION_AND_PIR = 4;

}
