/*
 * Int annotation for broad alarm categories 0 to 3. It has no @Retention, so it keeps the default
 * CLASS retention.
 */
package com.pw.sdk.core.def.alarm;

import androidx.annotation.IntDef;

/**
 * All four values are listed, normal included.
 */
@IntDef({AlarmBigType.ai, AlarmBigType.fire, AlarmBigType.fallDown,AlarmBigType.normal})
public @interface AlarmBigType {
    int normal = 0;
    int ai = 1;
    int fire = 2;
    int fallDown = 3;
}
