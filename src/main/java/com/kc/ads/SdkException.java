/*
 * Checked exception for SDK errors whose message always gets a fixed suffix appended.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message + ". Version: 2.7.1");
    }

    public SdkException(String message, Throwable cause) {
        super(message + ". Version: 2.7.1", cause);
    }
}
