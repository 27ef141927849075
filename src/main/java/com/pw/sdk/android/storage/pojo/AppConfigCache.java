/*
 * Persists app-level settings, currently one base URL, as a single Gson JSON string under the key
 * "AppConfigCache" in the private "app_config" SharedPreferences file. loadCache returns the
 * stored copy or a fresh default, and changes made through the setter reach storage only when save
 * is called.
 */
package com.pw.sdk.android.storage.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pw.sdk.android.storage.G1Storage;

public class AppConfigCache {
    private static final String PREF_NAME = "app_config";
    String zhihuishuBaseUrl = "https://api-gateway.example/";

    /**
     * With no stored JSON, the field initializer supplies the default URL. Gson also uses the
     * no-argument constructor, so stored JSON that lacks the field keeps that same default.
     */
    public static AppConfigCache loadCache() {
        SharedPreferences sp = G1Storage.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("AppConfigCache", null);
        if (json == null) {
            return new AppConfigCache();
        }
        return new Gson().fromJson(json, AppConfigCache.class);
    }

    public String getZhihuishuBaseUrl() {
        return zhihuishuBaseUrl;
    }

    public void save() {
        SharedPreferences sp = G1Storage.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String json = new Gson().toJson(this);
        editor.putString("AppConfigCache", json);
        // apply writes asynchronously, so later loads in this process see the value at once, but
        // it may not be on disk when save returns.
        editor.apply();
    }

    public void setZhihuishuBaseUrl(String zhihuishuBaseUrl) {
        this.zhihuishuBaseUrl = zhihuishuBaseUrl;
    }
}
