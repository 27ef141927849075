// Stand-in for the TopOn/AnyThink adapter init manager of one ad network (vendor AAR not served):
// keeps the privacy settings the app hands over for that network.
package com.anythink.network.ubix;

import com.evvolin.ssp.open.UBiXAdPrivacyManager;
public class UbATInitManager {
    private static final UbATInitManager instance = new UbATInitManager();
    Object privacySettings;

    public static UbATInitManager getInstance() {
        return instance;
    }

    public String getNetworkVersion() {
        return "standin";
    }

    public String getAdapterVersion() {
        return "standin";
    }

    public void setUBiXAdPrivacyManager(UBiXAdPrivacyManager value) {
        this.privacySettings = value;
    }
}
