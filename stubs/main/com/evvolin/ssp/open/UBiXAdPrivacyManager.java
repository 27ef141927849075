// Stand-in for the UBiX ad SDK's privacy settings (vendor AAR not served).
package com.evvolin.ssp.open;

public class UBiXAdPrivacyManager {
    boolean canGetAppList, canUseLocation, canUseWifiState, canUseWriteExternal, canUseMacAddress,
            canUseAndroidId, canUseOaid, canUsePhoneState, programmaticRecommend;
    String devOaid;

    public static class Builder {
        final UBiXAdPrivacyManager p = new UBiXAdPrivacyManager();

        public Builder setCanGetAppList(boolean v) { p.canGetAppList = v; return this; }
        public Builder setCanUseLocation(boolean v) { p.canUseLocation = v; return this; }
        public Builder setCanUseWifiState(boolean v) { p.canUseWifiState = v; return this; }
        public Builder setCanUseWriteExternal(boolean v) { p.canUseWriteExternal = v; return this; }
        public Builder setCanUseMacAddress(boolean v) { p.canUseMacAddress = v; return this; }
        public Builder setCanUseAndroidId(boolean v) { p.canUseAndroidId = v; return this; }
        public Builder setCanUseOaid(boolean v) { p.canUseOaid = v; return this; }
        public Builder setCanUsePhoneState(boolean v) { p.canUsePhoneState = v; return this; }
        public Builder setDevOaid(String v) { p.devOaid = v; return this; }
        public Builder setProgrammaticRecommendState(boolean v) { p.programmaticRecommend = v; return this; }

        public UBiXAdPrivacyManager build() {
            return p;
        }
    }
}
