/*
 * Holds build and feature settings as public static, non-final fields that any code can read or
 * write; none has an initializer, so the booleans read false, the ints 0, and the strings and the
 * array null until something assigns them.
 */
package com.pw.sdk.android.config;

/**
 * Global build configuration values
 */
public class GlobalBuildConfig {

    // ###### Common  common configurations ################################################################
    public static boolean IS_DEBUG;
    public static String APPLICATION_ID;
    public static String VERSION_NAME;
    public static String FLAVOR_CUSTOM;
    public static String FLAVOR_MARKET;
    public static boolean support_capture_enhance;

    public static boolean support_4g_mgr_switch;
    public static boolean device_use_enabled;
    public static boolean support_get_ipc_bind_log;
    public static int signup_verify_code_duration;
    public static boolean isMulGunSupportSwitchWin;
    public static boolean support_picture_alarm;
    public static int is_cloud_buy_compatible;
    /**
     * Marked deprecated together with biz_pop_cloud_dialog; both can still be read and written
     * like the other fields.
     */
    @Deprecated
    public static boolean biz_query_cloud_dialog;
    @Deprecated
    public static boolean biz_pop_cloud_dialog;
    public static boolean support_2fa_fun;
    /**
     * Stays null, not an empty array, until assigned, so readers must check for null before
     * iterating.
     */
    public static int[] support_device_model;
    public static int net_init_peer_type;
    public static boolean support_fisheye_3d;
    public static boolean support_banner;
    public static int SDK_APP_CODE;
    public static boolean IS_SUPPORT_INVITE_AWS_COMMENT;
    public static boolean support_youtube_url;
    public static boolean support_light_integrate;
}
