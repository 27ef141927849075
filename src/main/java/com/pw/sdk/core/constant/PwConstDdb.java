/*
 * String keys for common configuration entries: one top-level key and a nested group of app config
 * keys.
 */
package com.pw.sdk.core.constant;

/**
 * 通用配置项
 * 类 <code>PwConstDdb.java</code>
 *
 */
public class PwConstDdb {
    //国家--工业频率
    public static final String KEY_COUNTRY_INDUSTRIAL_FREQUENCY = "country_industrial_frequency";

    /**
     * Each key follows app_conf_<n>_<name>; the sandbox menu key reuses number 1 with a _sandbox
     * suffix, and the numbers used are 1, 5, 7, 9 and 10.
     */
    public static class AppCommonConfig {
        //客户端配置项
        //自定义菜单
        public static final String CUSTOM_MENU_CONTROL = "app_conf_1_custom_menu_control";

        //自定义菜单
        public static final String CUSTOM_MENU_CONTROL_SANDBOX = "app_conf_1_custom_menu_control_sandbox";

        //支持的商标
        public static final String BRAND_LIST = "app_conf_5_brand_list";

        //国家区域
        public static final String COUNTRY_REGION = "app_conf_7_country_region";

        //公网域名
        public static final String SERVER_IP = "app_conf_9_server_ip";

        //公网域名 网络模式
        public static final String NET_TYPE = "app_conf_10_net_type";
    }
}
