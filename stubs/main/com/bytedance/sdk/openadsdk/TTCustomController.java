// Stand-in for the Pangle/CSJ (Bytedance) ad SDK's privacy controller (vendor AAR not served).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.Map;

public abstract class TTCustomController {
    public String getAndroidId() { return null; }
    public LocationProvider getTTLocation() { return null; }
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public boolean isCanUseWriteExternal() { return true; }
    public String getDevOaid() { return null; }
    public boolean alist() { return true; }
    public boolean isCanUseMessage() { return true; }
    public String getDevImei() { return null; }
    public String getMacAddress() { return null; }
    public boolean isCanUseAndroidId() { return true; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUsePermissionRecordAudio() { return true; }
    public Map<String, Object> userPrivacyConfig() { return null; }
    public IMediationPrivacyConfig getMediationPrivacyConfig() { return null; }
}
