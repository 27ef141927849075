// Stand-in for the Beizi ad SDK's privacy controller (vendor AAR not served): by default every
// device capability is allowed, as in the SDK; the app overrides what it denies.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public boolean forbidSensor() { return false; }
    public boolean isCanUsePhoneState() { return true; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUseOaid() { return true; }
    public boolean isCanUseAppList() { return true; }
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUseGaid() { return true; }
    public boolean isCanUseAndroidId() { return true; }
}
