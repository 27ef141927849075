package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * Declares no methods, and the type parameter T is unused here.
 */
@Keep
public interface BooleanCallback<T> {
}
