/*
 * Routes ad-platform initialization and readiness queries to AdPlatform objects kept in a shared
 * map keyed by platform id. An unknown id is logged and reported to the callback as failure code
 * 10832 instead of throwing. Readiness compares the platform's state counter with 3. Platforms
 * must be placed in the map beforehand, since nothing in this class adds them.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.core.YMInitCallback;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public final class AdSourceManager {
    public final ConcurrentHashMap<Long, AdPlatform> platforms = new ConcurrentHashMap();

    @Keep
    public static final class SingletonHolder {
        /**
         * Holder idiom: the JVM builds the manager only when INSTANCE is first read, and class
         * initialization makes that creation happen once.
         */
        public static final AdSourceManager INSTANCE = new AdSourceManager();
    }

    public final void init(long platformId, Context context, YMInitCallback callback) {
        AdPlatform platform = (AdPlatform) platforms.get(Long.valueOf(platformId));
        if (platform == null) {
            Object[] logArgs = new Object[2];
            logArgs[0] = "\u5e7f\u544a\u6e90\u672a\u627e\u5230\uff1aplatformId=";
            logArgs[1] = Long.valueOf(platformId);
            Logger2.log(logArgs);
            // A null callback just skips the failure report, so the call then ends silently after
            // logging.
            if (callback != null) {
                ((AdInitCallback) callback).onFailure(10832, "\u5e7f\u544a\u6e90\u4e0d\u5b58\u5728\u6216\u521d\u59cb\u5316\u5f02\u5e38");
            }
            return;
        }
        platform.init(context, callback);
    }

    public final boolean isReady(long platformId) {
        AdPlatform platform = (AdPlatform) platforms.get(Long.valueOf(platformId));
        if (platform == null) {
            return false;
        }
        // Only state 3 counts as ready; every other state, like an unknown platform, gives false.
        return platform.state.get() == 3;
    }
}
