/*
 * Keeps app settings that sit outside the SDK, here the names of accounts whose data has been
 * transferred, as one JSON string under "ExtraAppConfig" in the private "extra_app_config" file.
 * Callers load it, read or edit the list, and call save to persist it.
 */
package com.pw.sdk.android.storage.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pw.sdk.android.storage.G1Storage;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设置的Sdk外的一些配置，比如已完成数据迁移的账号
 */
public class ExtraAppConfig {
    private static final String PREF_NAME = "extra_app_config";

    /**
     * Starts as an empty list, so a fresh config can still answer lookups.
     */
    List<String> transferedAccountList = new ArrayList<>();


    public static ExtraAppConfig loadCache() {
        SharedPreferences sp = G1Storage.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("ExtraAppConfig", null);
        if (json == null) {
            return new ExtraAppConfig();
        }
        return new Gson().fromJson(json, ExtraAppConfig.class);
    }

    /**
     * Returns the live list, so any additions are stored only after save.
     */
    public List<String> getTransferedAccountList() {
        return transferedAccountList;
    }

    public boolean isCurrentUserTransferedAccount() {
        // Gets the current login user name through G1Storage's user info and account info, then
        // matches it by exact string equality.
        return transferedAccountList.contains(G1Storage.getInstance().getCurrentUserInfo().getAccountInfo().getUserName());
    }

    public boolean isTransferedAccount(String userName) {
        return transferedAccountList.contains(userName);
    }

    public void save() {
        SharedPreferences sp = G1Storage.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String json = new Gson().toJson(this);
        editor.putString("ExtraAppConfig", json);
        editor.apply();
    }


}
