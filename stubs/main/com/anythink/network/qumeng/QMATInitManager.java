// Stand-in for the TopOn/AnyThink adapter init manager of one ad network (vendor AAR not served):
// keeps the privacy settings the app hands over for that network.
package com.anythink.network.qumeng;

import com.qumeng.advlib.core.QMCustomControl;
public class QMATInitManager {
    private static final QMATInitManager instance = new QMATInitManager();
    Object privacySettings;

    public static QMATInitManager getInstance() {
        return instance;
    }

    public String getNetworkVersion() {
        return "standin";
    }

    public String getAdapterVersion() {
        return "standin";
    }

    public void setQMCustomControl(QMCustomControl value) {
        this.privacySettings = value;
    }
}
