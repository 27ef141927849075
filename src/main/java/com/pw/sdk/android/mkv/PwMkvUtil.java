/*
 * Static wrapper that sends every read and write through the default MMKV instance, so callers
 * work with plain string keys and never hold an MMKV reference. init has to run before any other
 * method, because MMKV.initialize sets up the storage that defaultMMKV depends on. Each
 * one-argument getter forwards to its two-argument form with a fixed default.
 */
package com.pw.sdk.android.mkv;

import app.log.LogUtil;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

public class PwMkvUtil {

    private static final String TAG = "PwMkvUtil";

    /**
     * Call once before any getter or setter. The root directory path that MMKV returns is logged
     * and not kept.
     */
    public static void init(Context context) {
        String path = MMKV.initialize(context);
        LogUtil.info("[" + TAG + "]init path: " + path);
    }

    /**
     * The instance is fetched anew on every call rather than cached in a field, so all methods
     * share whatever MMKV reports as its default.
     */
    public static MMKV getDefMkv() {
        return MMKV.defaultMMKV();
    }

    public static void setBool(String key, boolean value) {
        getDefMkv().putBoolean(key, value);
    }

    public static void setString(String key, @Nullable String value) {
        getDefMkv().putString(key, value);
    }

    public static void setInt(String key, int value) {
        getDefMkv().putInt(key, value);
    }

    public static void setFloat(String key, float value) {
        getDefMkv().putFloat(key, value);
    }

    public static void setLong(String key, long value) {
        getDefMkv().putLong(key, value);
    }

    /**
     * Stored with encode. Read it back only through getParcelable, using the same class.
     */
    public static void setParcelable(String key, @Nullable Parcelable value) {
        getDefMkv().encode(key, value);
    }

    public static boolean getBool(String key) {
        return getBool(key, false);
    }

    public static boolean getBool(String key, boolean defValue) {
        return getDefMkv().getBoolean(key, defValue);
    }

    /**
     * A missing key gives null here, while getInt, getLong and getFloat give 0 and getBool gives
     * false.
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, @Nullable String defValue) {
        return getDefMkv().getString(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getDefMkv().getInt(key, defValue);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0);
    }

    public static float getFloat(String key, float defValue) {
        return getDefMkv().getFloat(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return getDefMkv().getLong(key, defValue);
    }

    /**
     * MMKV returns null when nothing is stored under the key; the three-argument overload lets the
     * caller choose the fallback.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> clazz) {
        return getDefMkv().decodeParcelable(key, clazz);
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> clazz, @Nullable T defValue) {
        return getDefMkv().decodeParcelable(key, clazz, defValue);
    }

    public static void remove(String key) {
        getDefMkv().remove(key);
    }

    /**
     * Wipes every key in the default instance, not only the keys written through this class.
     */
    public static void clearAll() {
        getDefMkv().clearAll();
    }
}
