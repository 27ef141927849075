// Stand-in for the Tencent GDT ad SDK entry (vendor AAR not served). The placeholder ads install
// no apps, so the "open or install app" dialog has nothing to show.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {
    private static final GDTAdSdk manager = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return manager;
    }

    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
