package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 广告回调接口
 * <p>
 * 组合了 AdLifecycle2（生命周期事件）和 FailureCallback（失败事件）。
 * </p>
 */
@Keep
public interface AdCallbacks extends AdLifecycle2, FailureCallback {
}
