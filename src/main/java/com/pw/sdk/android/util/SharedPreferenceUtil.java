/*
 * Stores and reads a per-channel AI capacity integer in the "sp_config" preference file, opening a
 * fresh CleanScreenHandler on each call. Both methods build the key by substituting the channel id
 * into the same pattern, so they address the same entry for the same channel.
 */
package com.pw.sdk.android.util;

import preference.CleanScreenHandler;
import preference.ScreenHandler;

import android.content.Context;

import com.pw.sdk.core.util.FormatUtil;

import java.util.Locale;

import logging.SdkLog;

public class SharedPreferenceUtil {
    /**
     * Formatted with the channel id; for example, channel 3 gives "sp_key_dev_ai_capacity_set-3".
     */
    private static final String SP_KEY_DEV_AI_CAPACITY_SET = "sp_key_dev_ai_capacity_set-%d";
    private static final String SP_FILE_NAME = "sp_config";

    public static int getDevAICap(Context context, int channelId) {
        ScreenHandler clearScreenHandler = new CleanScreenHandler();
        clearScreenHandler.open(context, SP_FILE_NAME);

        SdkLog.info("[SharedPreferenceUtil]getDevAICap deviceId : "+channelId);
        String spKey = FormatUtil.formatStr(Locale.getDefault(), SP_KEY_DEV_AI_CAPACITY_SET, channelId);

        return clearScreenHandler.getInt(spKey);
    }

    public static void setDevAICap(Context context,int channelId, int capacity) {
        ScreenHandler clearScreenHandler = new CleanScreenHandler();
        clearScreenHandler.open(context, SP_FILE_NAME);

        SdkLog.info("[SharedPreferenceUtil]setDevAICap");

        String spKey = FormatUtil.formatStr(Locale.getDefault(), SP_KEY_DEV_AI_CAPACITY_SET, channelId);
        clearScreenHandler.putInt(spKey, capacity);
    }
}
