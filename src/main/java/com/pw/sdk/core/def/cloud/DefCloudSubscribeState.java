/*
 * Source-retained int states for a cloud subscription, 0 to 3, plus Unknown as -1.
 */
package com.pw.sdk.core.def.cloud;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The trailing comma after the last entry is legal in a Java array initializer.
 */
@IntDef({
        DefCloudSubscribeState.Unknown,
        DefCloudSubscribeState.SubscribeNone,
        DefCloudSubscribeState.Subscribing,
        DefCloudSubscribeState.SubscribeCancel,
        DefCloudSubscribeState.SubscribeExpired,
})
@Retention(RetentionPolicy.SOURCE)
public @interface DefCloudSubscribeState {
    // -1 sits outside the 0 to 3 range, so it cannot be mistaken for a real subscription state.
    int Unknown = -1;
    /**
     * 没有订阅
     */
    int SubscribeNone = 0;
    /**
     * 订阅中
     */
    int Subscribing = 1;
    /**
     * 停止订阅
     */
    int SubscribeCancel = 2;
    /**
     * 订阅过期
     */
    int SubscribeExpired = 3;
}
