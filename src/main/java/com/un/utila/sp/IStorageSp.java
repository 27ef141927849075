package com.un.utila.sp;

import android.content.Context;

import java.util.Set;

/**
 * Key-value storage addressed by string keys; init receives the Context and app ID before other
 * calls.
 */
public interface IStorageSp {
    void init(Context mContext, String appID);

    void putLong3(String key, long value);

    void putString3(String key, String value);

    String getString4(String key);

    boolean getBoolean4(String key);

    void putBoolean3(String key, boolean value);

    boolean contains(String key);

    Set<String> getStringSet2(String key);

    void putStringSet2(String key, Set<String> values);

    int getInt4(String key);

    int getIntValue(String key);

    void putInt3(String key, int value);

    void remove(String key);

    String getStringValue(String key);

    long getLong4(String key);
}
