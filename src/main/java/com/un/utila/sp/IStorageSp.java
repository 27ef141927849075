/*
 * Declares a string-keyed storage contract with get and put for long, string, boolean, int and
 * string-set values, plus contains and remove; init takes an Android Context and an app
 * identifier.
 */
package com.un.utila.sp;

import android.content.Context;

import java.util.Set;

public interface IStorageSp {
    void init(Context mContext, String appID);

    void putLong(String key, long value);

    void putString(String key, String value);

    String getString(String key);

    boolean getBoolean(String key);

    void putBoolean(String key, boolean value);

    boolean contains(String key);

    Set<String> getStringSet(String key);

    void putStringSet(String key, Set<String> values);

    int getInt(String key);

    int getIntValue(String key);

    void putInt(String key, int value);

    void remove(String key);

    String getStringValue(String key);

    long getLong(String key);
}
