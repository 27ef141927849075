package com.pw.sdk.pwsdkmodel.model.night;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 夜视－告警灯模式
 */
@IntDef(value = {NvAlarmLightMode.UnKnow, NvAlarmLightMode.NotLit,
        NvAlarmLightMode.AlwaysLit, NvAlarmLightMode.FlashingLit})
@Retention(RetentionPolicy.SOURCE)
public @interface NvAlarmLightMode {
    /**
     * 未知
     */
    int UnKnow = -1;
    /**
     * 不亮
     */
    int NotLit = 0;
    /**
     * 常亮
     */
    int AlwaysLit = 1;
    /**
     * 闪烁
     */
    int FlashingLit = 2;
}
