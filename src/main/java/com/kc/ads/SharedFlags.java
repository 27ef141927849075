/*
 * A static Boolean shared across the package; being boxed, it can also hold null.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class SharedFlags {
    public static Boolean cachedFlag;
}
