/*
 * Networking tuning values as public mutable fields, shared through Holder.INSTANCE, which is
 * created when Holder is first used.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class NetworkConfig {
    public long minRetryDelayMs = 1000;
    public long maxRetryDelayMs = 10000;
    public int timeoutMs = 30000;
    /**
     * Pool sizes follow the CPU count at creation: 4 cores give a core size of 5 and a maximum of
     * 8.
     */
    public int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    public int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2;
    public int maxRetryCount = 30;
    public int maxCacheSize = 100;

    @Keep
    public static final class Holder {
        public static final NetworkConfig INSTANCE = new NetworkConfig();
    }
}
