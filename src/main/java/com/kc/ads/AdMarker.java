package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 标记接口（不含任何方法）
 */
@Keep
public interface AdMarker {
}
