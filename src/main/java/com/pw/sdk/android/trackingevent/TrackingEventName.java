package com.pw.sdk.android.trackingevent;

/**
 * 事件名称
 */
public class TrackingEventName {
    // 用户登录 pw_user_login
    public static final String USER_LOGIN = "pw_user_login";

    // 展示 pw_ad_display
    public static final String AD_DISPLAY  = "pw_ad_display";

    // 广告关闭 pw_ad_close
    public static final String AD_CLOSE = "pw_ad_close";

    // 广告点击 pw_ad_click
    public static final String AD_CLICK = "pw_ad_click";

    // 广告配置 pw_ad_AdConfig
    public static final String AD_AD_CONFIG = "pw_ad_AdConfig";

    // 请求拉取广告配置 pw_ad_getAdConfig
    public static final String AD_GET_AD_CONFIG = "pw_ad_getAdConfig";

    // 三方广告事件 pw_partner_ad
    public static final String PARTNER_AD = "pw_partner_ad";

    // 三方广告行为事件 pw_partner_ad_action
    public static final String PARTNER_AD_ACTION = "pw_partner_ad_action";
}
