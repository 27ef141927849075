/*
 * Int detect-type codes for push alarms: powers of two from 1 to 64, plus an end marker. There is
 * no @Retention, so retention is CLASS.
 */
package com.pw.sdk.core.def.alarm;

import androidx.annotation.IntDef;

/**
 * There is no flag = true, so lint rejects OR-combined values such as human | car where this
 * annotation is applied.
 */
@IntDef({
        PushAlarmDetectType.human,
        PushAlarmDetectType.car,
        PushAlarmDetectType.animal,
        PushAlarmDetectType.others,
        PushAlarmDetectType.fire,
        PushAlarmDetectType.motorcycle,
        PushAlarmDetectType.box,
        PushAlarmDetectType.end
})
public @interface PushAlarmDetectType {
    /**
     * human
     */
    int human = 1;
    /**
     * car
     */
    int car = 2;
    /**
     * animal
    */
    int animal = 4;
    /**
     * others
     */
    int others = 8;
    /**
     * fire
     */
    int fire = 16;
    /**
     * motorcycle
     */
    int motorcycle = 32;
    /**
     * box
     */
    int box = 64;

     // 0x01<<31 reaches the sign bit, so end is Integer.MIN_VALUE, -2147483648.
     int end = 0x01<<31;
}
