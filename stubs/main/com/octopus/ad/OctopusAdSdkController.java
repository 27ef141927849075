// Stand-in for the Octopus ad SDK's privacy controller (vendor AAR not served).
package com.octopus.ad;

import com.octopus.ad.model.OctLocation;
import com.octopus.ad.model.ShakeValue;

public abstract class OctopusAdSdkController {
    public String getAuthorities() { return ""; }
    public boolean isCanUsePhoneState() { return true; }
    public String getImei() { return ""; }
    public boolean isCanUseOaid() { return true; }
    public String getOaid() { return ""; }
    public boolean isCanUseLocation() { return true; }
    public OctLocation getLocation() { return null; }
    public boolean isCanShake() { return true; }
    public ShakeValue getShakeValue() { return null; }
    public boolean isCanUseAppList() { return true; }
}
