package com.pw.sdk.android.storage;

import com.pw.app.ipcpro.constant.PwMapServerCode2ContryCode;

import java.util.Locale;

/**
 * Maps a cloud server code to the region of the DynamoDB table store that serves it: the server's
 * AWS region in PwMapServerCode2ContryCode.serverCodeToRegion.
 */
public class PwMapServerCode2DDBRegion {

    /**
     * An unknown or empty server code gives the region of the "ca" (US) server.
     */
    public static String getDDBRegionByServerCode(String serverCode) {
        String region = serverCode == null ? null
                : PwMapServerCode2ContryCode.serverCodeToRegion.get(serverCode.toLowerCase(Locale.ROOT));
        return region == null ? PwMapServerCode2ContryCode.serverCodeToRegion.get("ca") : region;
    }
}
