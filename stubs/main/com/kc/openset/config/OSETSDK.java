// Stand-in for the OSET ad SDK entry (vendor AAR not served): keeps the privacy controller the app
// hands over.
package com.kc.openset.config;

import com.kc.openset.config.controller.OSETCustomController;

public class OSETSDK {
    private static final OSETSDK instance = new OSETSDK();
    OSETCustomController controller;

    public static OSETSDK getInstance() {
        return instance;
    }

    public String getVersionName() {
        return "standin";
    }

    public int getVersionCode() {
        return 0;
    }

    public void setCustomController(OSETCustomController controller) {
        this.controller = controller;
    }
}
