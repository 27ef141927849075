/*
 * Unchecked exception wrapping either a plain message or a cause, with no text added.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException(String message) {
        super(message);
    }

    public SdkRuntimeException(Throwable th) {
        super(th);
    }
}
