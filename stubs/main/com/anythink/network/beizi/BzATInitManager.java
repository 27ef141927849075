// Stand-in for the TopOn/AnyThink adapter init manager of one ad network (vendor AAR not served):
// keeps the privacy settings the app hands over for that network.
package com.anythink.network.beizi;

import com.beizi.fusion.BeiZiCustomController;
public class BzATInitManager {
    private static final BzATInitManager instance = new BzATInitManager();
    Object privacySettings;

    public static BzATInitManager getInstance() {
        return instance;
    }

    public String getNetworkVersion() {
        return "standin";
    }

    public String getAdapterVersion() {
        return "standin";
    }

    public void setBeiZiCustomController(BeiZiCustomController value) {
        this.privacySettings = value;
    }
}
