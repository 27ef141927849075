/*
 * Serializable holder for a title, subtitle and start/end times, defaulting to empty strings and
 * zero.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.Serializable;

@Keep
public final class AdStateInfo implements Serializable {
    public String title = "";
    public String subtitle = "";
    public Long startTime = 0L;
    public Long endTime = 0L;
}
