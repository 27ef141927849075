// Stand-in for the CJMobile ("Lingye") ad SDK entry (vendor AAR not served): keeps the privacy
// switches and the OAID, and answers init through its listener on the main thread.
package cj.mobile.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cj.mobile.listener.CJInitListener;

public class CJMobileAd {
    static volatile boolean initialized;
    static boolean privacyAgreed;
    static boolean canUseAppList = true;
    static boolean canGetOaid = true;
    static String oaid;

    public static String getSdkVersion() {
        return "standin";
    }

    public static void privacyCompliance(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static void isCanUseAppList(boolean can) {
        canUseAppList = can;
    }

    public static void isCanGetOaid(boolean can) {
        canGetOaid = can;
    }

    public static void setOaid(Context context, String value) {
        oaid = value;
    }

    public static void init(Context context, String appId, CJInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!privacyAgreed || TextUtils.isEmpty(appId)) {
                initialized = false;
                if (listener != null) listener.initFailed(!privacyAgreed ? "privacy not agreed" : "app id is empty");
                return;
            }
            initialized = true;
            if (listener != null) listener.initSuccess();
        });
    }

    static boolean isInitialized() {
        return initialized;
    }
}
