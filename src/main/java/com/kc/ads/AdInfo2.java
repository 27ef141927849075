/*
 * Plain mutable holder for an ad's display text, link and download fields, app package and
 * version, plus an int status and a long timestamp.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AdInfo2 {
    public String appName;
    public String channel;
    public String clickUrl;
    public String deepLink;
    public String description;
    public String downloadUrl;
    public String iconUrl;
    public String md5;
    public String packageName;
    public String sourceName;
    public int status;
    public String title;
    public long timestamp;
    public String versionName;
}
