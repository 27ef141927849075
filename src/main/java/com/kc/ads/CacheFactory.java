/*
 * Hands out a fresh CacheImpl as the SourceInfoCache on every call.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class CacheFactory {
    public static SourceInfoCache createCache() {
        return new CacheImpl();
    }
}
