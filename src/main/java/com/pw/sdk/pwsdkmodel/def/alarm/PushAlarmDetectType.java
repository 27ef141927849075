/*
 * Push alarm detection kinds as single-bit int codes, each a distinct power of two from 0x01 to
 * 0x40, so several can be OR-ed into one mask and tested with AND.
 */
package com.pw.sdk.pwsdkmodel.def.alarm;

import androidx.annotation.IntDef;

@IntDef(value = {

        // 人形探测
        PushAlarmDetectType.human,
        // 车辆探测（此项预留）
        PushAlarmDetectType.car,
        // 动物探测（此项预留）
        PushAlarmDetectType.animal,
        // 其他报警（此项预留）
        PushAlarmDetectType.others,
        // 火焰报警
        PushAlarmDetectType.fire,
        // 摩托车报警（预留）
        PushAlarmDetectType.motorcycle,
        // 包裹
        PushAlarmDetectType.box,
        PushAlarmDetectType.end,
})
public @interface PushAlarmDetectType {

    // 人形侦测
    int human = 0X01;
    // 车辆侦测(预留)
    int car = 0X02;
    // 动物侦测(预留)
    int animal = 0X04;
    // 其他侦测(预留)
    int others = 0X08;
    // 火焰侦测
    int fire = 0X10;
    // 摩托车(预留)
    int motorcycle = 0X20;
    // 包裹侦测
    int box = 0X40;

    // 0x80000000 is the int sign bit, so end equals Integer.MIN_VALUE, is negative, and sits above
    // every other bit here.
    int end = 0x80000000;
}
