/*
 * Maps a url to its SourceInfo; CacheFactory supplies the implementation.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface SourceInfoCache {
    void put(String url, SourceInfo data);
    SourceInfo get(String url);
}
