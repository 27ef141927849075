// Stand-in for the TopOn/AnyThink adapter init manager of one ad network (vendor AAR not served):
// keeps the privacy settings the app hands over for that network.
package com.anythink.network.meishu;

import com.meishu.sdk.core.MSAdConfig;
public class MsATInitManager {
    private static final MsATInitManager instance = new MsATInitManager();
    Object privacySettings;

    public static MsATInitManager getInstance() {
        return instance;
    }

    public String getNetworkVersion() {
        return "standin";
    }

    public String getAdapterVersion() {
        return "standin";
    }

    public void setCustomController(MSAdConfig.CustomController value) {
        this.privacySettings = value;
    }
}
