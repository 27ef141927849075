package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * Receives a check's result with its code and message.
 */
@Keep
public interface BooleanCallback<T> {
    void onResult(T data, int code, String msg);
}
