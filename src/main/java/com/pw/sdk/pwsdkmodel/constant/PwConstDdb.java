/*
 * Holds the string keys used to read app configuration from the cloud. It also has one helper that
 * picks between the normal and sandbox custom-menu keys.
 */
package com.pw.sdk.pwsdkmodel.constant;

import androidx.annotation.NonNull;

/**
 * App相关云端配置
 */
public class PwConstDdb {

    /**
     * This key and the AppCommonConfig keys follow the app_conf_<n>_ naming form, which uses n =
     * 1, 2, 5, 7, 9 and 10.
     */
    public static final String KEY_ICON_AD_CONTROL = "app_conf_2_sdk_ad_control_icon";
    public static final String KEY_COUNTRY_INDUSTRIAL_FREQUENCY = "country_industrial_frequency";

    /**
     * 返回自定义菜单的控制Key
     */
    @NonNull
    public static String getCustomMenuControlKey(boolean isSandbox) {
        // Both results are non-null string constants, which keeps the @NonNull promise. For
        // example, true returns "app_conf_1_custom_menu_control_sandbox".
        return isSandbox ? AppCommonConfig.CUSTOM_MENU_CONTROL_SANDBOX : AppCommonConfig.CUSTOM_MENU_CONTROL;
    }

    /**
     * 云端中自定义菜单的Value
     */
    public static class CustomMenuControl {

        /**
         * 可见性配置，判断是否显示IPC360忠诚度回馈
         */
        public static final String IPC360_LOYALTY_BONUS = "IPC360_loyalty_bonus";

        /**
         * 自托管网站
         */
        public static final String SELF_HOSTED_WEBSITE = "self_hosted_website";
    }

    /**
     * App 通用配置
     */
    public static class AppCommonConfig {
        /**
         * 品牌列表
         */
        public static final String BRAND_LIST = "app_conf_5_brand_list";

        /**
         * 地域
         */
        public static final String COUNTRY_REGION = "app_conf_7_country_region";

        /**
         * This key is what getCustomMenuControlKey returns when isSandbox is false.
         */
        public static final String CUSTOM_MENU_CONTROL = "app_conf_1_custom_menu_control";

        /**
         * This key is the same as the one above with "_sandbox" added, and it is returned when
         * isSandbox is true.
         */
        public static final String CUSTOM_MENU_CONTROL_SANDBOX = "app_conf_1_custom_menu_control_sandbox";

        /**
         * 服务器IP地址
         */
        public static final String SERVER_IP = "app_conf_9_server_ip";

        /**
         * This key has no comment of its own; it carries the highest n, 10, in the app_conf_
         * series.
         */
        public static final String NET_TYPE = "app_conf_10_net_type";
    }
}
