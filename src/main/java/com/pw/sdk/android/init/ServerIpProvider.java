/*
 * Resolves login, web, big-data and gateway server addresses from the app_conf_9_server_ip config,
 * with DefaultConfig.getServerIp as the built-in source. A custom login address can override the
 * config.
 */
package com.pw.sdk.android.init;

import app.log2.Logger3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.net.AppConfigProviderAbs;
import com.calviza.lib_common_base.base.net.DefaultConfig;

public class ServerIpProvider extends AppConfigProviderAbs {
    private static final String APP_CONFIG_SERVER_IP = "app_config_server_ip";
    private static final String KEY_WEB_CN = "webcn";
    private static final String KEY_WEB_EN = "weben";
    private static final String TAG = "ServerIpProvider";

    /**
     * 自定义服务器登录IP
     */
    private String mCustomLoginServerIp;

    @NonNull
    @Override
    public String provideDdbConfigType() {
        return "app_conf_9_server_ip";
    }

    @NonNull
    @Override
    public String provideSaveKeyPrefix() {
        return APP_CONFIG_SERVER_IP;
    }

    @Override
    public String getDefaultConfigItemByKey(String key){
        return DefaultConfig.getServerIp(key);
    }

    /**
     * 返回登录服务器IP
     * @param serverCode 服务器区号
     * @return 无匹配则返回空字符串, 可能返回null
     */
    @NonNull
    public String getLoginServerIp(@NonNull String serverCode) {
        // When a non-empty custom IP is set, it is returned for every serverCode with no lookup.
        // Otherwise the code is looked up in the config, and a missing code gives "".
        String serverIp;
        if (!TextUtils.isEmpty(mCustomLoginServerIp)){
            serverIp = mCustomLoginServerIp;
            Logger3.info("[ServerIpProvider]getLoginServerIp serverCode=[" + serverCode + "], " +
                    "serverIp=[" + serverIp + "].");
            return serverIp;
        }else {
            serverIp = getConfigItemByKey(serverCode, "");
            Logger3.info("[ServerIpProvider]getLoginServerIp serverCode=[" + serverCode + "], " +
                    "serverIp=[" + serverIp + "].");
            return serverIp;
        }
    }

    /**
     * 返回region_code对应的网页环境
     * @param region_code 地区代码
     * @return 无匹配则返回空字符串, 可能返回null
     */
    @NonNull
    public String getWebServerIp(@NonNull String region_code) {
        // The comparison is exact and case-sensitive, so only "CN" selects the webcn entry; "cn",
        // null or any other code gets weben.
        boolean isRegionCn = "CN".equals(region_code);
        String webServerIp = getWebBaseUrl(isRegionCn);
        Logger3.info("[ServerIpProvider]getWebServerIp regionCode=[" + region_code + "], " +
                "serverIp=[" + webServerIp + "].");
        return webServerIp;
    }

    /**
     * 返回指定地区代码的网页根路径
     */
    private String getWebBaseUrl(boolean isRegionCn) {
        return getConfigItemByKey(isRegionCn ? KEY_WEB_CN : KEY_WEB_EN, "");
    }

    /**
     * 返回服务器编码的大数据服务器IP
     */
    public String getWebBigdataServerIp(String serverCode) {
        // The key is the server code plus a suffix, so code us reads us_bigdata. A null code gives
        // the key null_bigdata through string concatenation.
        String serverIp = getConfigItemByKey(serverCode + "_bigdata", "");
        Logger3.info("[ServerIpProvider]getWebBigdataServerIp serverCode=[" + serverCode + "], " +
                "serverIp=[" + serverIp + "].");
        return serverIp;
    }

    /**
     * 返回服务器编码的网关服务器IP
     */
    public String getWebGatewayServerIp(String serverCode) {
        // Same key scheme with the _gateway_s suffix, so code us reads us_gateway_s, and a missing
        // entry gives "".
        String serverIp = getConfigItemByKey(serverCode + "_gateway_s", "");
        Logger3.info("[ServerIpProvider]getWebGatewayServerIp serverCode=[" + serverCode + "], "
                + "serverIp=[" + serverIp + "].");
        return serverIp;
    }

    public String getCustomLoginServerIp() {
        return mCustomLoginServerIp;
    }

    /**
     * The field is null until set here. Passing null or "" turns the override off, and
     * getLoginServerIp goes back to the config.
     */
    public void setCustomLoginServerIp(String loginServerIp) {
        this.mCustomLoginServerIp = loginServerIp;
    }
}
