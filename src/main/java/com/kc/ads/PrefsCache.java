/*
 * Keeps one wrapper per SharedPreferences file name in a static map and stores strings through it,
 * optionally encrypted with KcGwAdLib. getInstance creates wrappers on demand, and init
 * pre-creates a list of names once per process. getPrefs opens the file lazily if no Context
 * existed when the wrapper was built. getString passes every non-empty stored value to decrypt,
 * including plain values written by putString4.
 */
package com.kc.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.core.KcGwAdLib;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class PrefsCache {
    /**
     * Set by the first init call that has a context and at least one name, so later init calls do
     * nothing even when they pass new names.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final ArrayMap<String, PrefsCache> instances = new ArrayMap<>(4);
    public final String name;
    public volatile SharedPreferences prefs;

    /**
     * prefs stays null when ContextUtil has no context yet, and getPrefs retries when the wrapper
     * is used.
     */
    public PrefsCache(String name) {
        this.name = name;
        Context context = ContextUtil.getContext();
        if (context != null) {
            synchronized (PrefsCache.class) {
                this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        }
    }

    /**
     * The method already holds the class monitor, so the inner block re-enters the same lock. Each
     * name maps to exactly one instance, created at most once.
     */
    public static synchronized PrefsCache getInstance(String name) {
        PrefsCache result = instances.get(name);
        if (result == null) {
            synchronized (PrefsCache.class) {
                result = instances.get(name);
                if (result == null) {
                    result = new PrefsCache(name);
                    instances.put(name, result);
                }
            }
        }
        return result;
    }

    public static void init(Context context, String... namespaces) {
        if (context != null && namespaces.length != 0 && initialized.compareAndSet(false, true)) {
            synchronized (PrefsCache.class) {
                for (String name : namespaces) {
                    getInstance(name);
                }
            }
        }
    }

    public final SharedPreferences getPrefs() {
        if (this.prefs != null) {
            return this.prefs;
        }
        Context context = ContextUtil.getContext();
        if (context == null) {
            return null;
        }
        synchronized (this) {
            if (this.prefs == null) {
                this.prefs = context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
            }
        }
        return this.prefs;
    }

    public final void putString4(String key, String value) {
        SharedPreferences store = getPrefs();
        if (store != null) {
            store.edit().putString(key, value).apply();
        }
    }

    public final void putEncryptedString(String key, String value) {
        SharedPreferences store = getPrefs();
        if (store != null) {
            // Null and empty values are stored unencrypted, and getString returns them unchanged
            // because it skips decrypt for empty strings.
            String presented = (value == null || TextUtils.isEmpty(value)) ? value : KcGwAdLib.encrypt(value);
            store.edit().putString(key, presented).apply();
        }
    }

    public final String getString(String key, String defaultValue) {
        SharedPreferences store = getPrefs();
        if (store != null) {
            String raw = store.getString(key, null);
            // Every non-empty stored value goes through decrypt; defaultValue is returned as given
            // when the key is absent.
            if (raw == null) {
                return defaultValue;
            }
            return TextUtils.isEmpty(raw) ? raw : KcGwAdLib.decrypt(raw);
        }
        return null;
    }
}
