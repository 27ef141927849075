/*
 * Disk-usage policy for the media cache, carrying a fixed cacheSize value set in an instance
 * initializer.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class DiskCacheConfig
  extends BaseDiskUsage
{
  public final long cacheSize;
  
  {
    // 512 MB
    this.cacheSize = 536870912L;
  }
}
