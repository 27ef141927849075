package com.pw.sdk.android.storage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps a cloud server code to the region of the DynamoDB table store that serves it: the server's
 * AWS region, as PwMapServerCode2ContryCode.serverCodeToRegion gives it.
 */
public class PwMapServerCode2DDBRegion {
    private static final String DEFAULT_REGION = "us-west-1";
    private static final Map<String, String> sRegions = new HashMap<>();

    static {
        sRegions.put("sh", "cn-north-1");
        sRegions.put("fr", "eu-central-1");
        sRegions.put("ru", "eu-central-1");
        sRegions.put("sg", "ap-southeast-1");
        sRegions.put("sp", "sa-east-1");
        sRegions.put("ca", "us-west-1");
    }

    /**
     * An unknown or empty server code gives the default region, the one of the "ca" (US) server.
     */
    public static String getDDBRegionByServerCode(String serverCode) {
        String region = serverCode == null ? null : sRegions.get(serverCode.toLowerCase(Locale.ROOT));
        return region == null ? DEFAULT_REGION : region;
    }
}
