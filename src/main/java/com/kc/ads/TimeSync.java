/*
 * Keeps how far server time is from the local clock in a static offset shared by all callers.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class TimeSync {
    public static long timeOffset;

    public static void syncTime(long serverTime) {
        timeOffset = serverTime - System.currentTimeMillis();
        // Differences below one minute are ignored
        if (Math.abs(timeOffset) < 60000) {
            // A server 30000 ms ahead gives 0, while one 90000 ms ahead keeps 90000.
            timeOffset = 0;
        }
    }
}
