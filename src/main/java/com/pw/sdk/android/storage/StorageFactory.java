/*
 * Keeps one SharedPrefsStorage per file name in a static map. Each store is created and
 * initialized on the first request for its name, and later requests return that same instance.
 */
package com.pw.sdk.android.storage;

import prefs.SharedPrefsStorage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.un.utila.sp.IStorageSp;

import java.util.concurrent.ConcurrentHashMap;

public class StorageFactory {

    private static final ConcurrentHashMap<String, IStorageSp> map = new ConcurrentHashMap<>();

    /**
     * Returns null for a null file name. Otherwise it uses a double check: the unlocked
     * ConcurrentHashMap read serves existing entries, and the second read under the lock stops two
     * threads from each creating and initializing a store for the same name.
     */
    public static IStorageSp getStorage(@NonNull Context context, String fileName) {

        if (fileName == null) return null;

        IStorageSp iStorageSp = map.get(fileName);

        if (iStorageSp == null) {
            // The cached store is initialized with the application context, not the caller's
            // context, because it lives in a static map beyond this call.
            final Context appContext = context.getApplicationContext();
            synchronized (map) {
                iStorageSp = map.get(fileName);
                if (iStorageSp == null) {
                    iStorageSp = new SharedPrefsStorage();
                    iStorageSp.init(appContext, fileName);
                    map.put(fileName, iStorageSp);
                }
            }
        }

        return iStorageSp;
    }
}
