/*
 * Keeps values in one concurrent map and, for timed entries, absolute wall-clock expiry times
 * under the same key in a second map. Nothing sweeps lapsed entries; get drops one when it reads
 * it.
 */
package com.pw.sdk.android.storage.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The process's in-memory cache behind CacheManager: values by key, each either kept until
 * cleared or, put with a ttl (milliseconds), dropped once that time has passed.
 */
public class MemCache {

    private static final MemCache INSTANCE = new MemCache();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Long> expiries = new ConcurrentHashMap<>();

    public static MemCache getInstance() {
        return INSTANCE;
    }

    public void clearAll() {
        values.clear();
        expiries.clear();
    }

    public Object get(String key) {
        if (key == null) {
            return null;
        }
        Long expiry = expiries.get(key);
        // Expiry is inclusive: a put at 1000 with ttl 500 reads as absent from 1500 on.
        if (expiry != null && System.currentTimeMillis() >= expiry) {
            values.remove(key);
            expiries.remove(key);
            return null;
        }
        return values.get(key);
    }

    public void put(String key, Object value, long ttl) {
        // The plain put clears any old expiry first, so a null value or a ttl of 0 or less stores
        // no lifetime.
        put(key, value);
        if (key != null && value != null && ttl > 0) {
            expiries.put(key, System.currentTimeMillis() + ttl);
        }
    }

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        expiries.remove(key);
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
