/*
 * Values live only in memory, and every store is dropped when the test's application changes,
 * unlike MMKV, which keeps them in files under its root directory.
 */
package stubs.shadows;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands for MMKV's native library (libmmkv.so), which can't be loaded here: the key-value stores
 * live in memory for the run, one map per store id, behind MMKV's own Java class. Only the native
 * entry points that the app's calls reach are replaced.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();
    private static final Map<String, Long> IDS = new HashMap<>();

    /** The stores belong to one app install: a new test's application starts with empty stores. */
    private static Application owner;

    private static synchronized Map<String, Object> store(long handle) {
        Application app = RuntimeEnvironment.getApplication();
        if (app != owner) {
            owner = app;
            STORES.clear();
        }
        return STORES.computeIfAbsent(handle, h -> new HashMap<>());
    }

    private static synchronized long handleOf(String mmapId) {
        return IDS.computeIfAbsent(mmapId, id -> (long) IDS.size() + 1);
    }

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel logLevel,
                                         boolean wantLogReDirecting) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handleOf("mmkv.default");
    }

    @Implementation
    protected static long getMMKVWithID(String mmapId, int mode, String cryptKey, String rootPath, long size) {
        return handleOf(mmapId);
    }

    @Implementation
    protected static MMKV checkProcessMode(long handle, String mmapId, int mode) {
        return ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, handle));
    }

    private static Object get(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return store(handle).get(key);
        }
    }

    private static boolean put(long handle, String key, Object value) {
        synchronized (ShadowMMKV.class) {
            if (value == null) {
                store(handle).remove(key);
            } else {
                store(handle).put(key, value);
            }
        }
        return true;
    }

    @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
    @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
    @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
    @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
    @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
    @Implementation protected boolean encodeString(long h, String k, String v) { return put(h, k, v); }
    @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { return put(h, k, v == null ? null : v.clone()); }

    @Implementation
    protected boolean encodeSet(long h, String k, String[] v) {
        return put(h, k, v == null ? null : new HashSet<>(Arrays.asList(v)));
    }

    @Implementation
    protected boolean decodeBool(long h, String k, boolean def) {
        Object v = get(h, k);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    @Implementation
    protected int decodeInt(long h, String k, int def) {
        Object v = get(h, k);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    @Implementation
    protected long decodeLong(long h, String k, long def) {
        Object v = get(h, k);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    @Implementation
    protected float decodeFloat(long h, String k, float def) {
        Object v = get(h, k);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }

    @Implementation
    protected double decodeDouble(long h, String k, double def) {
        Object v = get(h, k);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    @Implementation
    protected String decodeString(long h, String k, String def) {
        Object v = get(h, k);
        return v instanceof String ? (String) v : def;
    }

    @Implementation
    protected byte[] decodeBytes(long h, String k) {
        Object v = get(h, k);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected String[] decodeStringSet(long h, String k) {
        Object v = get(h, k);
        return v instanceof Set ? ((Set<String>) v).toArray(new String[0]) : null;
    }

    @Implementation
    protected boolean containsKey(long h, String k) {
        return get(h, k) != null;
    }

    @Implementation
    protected void removeValueForKey(long h, String k) {
        put(h, k, null);
    }

    @Implementation
    protected String[] allKeys(long h, boolean filterExpire) {
        synchronized (ShadowMMKV.class) {
            List<String> keys = new ArrayList<>(store(h).keySet());
            return keys.toArray(new String[0]);
        }
    }

    @Implementation
    protected long count(long h, boolean filterExpire) {
        synchronized (ShadowMMKV.class) {
            return store(h).size();
        }
    }

    @RealObject
    private MMKV realMMKV;

    @Implementation
    protected void clearAll() {
        long h = ReflectionHelpers.getField(realMMKV, "nativeHandle");
        synchronized (ShadowMMKV.class) {
            store(h).clear();
        }
    }

    @Implementation
    protected void sync(boolean sync) {
    }
}
