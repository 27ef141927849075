/*
 * Read-only holder of a single network UTC time value from keep-alive.
 */
package com.pw.sdk.pwsdkmodel.jni;

/**
 * 保活返回的网络UTC时间
 */
public class KeepLiveNetUtcTime {
    private long netUtcTime;

    public long getNetUtcTime() {
        return netUtcTime;
    }

}
