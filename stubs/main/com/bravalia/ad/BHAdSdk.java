// Stand-in for the BH ad SDK entry (vendor AAR not served): keeps the debug switch and the device
// parameter controller the app hands over.
package com.bravalia.ad;

import com.bravalia.ad.ad.listener.DeviceParamsController;

public class BHAdSdk {
    private static final BHAdSdk instance = new BHAdSdk();
    boolean debug;
    DeviceParamsController controller;

    public static String getSdkVersion() {
        return "standin";
    }

    public static BHAdSdk getInstance() {
        return instance;
    }

    public void setBHDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDeviceParamsController(DeviceParamsController controller) {
        this.controller = controller;
    }
}
