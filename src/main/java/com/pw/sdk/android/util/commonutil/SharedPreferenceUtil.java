/*
 * Stores a per-device AI capability integer in the sp_config preferences file, with one key per
 * device id formed from a %d template.
 */
package com.pw.sdk.android.util.commonutil;

import app.log.LogUtil;

import android.content.Context;

import com.calviza.lib_common_model.util.FormatUtil;
import com.un.utila.sp.IStorageSp;

import prefs.SharedPrefsStorage;

import java.util.Locale;

public class SharedPreferenceUtil {
    private static final String SP_FILE_NAME = "sp_config";

    private static final String SP_KEY_DEV_AI_CAPACITY_SET = "sp_key_dev_ai_capacity_set-%d";

    public static int getDevAICap(Context context, int deviceId){
        // A new storage object is created and initialized on every call. Get and set build the key
        // the same way, so a value saved for one device id is read back only for that id.
        IStorageSp mSharedPreferencesUtil = new SharedPrefsStorage();
        mSharedPreferencesUtil.init(context, SP_FILE_NAME);
        LogUtil.debug("[SharedPreferenceUtil]getDevAICap" + " deviceId : " + deviceId);
        return mSharedPreferencesUtil.getIntValue(FormatUtil.formatWithLocale(Locale.getDefault(), SP_KEY_DEV_AI_CAPACITY_SET, deviceId));
    }

    public static void setDevAICap(Context context, int deviceId, int aiCap){
        IStorageSp mSharedPreferencesUtil = new SharedPrefsStorage();
        mSharedPreferencesUtil.init(context, SP_FILE_NAME);
        LogUtil.debug("[SharedPreferenceUtil]setDevAICap");
        mSharedPreferencesUtil.putInt(FormatUtil.formatWithLocale(Locale.getDefault(),SP_KEY_DEV_AI_CAPACITY_SET, deviceId), aiCap);
    }
}
