// Stand-in for the BH ad SDK's device parameter controller (vendor AAR not served).
package com.bravalia.ad.ad.listener;

public abstract class DeviceParamsController {
    public boolean isCanUsePhoneState() { return true; }
    public boolean isCanUseWifiState() { return true; }
}
