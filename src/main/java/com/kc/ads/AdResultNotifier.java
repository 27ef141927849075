/*
 * Reports the outcome of one ad slot's bidding back onto its config, and skips any config that
 * AdConfigParser does not consider available.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AdResultNotifier {

    public static void notifyResult(AdItem config, AdItem candidateConfig, boolean isFillerFetched, boolean isTimedOut) {
        if (!AdConfigParser.isAdAvailable(config)) {
            return;
        }

        // A filler fetch takes priority over a timeout. The code is -1 for a filler, 101 for a
        // timeout, otherwise 1 with a candidate and 2 without one.
        int resultCode;
        if (isFillerFetched) {
            resultCode = -1;
        } else if (isTimedOut) {
            resultCode = 101;
        } else {
            resultCode = candidateConfig == null ? 2 : 1;
        }
        String platform = AdConfigParser.getPlatformName(candidateConfig);
        int price = candidateConfig != null ? candidateConfig.getPrice() : -1;
        config.reportResult(candidateConfig, resultCode, platform, price);
    }
}
