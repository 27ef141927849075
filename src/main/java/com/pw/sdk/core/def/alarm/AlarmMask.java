/*
 * Bit masks for splitting an alarm byte into parts. For example, on 0x11 the AI mask gives 0x10
 * and the detail mask gives 0x01.
 */
package com.pw.sdk.core.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        AlarmMask.alarmMask, AlarmMask.alarmBigTypeMask, AlarmMask.alarmAiMask,
        AlarmMask.alarmAiDetailMask, AlarmMask.alarmRecordMask, AlarmMask.alarmNormalMask
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmMask {
    byte alarmNormalMask = 0x00;
    // Low nibble, bits 0 to 3.
    byte alarmAiDetailMask = 0x0F;
    byte alarmAiMask = 0x01 << 4;
    // 0x70, bits 4 to 6, which includes the AI bit 0x10.
    byte alarmBigTypeMask = 0x07 << 4;
    // 0x80 does not fit a byte, so the cast stores -128, which sign-extends to 0xFFFFFF80 as an
    // int.
    byte alarmRecordMask = (byte) (0x01 << 7);
    byte alarmMask = 0x7F;
}
