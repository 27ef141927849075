// Stand-in for the TopOn/AnyThink mediation SDK entry (com.anythink.core.api.ATSDK, vendor AAR not
// served by any registry). Keeps the init state and answers through the init listener on the main
// thread; the ad classes of this stand-in load only after a successful init.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATSDK {
    static volatile boolean initialized;
    static volatile boolean started;
    static final Set<String> deniedDeviceInfo = new HashSet<>();
    static final Map<String, Object> customMap = new HashMap<>();
    static ATUserDeviceInfo userDeviceInfo;

    public static String getSDKVersionName() {
        return "standin-1.0";
    }

    public static void deniedUploadDeviceInfo(String... keys) {
        deniedDeviceInfo.addAll(Arrays.asList(keys));
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap.clear();
        if (map != null) {
            customMap.putAll(map);
        }
    }

    public static void setATUserDeviceInfo(ATUserDeviceInfo info) {
        userDeviceInfo = info;
    }

    public static void init(Context context, String appId, String appKey, Object networkConfig, ATSDKInitListener listener) {
        final boolean ok = context != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = ok;
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFail("app id or app key is empty");
            }
        });
    }

    public static void start() {
        started = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
