/*
 * SDK type identifiers, with getSdkType hard-wired to one of them.
 */
package com.pw.sdk.core.constant;

public class PwSdkType {
    public static final int IPC365 = 0;
    public static final int SHOWMO = 1;
    public static final int VIRTAVO = 198;

    /**
     * Always returns SHOWMO (1), so IPC365 (0) and VIRTAVO (198) never come from here.
     */
    public static int getSdkType() {
        return SHOWMO;
    }
}
