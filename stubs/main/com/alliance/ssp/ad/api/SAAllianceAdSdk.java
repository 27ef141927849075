// Stand-in for the Alliance SSP (Youtui) ad SDK entry (vendor AAR not served).
package com.alliance.ssp.ad.api;

public class SAAllianceAdSdk {
    public static String getYouTuiADNSDKVersion() {
        return "standin";
    }
}
