/*
 * Plain data holder for ad settings: lists, a max count, interval, retry count, timeout and URL,
 * with ratio defaulting to 30 and threshold to 50.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class AdSettings {
    public List<DownloadRecord> adList;
    public List<String> tagIds;
    public int maxCount;

    public long interval;

    public List<Integer> codes;

    public int retryCount;
    public long timeout;
    public String url;

    public double ratio = 30D;

    public double threshold = 50D;
}
