// Stand-in for the TopOn/AnyThink SDK's splash dismiss info (vendor AAR not served).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    final int dismissType;

    public ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
