package com.pw.sdk.pwsdkmodel.def.alarm;

import androidx.annotation.IntDef;

/**
 * 报警大类
 */
@IntDef(value = {

        // 0 普通报警
        AlarmBigType.normal,
        // 1 Ai 报警
        AlarmBigType.ai,
        // 2 门磁报警
        AlarmBigType.fire,
        // 3 跌倒检测
        AlarmBigType.fallDown,
})
public @interface AlarmBigType {

    // 0 普通报警
    int normal = 0x0;
    // 1 Ai 报警
    int ai = 0x1;
    // 2 门磁报警
    int fire = 0x2;
    // 3 跌倒检测
    int fallDown = 0x3;
}
