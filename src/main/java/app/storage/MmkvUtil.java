/*
 * Static pass-through to MMKV's default instance: every getter and setter fetches
 * MMKV.defaultMMKV() afresh and forwards the key and value unchanged. init is meant to run once
 * before any other call, since MMKV must be initialized before its default instance is used.
 * Getters that take a default return it when the key is absent.
 */
package app.storage;

import app.log.LogUtil;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

public class MmkvUtil {

    /**
     * Wipes every key in the default instance, not only keys written through this class.
     */
    public static void clearAll() {
        getMMKV().clearAll();
    }

    /**
     * The getters without a default argument use fixed defaults: false, 0, 0L or null.
     */
    public static boolean getBoolean(String key) {
        return getMMKV().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static float getFloat(String key, float defValue) {
        return getMMKV().getFloat(key, defValue);
    }

    public static int getInt(String key) {
        return getMMKV().getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getMMKV().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return getMMKV().getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return getMMKV().getLong(key, defValue);
    }

    /**
     * The class is needed to rebuild the object, and a missing key yields null.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return getMMKV().decodeParcelable(key, tClass);
    }

    public static String getString(String key) {
        return getMMKV().getString(key, null);
    }

    public static String getString(String key, @Nullable String defValue) {
        return getMMKV().getString(key, defValue);
    }

    public static void init(Context context) {
        // MMKV.initialize returns the root directory where its files are kept, and logging it puts
        // the storage location in the log.
        String absolutePath = MMKV.initialize(context);
        LogUtil.info("[PwMkvUtil]init path: " + absolutePath);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    public static void putBoolean(String key, boolean b) {
        getMMKV().putBoolean(key, b);
    }

    public static void putFloat(String key, float v) {
        getMMKV().putFloat(key, v);
    }

    public static void putInt(String key, int v) {
        getMMKV().putInt(key, v);
    }

    public static void putLong(String key, long v) {
        getMMKV().putLong(key, v);
    }

    public static void putParcelable(String key, @Nullable Parcelable p) {
        getMMKV().encode(key, p);
    }

    public static void putString(String key, @Nullable String s) {
        getMMKV().putString(key, s);
    }
}
