/*
 * Names of the JavaScript bridge methods shared between web pages and the app, kept as string
 * constants; the class is marked deprecated.
 */
package com.pw.sdk.android.consts;

@Deprecated
public class PwSdkJsBridgeConst {
    /**
     * Most values carry a js prefix. A few, such as setTitleBarVisible,
     * getDeviceListForAbilityMall, openTrialPage and querySupportedPayChannels, do not, so copy
     * each value exactly rather than deriving it from its constant name.
     */
    public static final String METHOD_SAVE_TO_ALBUM = "jsSaveToAlbum";
    /**
     * 获得APP基础信息。
     */
    public static final String METHOD_GET_APP_INFO = "jsGetAppInfo";

    /**
     * 获得APP账户信息。
     */
    public static final String METHOD_GET_ACCOUNT_INFO = "jsGetAccountInfo";

    /**
     * This constant lacks the METHOD_ prefix, as do GET_DEVICE_LIST_FOR_ABILITY_MALL,
     * ABILITY_MALL_GOOGLE_LIST and REQUEST_MOBILE_PUSH. They are still bridge method names like
     * the others.
     */
    public static final String GET_DEVICE_LIST = "jsGetDeviceList";

    public static final String METHOD_JUMP_FEED_BACK_PAGE = "jsJumpFeedBackPage";

    public static final String METHOD_JUMP_DEVICE_DEBUG = "jsJumpDeviceDebug";

    public static final String METHOD_JUMP_HELP_FAQ = "jsJumpHelpFaq";

    public static final String METHOD_JUMP_PRIVATE_POLICY = "jsJumpPrivatePolicy";

    /** 告诉APP要不要显示标题栏。 */
    public static final String METHOD_SET_TITLE_BAR_VISIBLE = "setTitleBarVisible";

    public static final String METHOD_GET_CLOUD_STORAGE_INFO = "jsGetCloudStorageInfo";

    public static final String METHOD_SET_ABILITY_STATE = "jsSetAbilityState";

    public static final String METHOD_JUMP_BIND_TIP = "jsJumpBindTip";

    public static final String METHOD_JUMP_ABILITY_MALL_PAGE = "jsJumpAbilityMallPage";

    public static final String METHOD_JUMP_ABILITY_MANAGER = "jsJumpAbilityManager";

    public static final String GET_DEVICE_LIST_FOR_ABILITY_MALL="getDeviceListForAbilityMall";

    public static final String METHOD_GET_ABILITY_STATE="jsGetAbilityState";

    /**
     * The value is jsSetAbilityMallList, which is worded differently from the constant name.
     */
    public static final String ABILITY_MALL_GOOGLE_LIST = "jsSetAbilityMallList";

    public static final String METHOD_NOTIFY_ABILITY_ORDER_CREATED = "jsNotifyAbilityOrderCreated";

    public static final String METHOD_JUMP_WEB_URL_PROTOCOL = "jsJumpWebUrlProtocol";

    /**
     * 打开可选服务体验页。
     */
    public static final String METHOD_OPEN_TRIAL_PAGE = "openTrialPage";

    public static final String METHOD_JUMP_TIME_SCALE_LIST = "jsJumpTimeScaleList";

    /**
     * The value jsJumpScalePlay has no "Time", unlike the constant name and jsJumpTimeScaleList.
     */
    public static final String METHOD_JUMP_TIME_SCALE_PLAY = "jsJumpScalePlay";

    public static final String REQUEST_MOBILE_PUSH = "jsRequestMobilePush";

    public static final String METHOD_JUMP_ABILITY_TIME_SCALE_USE = "jsJumpAbilityTimeScaleUse";

    public static final String METHOD_GET_DEVICE_INFO = "jsGetDeviceInfo";

    /**
     * 查询支持的支付渠道
     */
    public static final String METHOD_QUERY_SUPPORTED_PAY_CHANNELS = "querySupportedPayChannels";

    public static final String METHOD_GET_CLOUD_DEVICE_LIST = "jsGetCloudDeviceList";

    /**
     * APP sdk获取 某个月 设备录像信息
     */
    public static final String METHOD_GET_DEVICE_MONTH_CLOUD_VIDEO_INFO = "jsGetDeviceMonthCloudVideoInfo";

    public static final String METHOD_GET_DEVICE_CLOUD_VIDEO_INFO_LIST = "jsGetDeviceCloudVideoInfoList";

}
