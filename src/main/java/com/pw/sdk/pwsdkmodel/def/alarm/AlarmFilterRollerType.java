package com.pw.sdk.pwsdkmodel.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 报警过滤类型定义
 */
@IntDef(value = {

        // 不过滤
        AlarmFilterRollerType.noneFilter,
        // 按摄像头过滤
        AlarmFilterRollerType.deviceFilter,
        // 按报警时间过滤
        AlarmFilterRollerType.alarmTimeFilter,
        // 按报警类型过滤
        AlarmFilterRollerType.alarmTypeFilter,
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmFilterRollerType {

    // 无过滤
    int noneFilter = 0x0;
    // 摄像头过滤
    int deviceFilter = 0x1;
    // 报警时间过滤
    int alarmTimeFilter = 0x2;
    // 报警类型过滤
    int alarmTypeFilter = 0x3;
}
