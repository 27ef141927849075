/*
 * Implementations supply onDone, the only method, as a hook that takes nothing and returns no
 * value.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 空参数、无返回值的单方法回调接口
 */
@Keep
public interface VoidCallback {
    void onDone();
}
