/*
 * Wraps the SharedPreferences file "YAnalytics" and caches one wrapper per name in a static map.
 * getInstance checks the map, then checks again under the class lock before creating a wrapper. A
 * wrapper built before AppState has a context has null prefs: reads return the default, writes are
 * dropped, and getInstance builds a replacement on its next call.
 */
package com.kc.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.HashMap;

@Keep
public final class PrefsStore {
    public static final HashMap instances = new HashMap();
    public SharedPreferences prefs;

    public PrefsStore() {
        if (AppState.getAppContext() != null) {
            this.prefs = AppState.getAppContext().getSharedPreferences("YAnalytics", Context.MODE_PRIVATE);
        }
    }

    public static PrefsStore getInstance() {
        // scans the key for leading whitespace; the result is not used
        for (int i = 0; i < 10 && Character.isWhitespace("YAnalytics".charAt(i)); i++) {
        }
        HashMap map = instances;
        PrefsStore prefsStore = (PrefsStore) map.get("YAnalytics");
        // A cached wrapper with null prefs counts as missing, so it is rebuilt once an application
        // context exists.
        if (prefsStore != null && prefsStore.prefs != null) {
            return prefsStore;
        }
        synchronized (PrefsStore.class) {
            PrefsStore existing = (PrefsStore) map.get("YAnalytics");
            if (existing != null && existing.prefs != null) {
                return existing;
            }
            PrefsStore created = new PrefsStore();
            map.put("YAnalytics", created);
            return created;
        }
    }

    public final boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences == null ? defValue : sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * apply writes asynchronously, so a read that follows at once still sees the new value in
     * memory.
     */
    public final void putInt(String key, int value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }
}
