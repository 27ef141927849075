package com.pw.sdk.pwsdkmodel.def.alarm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 报警信息掩码位定义，报警过滤等处的掩码参考
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmMask {

    // 普通类型报警 掩码
    byte alarmNormalMask = (byte) 0x00;
    // AI 报警 掩码
    byte alarmAiMask = (byte) 0x10;
    // 报警大类掩码
    byte alarmBigTypeMask = (byte) 0x70;
    // 报警掩码
    byte alarmMask = (byte) 0x7F;
    // 录像标志掩码
    byte alarmRecordMask = (byte) 0x80;
    // 报警细类标记掩码
    byte alarmAiDetailMask = (byte) 0x0F;
}
