/*
 * Plain holder of a task's timing, byte counts and status.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class TaskStats {
    public long startTime;
    public long endTime;
    public long totalBytes;
    public long downloadedBytes;
    public int status;
}
