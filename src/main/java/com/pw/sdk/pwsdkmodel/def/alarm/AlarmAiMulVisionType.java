package com.pw.sdk.pwsdkmodel.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 多视界注册三种类型：人，车，动物
 */
@IntDef(value = {

        // 人形侦测
        AlarmAiMulVisionType.aiHumanAlarm,
        // 车辆侦测
        AlarmAiMulVisionType.aiCarAlarm,
        // 动物侦测
        AlarmAiMulVisionType.aiAnimalAlarm
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmAiMulVisionType {

    // 人形侦测
    int aiHumanAlarm = 0x11;
    // 车辆侦测
    int aiCarAlarm = 0x12;
    // 动物侦测
    int aiAnimalAlarm = 0x14;
}
