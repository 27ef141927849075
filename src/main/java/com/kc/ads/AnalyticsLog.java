/*
 * Sets a static debug switch once, when the class loads, and two log helpers write only while it
 * is on. The switch comes from FlagStore.cached if that is set. Otherwise a string flag is read
 * through a reflectively found get method and cached in FlagStore.
 */
package com.kc.ads;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.reflect.Method;

@Keep
public final class AnalyticsLog
{


    // 日志打印开关 总开关 默认关闭
    public static boolean debugEnabled;


    static {
        boolean enabled;

        // A non-null cached value skips the reflective lookup, so every later load reuses the
        // first result.
        if (FlagStore.cached != null) {
            enabled = FlagStore.cached.booleanValue();
        } else {
            String val = CipherUtil.decode("", CipherUtil.getDefaultKey());

            Object[] args = {val, "0"};
            String flag = "0";
            try {
                String rawClass = AesCipher.decryptSafe("");
                Class<?> cls = Class.forName(rawClass);
                Method m = cls.getMethod("get", String.class, String.class);
                // If the lookup or the call fails, flag stays "0" and logging stays off.
                flag = (String) m.invoke(cls, args);

            } catch (Exception ignored) {}

            // Only the exact string "1" turns logging on.
            boolean b = TextUtils.equals("1", flag);
            FlagStore.cached = b;
            enabled = b;
        }

        debugEnabled = enabled;
    }



    public static void logError(String tag, String message) {
        if (debugEnabled) {
            Log.e("YAnalytics_" + tag, message);
        }
    }


    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.d("YAnalytics_" + tag, message);
        }
    }
}
