/*
 * Alarm type flags, one bit per kind, declared as a source-retained int annotation. motion,
 * infrared, call, smoke and the three AI kinds take bits 0 to 6, which allAlarm (0x7F) covers.
 * fireAlarm, after its byte cast and mask, is 0x80 (128), and fallDownAlarm is 0x100 (256), both
 * outside allAlarm. The aiMulVis values are aiHumanAlarm combined with 1, 2 or 4, giving 0x11,
 * 0x12 and 0x14.
 */
package com.pw.sdk.core.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * flag = true lets lint accept OR-combined values. The aiMulVis values share bits with motion,
 * infrared and call, so test them by equality: a bit test against 0x12 also matches aiHumanAlarm |
 * infraredAlarm.
 */
@IntDef(flag = true, value = {
        AlarmType.callAlarm, AlarmType.infraredAlarm, AlarmType.motionAlarm,
        AlarmType.allAlarm,AlarmType.smokeAlarm,AlarmType.aiAnimalAlarm,
        AlarmType.aiCarAlarm,AlarmType.aiHumanAlarm, AlarmType.aiMulVisAnimalAlarm,
        AlarmType.aiMulVisCarAlarm,AlarmType.aiMulVisHumanAlarm, AlarmType.fireAlarm,
        AlarmType.fallDownAlarm
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmType {
    /**
     * 0000_0001
     */
    int motionAlarm = 0x01;

    /**
     * 0000_0010
     */
    int infraredAlarm = 0x01 << 1;

    /**
     *  0000_0100
     */
    int callAlarm = 0x01 << 2;

    /**
     * 0000_1000
     */
    int smokeAlarm = 0x01 << 3;

    /**
     * 0001_0000
     * <p>人 AI </p>
     */
    int aiHumanAlarm = 0x01 << 4;

    /**
     * 0010_0000
     * <p>车 AI</p>
     */
    int aiCarAlarm = 0x01 << 5;
    /**
     *  0100_0000
     *  <p>动物 AI</p>
     */

    int aiAnimalAlarm = 0x01 << 6;

    /**
     * 1000_0000
     */
    int fireAlarm = (byte) (0x01 << 7) & 0xFF;

    /*** 全部报警 */
    int allAlarm = 0x7F;

    /**
     * 用于UI的数据
     */

    /**
     * 0001_0001 = human|0B0000_0001
     */
    int aiMulVisHumanAlarm = (aiHumanAlarm | 1);
    /**
     * 0001_0010 = car|0B0000_0010
     */
    int aiMulVisCarAlarm = (aiHumanAlarm | (1 << 1));
    /**
     * 0001_0100 = dog|0B0000_0100
     */
    int aiMulVisAnimalAlarm = (aiHumanAlarm | (1 << 2));

    /**
     * 跌倒报警
     */
    int fallDownAlarm = (short) (0x01 << 8);
}
