/*
 * Plain holder of a name, key, value and timestamp, with no logic.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class DownloadRecord {
    public String name;
    public String key;
    public String value;
    public long timestamp;
}
