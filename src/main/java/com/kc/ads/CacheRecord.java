/*
 * A plain mutable holder for a cached item's title, URL, size, ratio and timestamps.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class CacheRecord {
    public long createdTime;
    public String title;
    public String url;
    public int width;
    public long expireTime;
    public int height;
    public float ratio;
}
