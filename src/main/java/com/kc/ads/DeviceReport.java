/*
 * Builds a device and session report in one StringBuilder, interleaving label strings decoded
 * through AesCipher with values from the clock, network state, AdState, stored preferences, Build
 * fields, device identifiers, the Android user id and the screen-off timeout. Every preference
 * read goes through PrefsStore's shared SharedPreferences and falls back to "", 0 or -1 when that
 * store is absent. One preference holds a random UUID, written by the first call that finds it
 * empty, so later reports repeat the same id. The finished text is logged and returned.
 */
package com.kc.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.UUID;

@Keep
public final class DeviceReport {
    /**
     * Both tokens are decoded once, at class initialization; buildReport does not read them.
     */
    public static final String firstToken = AesCipher.decrypt("");
    public static final String secondToken = AesCipher.decrypt("");

    public static StringBuilder buildReport() {
        StringBuilder sb = new StringBuilder();
        sb.append(AesCipher.decrypt(""));
        // Adds TimeSync.timeOffset to local time and converts milliseconds to whole seconds; e.g.
        // an offset of 2000 and a clock of 1000000 give 1002.
        sb.append(String.format(AesCipher.decrypt(""), Long.valueOf((TimeSync.timeOffset + System.currentTimeMillis()) / 1000)));
        int networkCode = NetworkInfo2.getNetworkType();
        String networkType = AesCipher.decrypt("");
        // The network label starts at a default and is replaced when getNetworkType returns 2, or
        // else when Wi-Fi is active; code 2 wins if both hold.
        if (networkCode == 2) {
            networkType = AesCipher.decrypt("");
        } else if (NetworkInfo2.isWifi()) {
            networkType = AesCipher.decrypt("");
        }
        sb.append(AesCipher.decrypt(""));
        sb.append(AdState.startTime);
        sb.append(AesCipher.decrypt(""));
        sb.append(AdState.endTime);
        sb.append(AesCipher.decrypt(""));
        PrefsStore store = PrefsStore.getInstance();
        String key = AesCipher.decrypt("");
        SharedPreferences preferences = store.preferences;
        // preferences is null when the store has not been set up, and the field is then "".
        sb.append(preferences == null ? "" : preferences.getString(key, ""));
        sb.append(AesCipher.decrypt(""));
        store = PrefsStore.getInstance();
        key = AesCipher.decrypt("");
        preferences = store.preferences;
        sb.append(preferences == null ? "" : preferences.getString(key, ""));
        sb.append(AesCipher.decrypt(""));
        sb.append(AdState.INSTANCE.describe());
        sb.append(AesCipher.decrypt(""));
        sb.append(AesCipher.decrypt("") + Build.VERSION.SDK_INT);
        sb.append(AesCipher.decrypt(""));
        sb.append(DeviceInfo2.getDeviceId());
        sb.append(AesCipher.decrypt(""));
        sb.append(DeviceInfo2.getDeviceName());
        sb.append(AesCipher.decrypt(""));
        sb.append(Build.MODEL);
        sb.append(AesCipher.decrypt(""));
        sb.append(Build.BRAND);
        sb.append(AesCipher.decrypt(""));
        sb.append(AesCipher.decrypt(""));
        sb.append(AesCipher.decrypt(""));
        sb.append(networkType);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(AesCipher.decrypt(""));
        store = PrefsStore.getInstance();
        key = AesCipher.decrypt("");
        preferences = store.preferences;
        // This value is an int preference and defaults to 0.
        sb2.append(preferences != null ? preferences.getInt(key, 0) : 0);
        sb.append(sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append(AesCipher.decrypt(""));
        store = PrefsStore.getInstance();
        key = AesCipher.decrypt("");
        preferences = store.preferences;
        sb3.append(preferences == null ? "" : preferences.getString(key, ""));
        sb.append(sb3.toString());
        StringBuilder sb4 = new StringBuilder();
        sb4.append(AesCipher.decrypt(""));
        store = PrefsStore.getInstance();
        key = AesCipher.decrypt("");
        preferences = store.preferences;
        // generate and persist a random id on first use
        if (TextUtils.isEmpty(preferences == null ? "" : preferences.getString(key, ""))) {
            store = PrefsStore.getInstance();
            key = AesCipher.decrypt("");
            String randomId = UUID.randomUUID().toString();
            preferences = store.preferences;
            // Without a store no id is saved, and the read below then yields "".
            if (preferences != null) {
                preferences.edit().putString(key, randomId).apply();
            }
        }
        store = PrefsStore.getInstance();
        key = AesCipher.decrypt("");
        preferences = store.preferences;
        // apply() updates the in-memory preferences at once, so this read sees an id written just
        // above.
        sb4.append(preferences != null ? preferences.getString(key, "") : "");
        sb.append(sb4.toString());
        sb.append(AesCipher.decrypt("") + AesCipher.decrypt(""));
        sb.append(AesCipher.decrypt(""));
        store = PrefsStore.getInstance();
        key = AesCipher.decrypt("");
        preferences = store.preferences;
        // -1 stands for a missing store or key; a stored 0 is treated as no timestamp and leaves
        // days at 0.
        long savedTime = -1;
        if (preferences != null) {
            savedTime = preferences.getLong(key, -1);
        }
        long days = 0;
        if (savedTime != 0) {
            // 86400000 ms is one day, and integer division drops the fraction: 3.5 elapsed days
            // gives 3. Math.abs below turns a count for a future timestamp positive.
            days = (System.currentTimeMillis() - savedTime) / 86400000;
        }
        sb.append(Math.abs(days));
        sb.append(AesCipher.decrypt(""));
        int userId = -1;
        try {
            // UserHandle.getIdentifier() is hidden, so it is called through reflection
            userId = ((Integer) UserHandle.class.getMethod("getIdentifier", (Class[]) null).invoke(android.os.Process.myUserHandle(), (Object[]) null)).intValue();
        } catch (Throwable ignored) {
        }
        // The value stays -1 if the reflective call fails.
        sb.append(userId);
        sb.append(AesCipher.decrypt(""));
        Context context = AppState.appContext;
        long screenOffTimeout = 0;
        try {
            // The setting is stored in milliseconds and is reported in seconds; any failure, such
            // as a null context, leaves 0.
            screenOffTimeout = Settings.System.getLong(context.getContentResolver(), "screen_off_timeout") / 1000;
        } catch (Throwable ignored) {
        }
        sb.append(screenOffTimeout);
        AnalyticsLog.logDebug(AesCipher.decrypt(""), AesCipher.decrypt("") + sb);
        return sb;
    }
}
