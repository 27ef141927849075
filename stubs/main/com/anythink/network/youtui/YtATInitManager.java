// Stand-in for the TopOn/AnyThink adapter init manager of one ad network (vendor AAR not served):
// keeps the privacy settings the app hands over for that network.
package com.anythink.network.youtui;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
public class YtATInitManager {
    private static final YtATInitManager instance = new YtATInitManager();
    Object privacySettings;

    public static YtATInitManager getInstance() {
        return instance;
    }

    public String getNetworkVersion() {
        return "standin";
    }

    public String getAdapterVersion() {
        return "standin";
    }

    public void setCustomInitParams(SAAllianceAdInitParams value) {
        this.privacySettings = value;
    }
}
