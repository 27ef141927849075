/*
 * StatusBase subtype carrying one integer code fixed at construction.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class StatusCode extends StatusBase {
    public final int code;

    public StatusCode(int i) {
        this.code = i;
    }
}
