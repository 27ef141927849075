/*
 * Holds a thread-safe map from string keys to AdGroupConfig entries.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public final class AdConfigHolder {
  public final ConcurrentHashMap<String, AdGroupConfig> items=new ConcurrentHashMap<>();
}
