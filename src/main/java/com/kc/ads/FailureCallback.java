/*
 * Declares a one-method callback that receives a failure's integer code and message.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface FailureCallback {
    void onFailure(int code, String message);
}
