// Stand-in for the TopOn/AnyThink SDK's user device info (vendor AAR not served): the OAID the app hands over.
package com.anythink.core.api;

public class ATUserDeviceInfo {
    String devOaid;

    public void setDevOaid(String oaid) {
        this.devOaid = oaid;
    }
}
