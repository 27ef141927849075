/*
 * Maps country region codes to server codes using the app_conf_7_country_region config, with
 * DefaultConfig.getServerCode as the built-in source for a key.
 */
package com.pw.sdk.android.init;

import app.log2.Logger3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.net.AppConfigProviderAbs;
import com.calviza.lib_common_base.base.net.DefaultConfig;

import java.util.Locale;

public class CountryRegionProvider extends AppConfigProviderAbs {
    private static final String TAG = "CountryRegionProvider";

    @NonNull
    @Override
    public String provideDdbConfigType() {
        return "app_conf_7_country_region";
    }

    @NonNull
    @Override
    public String provideSaveKeyPrefix() {
        return "app_config_country_region";
    }

    @Override
    public String getDefaultConfigItemByKey(String key) {
        return DefaultConfig.getServerCode(key);
    }

    /**
     * 返回regionCode对应的server_code
     * @param regionCode
     * @return 无匹配则返回空字符串
     */
    @NonNull
    public String getServerCode(@NonNull String regionCode) {
        // Empty or null input returns "" at once. Otherwise the code is upper-cased with
        // Locale.ROOT, so "cn" and "CN" look up the same key whatever the device locale, and ""
        // comes back when no entry matches.
        if (TextUtils.isEmpty(regionCode)) {
            Logger3.warn("[CountryRegionProvider]getServerCode() return empty, regionCode = [" + regionCode + "]");
            return "";
        }

        regionCode = regionCode.toUpperCase(Locale.ROOT);
        return getConfigItemByKey(regionCode, "");
    }
}
