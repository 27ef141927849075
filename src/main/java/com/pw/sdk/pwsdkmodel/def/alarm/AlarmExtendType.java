package com.pw.sdk.pwsdkmodel.def.alarm;

import androidx.annotation.LongDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Each type is a single bit, so types combine with |. ALL (0x3FFF) sets the 14 bits from MOTION to
 * BARKING and leaves RECORD_FLAG clear. RECORD_FLAG is the sign bit, so MOTION | RECORD_FLAG is
 * negative. Test it with (v & RECORD_FLAG) != 0, not by comparing v with zero.
 */
@LongDef(value = {

        // 1 移动侦测
        AlarmExtendType.MOTION,                 // 0x1

        // 2 被动红外探测器
        AlarmExtendType.PIR,                    // 0x2

        // 3 按钮报警
        AlarmExtendType.BUTTON,                 // 0x4

        // 4 烟雾报警
        AlarmExtendType.SMOKE,                  // 0x8

        // 5 AI人类报警
        AlarmExtendType.AI_PEOPLE,              // 0x10

        // 6 AI车辆报警
        AlarmExtendType.AI_CAR,                 // 0x20

        // 7 AI动物报警
        AlarmExtendType.AI_ANIMAL,              // 0x40

        // 8 AI狗报警
        AlarmExtendType.AI_DOG,                 // 0x80

        // 9 AI猫报警
        AlarmExtendType.AI_CAT,                 // 0x100

        // 10 AI包裹提醒
        AlarmExtendType.AI_PACKET,              // 0x200

        // 11 AI哭声侦测
        AlarmExtendType.AI_CRYING,              // 0x400

        // 12 AI跌倒检测
        AlarmExtendType.FALL,                   // 0x800

        // 13 火焰探测器
        AlarmExtendType.FIRE,                   // 0x1000

        // 14 AI 吼叫
        AlarmExtendType.BARKING,                // 0x2000

        // 15 所有类型
        AlarmExtendType.ALL,                    // 0x3FFF

        /**
         * 录像标志
         */
        AlarmExtendType.RECORD_FLAG             // Long.MIN_VALUE
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmExtendType {

    // 1 移动侦测
    long MOTION = 0x1;
    // 2 被动红外探测器
    long PIR = 0x2;
    // 3 按钮报警
    long BUTTON = 0x4;
    // 4 烟雾报警
    long SMOKE = 0x8;
    // 5 AI人类报警
    long AI_PEOPLE = 0x10;
    // 6 AI车辆报警
    long AI_CAR = 0x20;
    // 7 AI动物报警
    long AI_ANIMAL = 0x40;
    // 8 AI狗报警
    long AI_DOG = 0x80;
    // 9 AI猫报警
    long AI_CAT = 0x100;
    // 10 AI包裹提醒
    long AI_PACKET = 0x200;
    // 11 AI哭声侦测
    long AI_CRYING = 0x400;
    // 12 AI跌倒检测
    long FALL = 0x800;
    // 13 火焰探测器
    long FIRE = 0x1000;
    // 14 AI 吼叫
    long BARKING = 0x2000;

    // 15 所有类型
    long ALL = 0x3FFF;

    /**
     * 录像标志
     * 使用符号位表示某些报警需要录像
     */
    long RECORD_FLAG = Long.MIN_VALUE;
}
