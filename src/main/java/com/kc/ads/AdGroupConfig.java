/*
 * Plain data for one ad group configuration: primary and backup CacheRecord lists plus timeout,
 * expiry, refresh and timing values, with no behaviour of its own.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class AdGroupConfig {
    public long cacheTime;
    public List<CacheRecord> primaryAds;
    public List<CacheRecord> backupAds;
    public String configId;
    public long waterfallTimeout;
    public long expireTime;
    public long biddingTimeout;
    public long refreshInterval;
    public long requestTime;
}
