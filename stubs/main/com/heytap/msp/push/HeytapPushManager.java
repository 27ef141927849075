// Stand-in for OPPO/Heytap push's manager (vendor AAR not served): supported only on the makers
// whose phones carry the Heytap push service; register answers the callback with this install's
// register id.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Locale;
import java.util.UUID;

/**
 * Unlike the Heytap SDK, whose register id comes from its push service, register here makes a
 * random id once and keeps it in preferences.
 */
public class HeytapPushManager {
    static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isSupportPush(Context context) {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        return initialized && (maker.equals("oppo") || maker.equals("realme") || maker.equals("oneplus"));
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences("heytap_standin", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            sp.edit().putString("regId", regId).apply();
        }
        final String id = regId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isSupportPush(app)) {
                callback.onRegister(0, id, app.getPackageName(), null);
            } else {
                callback.onError(-2, "push not supported", app.getPackageName(), null);
            }
        });
    }
}
