/*
 * Source-retained int codes for AI multi-vision alarms, each the AI bit 0x10 combined with a
 * one-bit detail.
 */
package com.pw.sdk.core.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        AlarmAiMulVisionType.aiHumanAlarm, AlarmAiMulVisionType.aiCarAlarm,
        AlarmAiMulVisionType.aiAnimalAlarm
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmAiMulVisionType {
    // Shift binds tighter than OR, so this is 0x10 | 0x01 = 0x11 (17); car is 0x12 and animal is
    // 0x14.
    int aiHumanAlarm = 0x01 << 4 | 0x01;
    int aiCarAlarm = 0x01 << 4 | 0x02;
    int aiAnimalAlarm = 0x01 << 4 | 0x04;
}
