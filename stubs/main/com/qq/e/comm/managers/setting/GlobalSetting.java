// Stand-in for the Tencent GDT ad SDK's global settings (vendor AAR not served).
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    static final Map<String, Boolean> convOptimizeInfo = new HashMap<>();
    static boolean collectAppInstallStatus = true;

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo.clear();
        if (info != null) {
            convOptimizeInfo.putAll(info);
        }
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
