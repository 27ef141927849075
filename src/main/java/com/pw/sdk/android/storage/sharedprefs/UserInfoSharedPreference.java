package com.pw.sdk.android.storage.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pw.sdk.android.storage.G1Storage;

/**
 * Reads and writes Gson-serialized objects in the private "user_info" file, appending the current
 * user id from G1Storage to each key so that users do not share entries.
 */
public class UserInfoSharedPreference {
    private static final String PREF_NAME = "user_info";

    public static <T> T getObject(String key, Class<T> clazz) {
        SharedPreferences sp = G1Storage.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // For key "cloudSubscribInfo" and user id 7, the stored key is "cloudSubscribInfo7".
        // Returns null when no entry exists for this user.
        String json = sp.getString(key + G1Storage.getInstance().getCurrentUserId(), null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }

    public static <T> void saveObject(String key, T object) {
        SharedPreferences sp = G1Storage.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String json = new Gson().toJson(object);
        editor.putString(key + G1Storage.getInstance().getCurrentUserId(), json);
        // apply commits asynchronously. The id is read at call time, so a save made after a user
        // switch writes to the new user's key.
        editor.apply();
    }

}
