/*
 * Classifies integer codes using lazily built sets: isRedirectCode matches 5 and 301 to 304, and
 * isRetryableCode matches 103, 104, 303, 304, 403 and 404, so 303 and 304 satisfy both.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.HashSet;

@Keep
public final class AdStyleUtil {

    public static HashSet<Integer> redirectCodes;
    public static HashSet<Integer> extraCodes;
    public static HashSet<Integer> retryableCodes;

    public static boolean isRedirectCode(int code) {
        // Each set is built on the first call of its method and reused afterwards.
        if (redirectCodes == null) {
            redirectCodes = new HashSet<>();
            redirectCodes.add(5);
            redirectCodes.add(301);
            redirectCodes.add(302);
            redirectCodes.add(303);
            redirectCodes.add(304);
        }
        return redirectCodes.contains(code);
    }

    public static boolean isRetryableCode(int code) {
        if (retryableCodes == null) {
            retryableCodes = new HashSet<>();
            retryableCodes.add(103);
            retryableCodes.add(104);
            retryableCodes.add(303);
            retryableCodes.add(304);
            retryableCodes.add(403);
            retryableCodes.add(404);
        }
        return retryableCodes.contains(code);
    }
}
