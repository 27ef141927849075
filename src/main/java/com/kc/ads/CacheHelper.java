package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ConcurrentSkipListSet;

@Keep
public final class CacheHelper {

    // Lazily creates the shared cache held by the provider
    public static AdCacheSource getInstance() {
        AdCacheProvider provider = AdCacheProvider.Holder.INSTANCE;
        if (provider.cache == null) {
            // Re-checking inside the lock on the provider ensures concurrent first calls create
            // only one SharedAdCache.
            synchronized (provider) {
                if (provider.cache == null) {
                    provider.cache = new SharedAdCache();
                }
            }
        }
        return provider.cache;
    }

    /**
     * Copies cacheable ads from the old cache into the shared one. Null or empty input does
     * nothing, and null entries are skipped.
     */
    public static void cacheAll(final AdCacheSource oldCache) {
        if (oldCache == null) return;
        // oldCache must be an AdCache, or the cast throws.
        ConcurrentSkipListSet<AdItem> cachedAds = ((AdCache) oldCache).cachedNodes;
        if (cachedAds == null || cachedAds.isEmpty()) return;

        for (AdItem ad : cachedAds) {
            if (ad == null || !ad.isSupportCache()) {
                continue;
            }
            ((AdCache) getInstance()).addAd(ad);
        }
    }

}
