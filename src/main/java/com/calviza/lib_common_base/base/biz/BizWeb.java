package com.calviza.lib_common_base.base.biz;

import android.content.Context;
import android.text.TextUtils;

import app.device.WebUtil;
import app.log2.Logger3;

import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.util.PwHttpUtil;
import com.un.componentax.utils.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the app's web pages and web requests are given: the key that proves a request's time (built
 * the way PwHttpUtil builds the request key, from the GMT hour of the time given), the address of a
 * web gateway by its name, and the parameters a web page passes on.
 */
public class BizWeb {

    /**
     * The account service's delete-account addresses (the default one and the "sh" server's). They
     * follow the gateway setting (system property pw.gateway.url), so a run reaches this machine.
     */
    public static class Urls {
        private static final String BASE = System.getProperty("pw.gateway.url", "http://127.0.0.1");
        public static final String DELETE_ACCOUNT = BASE + "/user/sub/delete_account";
        public static final String DELETE_ACCOUNT_SH = BASE + "/sh/user/sub/delete_account";
    }

    public static String genWebKey2(long timeMillis) {
        String key = PwHttpUtil.convertString(PwHttpUtil.formatRequestTime(timeMillis));
        key = PwHttpUtil.encrypt(key);
        key = PwHttpUtil.convertString(key);
        return PwHttpUtil.encrypt(key);
    }

    public static String genWebKey(long timeMillis) {
        return genWebKey2(timeMillis);
    }

    public static String genWebKey() {
        return genWebKey2(System.currentTimeMillis());
    }

    public static String currentWebKey() {
        return genWebKey();
    }

    public static String getWebKey() {
        return genWebKey();
    }

    /**
     * The address the gateway configuration (the JSON object the server's "app_conf_3_gateway"
     * gives, name to address) holds under webName. Without a configuration given, the stored one is
     * read; null when there is none or it has no such name.
     */
    public static String getGatewayUrl(String gatewayConf, String webName) {
        String conf = gatewayConf;
        if (TextUtils.isEmpty(conf)) {
            Context context = AppContext.getAppContext();
            if (context == null) {
                return null;
            }
            conf = new AppStorage(context).getSpKeyAppConfGateway();
        }
        if (TextUtils.isEmpty(conf)) {
            return null;
        }
        try {
            String url = new JSONObject(conf).optString(webName, null);
            return TextUtils.isEmpty(url) ? null : url;
        } catch (JSONException e) {
            Logger3.error("[BizWeb]getGatewayUrl() bad gateway conf: " + conf, e);
            return null;
        }
    }

    /**
     * The parameters a page's window.open action passes on: the URL's "p" query value, decoded,
     * or null when the URL has none.
     */
    public static String extractWindowOpenUrl(String actionUrl) {
        if (TextUtils.isEmpty(actionUrl)) {
            return null;
        }
        return WebUtil.parseParameters(actionUrl).get("p");
    }
}
