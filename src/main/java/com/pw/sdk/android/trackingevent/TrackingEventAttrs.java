/*
 * Holds the string keys under which attributes are stored in an event's tracking info. Top-level
 * keys describe ads (type, source, sdk, page, id, action type, info) and outcomes (result, error
 * code and message, end type); the nested Common class holds keys for app, account and device
 * fields. Each key starts with "pw_" and all of them are distinct, so no two attributes overwrite
 * each other in the builder's map.
 */
package com.pw.sdk.android.trackingevent;

/**
 * 事件数据的键 Attributes of the data
 */
public final class TrackingEventAttrs {
    // 广告类型
    public static final String AD_TYPE = "pw_ad_type";

    // 广告渠道
    public static final String AD_SOURCE = "pw_ad_source";

    // 广告sdk
    public static final String AD_SDK = "pw_ad_sdk";

    // 广告所属页面
    public static final String AD_PAGE = "pw_ad_page";

    // 广告id
    public static final String AD_ID = "pw_ad_id";

    // 三方广告渠道 广告行为类型
    public static final String AD_ACTION_TYPE = "pw_ad_action_type";

    // 广告信息
    public static final String AD_INFO = "pw_ad_info";

    // 结果码
    public static final String RESULT = "pw_result";

    // 错误状态码
    public static final String ERROR_CODE = "pw_error_code";

    // 错误信息
    public static final String ERROR_MESSAGE = "pw_error_message";

    // 结束方式
    public static final String END_TYPE = "pw_end_type";

    /**
     * Keys for fields shared by every event; DefaultTrackingEventBuilder fills most of them in its
     * constructor, and build() copies them into tracking info next to any per-event keys.
     */
    public static final class Common {
        // App版本号
        public static final String APP_VERSION = "pw_app_vers";
        // app编号 应用内部编号
        public static final String APP_ID = "pw_app_id";
        // app语言
        public static final String APP_LANGUAGE = "pw_app_language";
        // app名称 多语言
        public static final String APP_NAME = "pw_app_name";
        // 用户id
        public static final String USER_ID = "pw_user_id";
        // 账号国家
        public static final String ACCOUNT_COUNTRY = "pw_account_country";
        // 时区
        public static final String TIME_ZONE = "pw_time_zone";
        // 手机系统语言
        public static final String PHONE_LANGUAGE = "pw_phone_language";
        // 手机系统型号
        public static final String PHONE_TYPE = "pw_phone_type";
        // 手机品牌
        public static final String PHONE_BRAND = "pw_phone_brand";
        // 系统类型
        public static final String SYS_TYPE = "pw_sys_type";
        // 系统版本号
        public static final String SYS_VERSION = "pw_sys_vers";
        // CAID
        public static final String CAID = "pw_caid";
        // 网络类型
        public static final String NET_TYPE = "pw_net_type";
        // 运营商
        public static final String OPERATOR = "pw_operator";
    }
}
