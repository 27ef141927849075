/*
 * Source-retained int annotation naming the active filter roller: none (0), device (1), alarm time
 * (2) or alarm type (3).
 */
package com.pw.sdk.core.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 过滤滚轮类型
 */
@IntDef({
        // Lint accepts only these four ints where the annotation is applied.
        AlarmFilterRollerType.noneFilter, AlarmFilterRollerType.deviceFilter,
        AlarmFilterRollerType.alarmTimeFilter, AlarmFilterRollerType.alarmTypeFilter
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmFilterRollerType {
    int noneFilter = 0;
    int deviceFilter = 1;
    int alarmTimeFilter = 2;
    int alarmTypeFilter = 3;
}
