// Stand-in for the Alliance SSP (Youtui) ad SDK's init parameters (vendor AAR not served): the
// privacy switches and the OAID the app hands over.
package com.alliance.ssp.ad.api;

public class SAAllianceAdInitParams {
    boolean canUseInstallAppList, canUseMotionSensor, canUseIMei, canUseOaid, canUseMac,
            canUseCarrier, canUseLocation, enableWeChatMiniProgram;
    String customOaid;

    public static class Builder {
        final SAAllianceAdInitParams p = new SAAllianceAdInitParams();

        public Builder setCanUseInstallAppList(boolean v) { p.canUseInstallAppList = v; return this; }
        public Builder setCanUseMotionSensor(boolean v) { p.canUseMotionSensor = v; return this; }
        public Builder setCanUseIMei(boolean v) { p.canUseIMei = v; return this; }
        public Builder setCanUseOaid(boolean v) { p.canUseOaid = v; return this; }
        public Builder setCanUseMac(boolean v) { p.canUseMac = v; return this; }
        public Builder setCanUseCarrier(boolean v) { p.canUseCarrier = v; return this; }
        public Builder setCanUseLocation(boolean v) { p.canUseLocation = v; return this; }
        public Builder setCustomOaid(String v) { p.customOaid = v; return this; }
        public Builder setEnableWeChatMiniProgram(boolean v) { p.enableWeChatMiniProgram = v; return this; }

        public SAAllianceAdInitParams build() {
            return p;
        }
    }
}
