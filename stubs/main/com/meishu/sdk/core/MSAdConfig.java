// Stand-in for the Meishu ad SDK's config (vendor AAR not served): only its privacy controller.
package com.meishu.sdk.core;

public class MSAdConfig {
    public abstract static class CustomController {
        public boolean isCanUsePhoneState() { return true; }
        public String getAndroidId() { return null; }
        public String getDevImei() { return null; }
        public String getMacAddress() { return null; }
        public boolean isCanUseWifiState() { return true; }
        public boolean isCanUseAndroidId() { return true; }
        public boolean isCanUseImsi() { return true; }
        public boolean isCsjUsePhoneState() { return true; }
        public boolean isCanUseLocation() { return true; }
        public String getOaid() { return null; }
        public boolean canReadInstalledPackages() { return true; }
        public boolean isCanUsePermissionRecordAudio() { return true; }
        public boolean canUseMacAddress() { return true; }
        public boolean canUseNetworkState() { return true; }
        public boolean canUseStoragePermission() { return true; }
    }
}
