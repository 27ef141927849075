/*
 * Bit values for supported alarm kinds, where ALARM_TYPE_ALL is 0x7F (0111_1111), bits 0 to 6, and
 * so covers the three single-bit kinds.
 */
package com.pw.sdk.core.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * 支持的报警类型
 */
@Deprecated
public class ConstantSupportAlarmType {
    /**
     * 支持全部
     */
    public static final int ALARM_TYPE_ALL = 0x7F;

    /**
     * 支持移动报警
     */
    public static final int ALARM_TYPE_MOVE = 0x01;

    /**
     * 支持红外报警
     */
    public static final int ALARM_TYPE_INFRARED = 0x02;

    /**
     * 支持呼叫报警
     */
    public static final int ALARM_TYPE_CALL = 0x04;

    /**
     * 获取支持的数据
     *
     * @return 支持的数据
     */
    @Deprecated
    public static List<Integer> getSupportData() {
        // Returns a fixed-size list with ALL first; Arrays.asList throws
        // UnsupportedOperationException on add or remove.
        return Arrays.asList(ALARM_TYPE_ALL, ALARM_TYPE_MOVE, ALARM_TYPE_INFRARED, ALARM_TYPE_CALL);
    }
}
