// Stand-in for the TopOn/AnyThink adapter init manager of one ad network (vendor AAR not served):
// keeps the privacy settings the app hands over for that network.
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;
public class TTATInitManager {
    private static final TTATInitManager instance = new TTATInitManager();
    Object privacySettings;

    public static TTATInitManager getInstance() {
        return instance;
    }

    public String getNetworkVersion() {
        return "standin";
    }

    public String getAdapterVersion() {
        return "standin";
    }

    public void setTtCustomController(TTCustomController value) {
        this.privacySettings = value;
    }
}
