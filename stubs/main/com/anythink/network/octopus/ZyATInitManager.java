// Stand-in for the TopOn/AnyThink adapter init manager of one ad network (vendor AAR not served):
// keeps the privacy settings the app hands over for that network.
package com.anythink.network.octopus;

import com.octopus.ad.OctopusAdSdkController;
public class ZyATInitManager {
    private static final ZyATInitManager instance = new ZyATInitManager();
    Object privacySettings;

    public static ZyATInitManager getInstance() {
        return instance;
    }

    public String getNetworkVersion() {
        return "standin";
    }

    public String getAdapterVersion() {
        return "standin";
    }

    public void setOctopusAdSdkController(OctopusAdSdkController value) {
        this.privacySettings = value;
    }
}
