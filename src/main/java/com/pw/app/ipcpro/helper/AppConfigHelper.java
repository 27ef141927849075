/*
 * Reads app settings that depend on the server region, and fetches JSON config from the server by
 * keyword through the SDK. The custom-menu path resolves a fixed key, fetches it with
 * requestAppConfigSync, and caches any non-empty result in shared preferences.
 * requestAppCustomMenuConfigAsync runs that same path on a background thread and can report the
 * result through a callback. parsePtzLinkageTrialConfigSync turns a fetched JSON string into a
 * menu item. It uses formatAppCodeServerRegion to choose which region's version field to read.
 */
package com.pw.app.ipcpro.helper;

import app.log2.Logger3;
import app.convert.CollectUtil;
import threading.ThreadExecUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP1;

import com.pw.app.ipcpro.model.ddb.ModAppCustomMenuItem;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.componentax.utils.AppContext;

import org.json.JSONObject;

/**
 * api get app config
 */
public final class AppConfigHelper {
    /**
     * Google Pay is not available when connected to the "sh" server.
     */
    public static boolean isGooglePayEnabled() {
        // Reads the connected server code, while formatAppCodeServerRegion reads the login server
        // code.
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        boolean isGooglePayEnable = true;
        Logger3.d("AppConfigHelper checkIsSupportGooglePay isGooglePayEnable: " + isGooglePayEnable);
        Logger3.d("AppConfigHelper checkIsSupportGooglePay serverCode: " + serverCode);
        // isGooglePayEnable is a fixed true, so the result depends only on the server code.
        // TextUtils.equals treats a null code as different from "sh", so a null code returns true.
        return  !TextUtils.equals("sh", serverCode) && isGooglePayEnable;
    }

    /**
     * Builds the region key used in the "support_app" object. For example, server "sh" gives
     * "165_cn", and any other code, including null, gives "165_en".
     */
    public static String formatAppCodeServerRegion() {
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String formatStr;
        if (TextUtils.equals(serverCode, "sh")){
            formatStr = 165 + "_cn";
        } else {
            formatStr = 165 + "_en";
        }
        Logger3.d("AppConfigHelper formatAppCodeServerRegion - formatStr: " + formatStr
                + ", serverCode: " + serverCode
        );
        return formatStr;
    }

    public static String getMenuConfigSpKey() {
        return BizSpConfig.getSpKeyUserDdbConfigDataMenu(AppContext.getAppContext());
    }

    @NonNull
    public static String getCustomMenuConfigKey() {
        String sharedKeyword;
        if (CollectUtil.equalsIgnoreCaseNonNull("release", "debug")) {
            sharedKeyword = "app_conf_1_custom_menu_control_sandbox";
        } else {
            sharedKeyword = "app_conf_1_custom_menu_control";
        }
        return sharedKeyword;
    }

    /**
     * Returns null when the root has no "realPlay_ptz_linkage_trial" entry, or when any exception
     * occurs, such as malformed JSON, a missing "support_app" object, or a missing region key.
     * "state" and "dialog_probability" are read with opt*, so when absent they default to "" and
     * 0. The version code is required, and is read from support_app[formatAppCodeServerRegion()],
     * for example support_app["165_en"].
     */
    public static ModAppCustomMenuItem parsePtzLinkageTrialConfigSync(String jsonConfig) {
        Logger3.d("AppConfigHelper parsePtzLinkageTrialConfigSync - start, jsonConfig: " + jsonConfig);
        try {
            JSONObject objectRoot = new JSONObject(jsonConfig);
            if (!objectRoot.has("realPlay_ptz_linkage_trial")) {
                return null;
            }
            ModAppCustomMenuItem conf = new ModAppCustomMenuItem();
            JSONObject jsonObject = objectRoot.getJSONObject("realPlay_ptz_linkage_trial");
            conf.state = jsonObject.optString("state");
            conf.probability = jsonObject.optInt("dialog_probability");
            JSONObject supportApp = jsonObject.getJSONObject("support_app");
            conf.supportAppVerCode = supportApp.getInt(formatAppCodeServerRegion());

            Logger3.d("AppConfigHelper parsePtzLinkageTrialConfigSync - end, data: " + conf);
            return conf;
        } catch (Exception e) {
            Logger3.d("AppConfigHelper parsePtzLinkageTrialConfigSync - Exception: " + e);
        }
        return null;
    }

    /**
     * app conf by keyword
     * @param keyword may be null
     */
    public static String requestAppConfigSync(String keyword) {
        Logger3.d("AppConfigHelper requestAppConfigSync - keyword: " + keyword);
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        String appCommonConf = PwSdk.PwModuleSystem.getAppCommonConfStr(keyword);
        Logger3.d("AppConfigHelper requestAppConfigSync - getAppCommonConf: " + appCommonConf);
        return appCommonConf;
    }

    /**
     * read from server and cache sp
     */
    public static void requestAppCustomMenuConfig() {
        // Runs the same background fetch and cache with no callback, so the result is only cached.
        requestAppCustomMenuConfigAsync(null);
    }

    /**
     * read from server and cache sp
     */
    public static void requestAppCustomMenuConfigAsync(final ICallbackP1<String> callback) {
        ThreadExecUtil.executeBackground("requestAppCustomMenuConfigAsync", new Runnable() {
            @Override
            public void run() {
                String resultJson = fetchAndCacheCustomMenuConfig();
                if (callback != null) {
                    callback.onCallback(resultJson);
                }
            }
        });
    }

    /**
     * Caches only a non-empty result. An empty fetch therefore leaves the earlier cached menu
     * config in place, while still returning the empty string to the caller.
     */
    public static String fetchAndCacheCustomMenuConfig() {
        String resultJson = AppConfigHelper.requestAppConfigSync(AppConfigHelper.getCustomMenuConfigKey());
        if (!TextUtils.isEmpty(resultJson)) {
            //进行缓存
            BizSpConfig.setSpKeyUserDdbConfigDataMenu(AppContext.getAppContext(), resultJson);
        }
        return resultJson;
    }

}
