// Stand-in for the OSET ad SDK's privacy controller (vendor AAR not served).
package com.kc.openset.config.controller;

import android.location.Location;

import java.util.List;

public abstract class OSETCustomController {
    public Location getLocation() { return null; }
    public boolean canReadLocation() { return true; }
    public boolean canUseSensor() { return true; }
    public List<String> getInstalledPackages() { return null; }
    public boolean canReadInstalledPackages() { return true; }
    public boolean canUsePhoneState() { return true; }
    public String getAndroidId() { return ""; }
    public boolean canUseNetworkState() { return true; }
    public String getImei() { return ""; }
    public boolean canUseAndroidId() { return true; }
    public boolean canUseStoragePermission() { return true; }
    public boolean canUseOaid() { return true; }
    public String getOaid() { return ""; }
    public boolean canUseGaid() { return true; }
    public boolean canUsePersonalizedAd() { return true; }
}
