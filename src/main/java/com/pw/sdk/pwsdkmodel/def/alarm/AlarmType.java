package com.pw.sdk.pwsdkmodel.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 报警类型
 */
@IntDef(value = {

        // 移动侦测报警
        AlarmType.motionAlarm,
        // pIR 红外感应
        AlarmType.infraredAlarm,
        // 呼叫报警
        AlarmType.callAlarm,
        // 烟雾报警
        AlarmType.smokeAlarm,
        // 人形侦测
        AlarmType.aiHumanAlarm,
        // 车辆侦测
        AlarmType.aiCarAlarm,
        // 动物侦测
        AlarmType.aiAnimalAlarm,
        // 火焰报警
        AlarmType.fireAlarm,
        // 跌倒报警
        AlarmType.fallDownAlarm,

        // 多视界注册的人形侦测报警
        AlarmType.aiMulVisHumanAlarm,
        // 多视界注册的车辆侦测报警
        AlarmType.aiMulVisCarAlarm,
        // 多视界注册的动物侦测报警
        AlarmType.aiMulVisAnimalAlarm,
        // 所有报警
        AlarmType.allAlarm
}
)
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmType {

    // 移动侦测报警
    int motionAlarm = 0x01;
    // 红外感应
    int infraredAlarm = 0x02;
    // 呼叫报警
    int callAlarm = 0x04;
    // 烟雾报警
    int smokeAlarm = 0x08;
    // 人类侦测
    int aiHumanAlarm = 0x10;
    // 车辆侦测
    int aiCarAlarm = 0x20;
    // 动物侦测
    int aiAnimalAlarm = 0x40;
    // 火焰报警
    int fireAlarm = 0x80;
    // 跌倒报警
    int fallDownAlarm = 0x100;

    // 多视界人形侦测报警
    int aiMulVisHumanAlarm = 0x11;
    // 多视界车辆侦测报警
    int aiMulVisCarAlarm = 0x12;
    // 多视界动物侦测报警
    int aiMulVisAnimalAlarm = 0x14;

    // 所有报警
    int allAlarm = 0x7F;
}
