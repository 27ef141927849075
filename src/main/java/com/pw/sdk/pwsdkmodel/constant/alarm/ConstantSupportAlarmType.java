/*
 * Defines the alarm-type values 1, 2 and 4, which are distinct powers of two, and 127, which has
 * the low seven bits set and so contains each of them. It also returns all four as a list.
 */
package com.pw.sdk.pwsdkmodel.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * 当前支持的告警事件的类型。
 */
@Deprecated
public class ConstantSupportAlarmType {
    public static final int ALARM_TYPE_ALL = 127;

    public static final int ALARM_TYPE_MOVE = 1;

    public static final int ALARM_TYPE_INFRARED = 2;

    public static final int ALARM_TYPE_CALL = 4;

    @Deprecated
    public static List<Integer> getSupportData(){
        // Returns ALL first, then MOVE, INFRARED and CALL, as a fixed-size list from
        // Arrays.asList.
        return Arrays.asList(
                ALARM_TYPE_ALL,
                ALARM_TYPE_MOVE,
                ALARM_TYPE_INFRARED,
                ALARM_TYPE_CALL
        );
    }

}
