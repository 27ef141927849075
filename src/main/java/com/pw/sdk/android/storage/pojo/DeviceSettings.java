/*
 * Stores per-device settings, for now the network type, in the private "device_settings" file,
 * with each device under its own key. The key is "DeviceSettings_" plus the device id, and both
 * loadCache and save build it from that id, which is why the id is kept in the object and
 * serialized with it.
 */
package com.pw.sdk.android.storage.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pw.sdk.android.storage.G1Storage;

/**
 * 设备自定义设置
设备相关
 */
public class DeviceSettings {
    private static final String PREF_NAME = "device_settings";
    //网络类型
    int netType = -1;
    //设备ID
    long deviceId;

    public static DeviceSettings loadCache(long deviceId) {
        SharedPreferences sp = G1Storage.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // For device 42 the key is "DeviceSettings_42".
        String json = sp.getString("DeviceSettings_" + deviceId, null);
        if (json == null) {
            // A new object gets the requested id so that a later save lands under the same key;
            // netType stays at -1.
            DeviceSettings settings = new DeviceSettings();
            settings.deviceId = deviceId;
            return settings;
        }
        return new Gson().fromJson(json, DeviceSettings.class);
    }

    public int getNetType() {
        return netType;
    }

    public void save() {
        SharedPreferences sp = G1Storage.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String json = new Gson().toJson(this);
        editor.putString("DeviceSettings_" + deviceId, json);
        editor.apply();
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

}
