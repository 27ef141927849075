/*
 * Single callback reporting, as a boolean, whether a cache load succeeded.
 */
package com.kc.cw.ad;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface CacheLoadCallback {
  public void onCacheLoaded(boolean success);
}
