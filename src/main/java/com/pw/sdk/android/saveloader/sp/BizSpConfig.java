/*
 * Keeps small pieces of app and user state (flags, counters, timestamps and JSON text) in
 * key-value storage through static getter and setter pairs. Apart from the share-account methods,
 * which use MmkvUtil, and the private getUserName helper, each method creates a new
 * SharedPrefsStorage and initialises it on one of three files: the shared "sp_config" file, a
 * per-user file named "sp_config_" plus a user name, or "NoNetDevInfo". Keys are fixed constants,
 * constants with an id appended, or format strings filled by String.format. No mutable static
 * state exists, so a value written by a setter is seen only by a getter that opens the same file
 * and builds the same key. Several boolean getters report whether the key exists rather than the
 * value stored, and object values round-trip through Gson.
 */
package com.pw.sdk.android.saveloader.sp;

import app.log.LogUtil;

import app.log2.Logger3;

import prefs.SharedPrefsStorage;

import app.storage.MmkvUtil;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.calviza.lib_common_base.base.model.account.ModAccountLastLogin;
import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastAlarm;
import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastFeedback;
import com.calviza.lib_common_base.base.model.base.biz.ModelWifiPasswordSet;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgrade;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.un.utila.sp.IStorageSp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * When adding a key, the choice of file matters: a value written to SP_FILE_NAME survives a change
 * of user, while one written to the per-user file cannot be seen once AppClient reports a
 * different user name.
 */
public class BizSpConfig {

    private static final String TAG = "BizSpConfig";
    /**
     * Shared file used by most methods; its values are the same whichever user is logged in.
     */
    private static final String SP_FILE_NAME = "sp_config";
    /**
     * Prefix completed by appending a device id, e.g. devId 9 gives
     * "sp_has_show_function2_tip_in_realplay_split_9"; it is read and written in the per-user file
     * and is public so other code can build the same key.
     */
    public static final String SP_HAS_SHOW_FUNCTION2_TIP_IN_REALPLAY_SPLIT = "sp_has_show_function2_tip_in_realplay_split_";
    /**
     * Prefix of the per-user file name; methods append a user name, so user "abc" maps to the file
     * "sp_config_abc". A null name from AppClient concatenates as "sp_config_null".
     */
    private static final String SP_USER_FILE_NAME_ = "sp_config_";

    /**
     * SP_KEY_DEVICE_MULTI_ZOOM_INFO + devId
     * 设备三段变焦数据
     */
    public static final String SP_KEY_DEVICE_MULTI_ZOOM_INFO = "sp_key_device_multi_zoom_info_";

    /**
     * Written with putBoolean and read with getBoolean, so here the stored value decides the
     * result, unlike the presence-flag keys that are read with contains.
     */
    public static final String SP_AD_FREE = "sp_ad_free";
    @Deprecated
    public static final String SP_AD_CONTROL = "sp_ad_control";

    /**
     * SP_AD_POP_TIME: 广告弹窗时间，Long型
     * SP_AD_POP_TIMES: 广告弹窗次数，int型
     */
    public static final String SP_AD_POP_TIME = "sp_ad_pop_time";
    public static final String SP_AD_POP_TIMES = "sp_ad_pop_times";

    /**
     * 是否隐藏第三方广告
     */
    public static final String SP_AD_HIDE_SWITCH = "sp_ad_hide_switch";
    /**
     * 是否需要启用广告
     */
    public static final String SP_ICON_AD_ENABLED = "sp_icon_ad_enabled";
    /**
     * Presence flag: getBrandUpgradeDialogShowed uses contains, so an earlier write of either true
     * or false reads back as true.
     */
    public static final String SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED = "sp_key_brand_upgrade_dialog_showed";
    /**
     * 振铃列表
     */
    public static final String SP_ALARM_VOICE_LIST = "sp_alarm_voice_list";

    //关闭广告缓存
    public static final String SP_USER_CLOSED_AD_LIST = "sp_user_closed_ad_list";
    public static final String SP_SHARE_SETTING_ADD_SEARCH = "sp_share_setting_add_search";

    /**
     * wifi设置密码
     */
    private static final String SP_KEY_WIFI_PASSWORD_SET = "sp_key_wifi_password_set";
    /**
     * Presence flag read with contains in getSpKeyCloudTimeHave; the boolean written is not
     * consulted.
     */
    public static final String SP_KEY_CLOUD_TIME_HAVE = "sp_key_cloud_time_have";

    /**
     * Holds one string; each setBindFailLog call replaces the previous one rather than appending
     * to it.
     */
    public static final String SP_KEY_BIND_FAIL_LOG = "sp_key_bind_fail_log";

    /**
     * 实时播放-全彩时间延长倍数
     */
    public static final String SP_KEY_USER_DEVICE_FULL_TIME_ZOOM_GRADE = "sp_key_device_full_time_zoom_grade_";

    /**
     * 是否同意隐私政策与用户协议
     */
    public static final String SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT = "sp_key_privacy_policy_and_user_agreement";

    /**
     * 最后的服务器配置缓存
     */
    private static final String SP_KEY_CONFIG_SERVER = "sp_key_config_server";

    /**
     * app版本最后升级通知时间
     */
    public static final String SP_APP_UPGRADE_TIME = "sp_app_upgrade_time";
    /**
     * app版本
     */
    public static final String SP_APP_CODE = "sp_app_code";
    private static final String SP_KEY_CURRENT_ALERM_PAGE = "sp_key_current_alerm_page";
    /**
     * Per-user key whose user name comes from the caller rather than from AppClient, so data of
     * any stored user name can be reached.
     */
    private static final String SP_KEY_USER_DEVICE_GROUPS_INFO = "sp_key_user_device_groups_info";
    /**
     * 已下载的云文件
     */
    public static final String SP_KEY_CLOUD_FILE_DOWNLOADED = "sp_key_cloud_file_downloaded_%d";
    /**
     * Format string: devId 3 gives "sp_key_cloud_file_downloaded_map_3", a separate slot from the
     * non-map key for the same device.
     */
    public static final String SP_KEY_CLOUD_FILE_DOWNLOADED_MAP = "sp_key_cloud_file_downloaded_map_%d";
    /**
     * Prefix plus devId, stored in the per-user file, so each user keeps separate counts for the
     * same device.
     */
    public static final String SP_KEY_SEVER_MESSAGE_NUM = "sp_key_sever_message_num_";

    /**
     * Filled with the device id through String.format; the result keys a long in the shared file.
     */
    public static final String SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME = "sp_key_alarm_suppression_prompt_time_%d";

    /**
     * 第一次登录
     */
    public static final String SP_KEY_FIRSTLOGIN = "sp_key_firstlogin";

    /**
     * Filled with the device id; the boolean is read with getBoolean, so a stored false is
     * respected.
     */
    public static final String SP_KEY_BIND_SELECT_COUNTRY = "sp_key_bind_select_country_%d";

    /**
     * 用户需要重新登录
     */
    public static final String SP_KEY_USER_NEED_RELOGIN = "sp_key_user_need_relogin";
    /**
     * Uppercase keys like this one are stored verbatim; the bind-log and timer entries are written
     * only as true and read as presence flags.
     */
    public static final String SP_KEY_IPC_BIND_LOG = "SP_KEY_IPC_BIND_LOG";
    public static final String SP_KEY_IPC_BIND_TIMER = "SP_KEY_IPC_BIND_TIMER";
    public static final String SP_KEY_IPC_BIND_MAC_LOG = "SP_KEY_IPC_BIND_MAC_LOG";
    /**
     * Joined with app code and user id, e.g. 2 and 77 give "SP_KEY_LAST_ORDER_PARAM_2_77".
     */
    public static final String SP_KEY_LAST_ORDER_PARAM = "SP_KEY_LAST_ORDER_PARAM";
    /**
     * Stored in the per-user file, so each user name keeps its own order-state JSON.
     */
    public static final String SP_DEVICE_CLOUD_ORDER_STATE_JSON = "SP_user_device_cloud_order_state_json";
    public static final String SP_KEY_USER_DDB_CONFIG_DATA_MENU = "SP_KEY_USER_DDB_CONFIG_DATA_MENU";
    public static final String SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN = "sp_key_user_ddb_config_products_plan";
    /**
     * Holds a single long passed as serverTime, not a structured record.
     */
    private static final String SP_KEY_LAST_ACCOUNT_SERVER_INFO = "sp_key_last_account_server_info";
    /**
     * UnPlus pop
     */
    public static final String SP_KEY_DEV_U_PLUS_POP = "sp_key_dev_U_plus_pop";
    /**
     * app启动次数
     */
    private static final String SP_KEY_APP_LAUNCH_COUNT = "sp_key_app_launch_count";
    /**
     * 第一次AI按钮开关
     */
    public static final String SP_KEY_FIRST_OPEN_AI_HUMAN = "sp_key_first_open_ai_human_%d";
    /**
     * Suffixed with "_" and the device id, e.g. "sp_ai_detection_12"; the link and first variants
     * below follow the same pattern.
     */
    public static final String SP_AI_DETECTION = "sp_ai_detection";
    public static final String SP_AI_DETECTION_DIALOG_TIME_WAIT = "sp_ai_detection_dialog_time_wait";
    public static final String SP_AI_DETECTION_LINK = "sp_ai_detection_link";
    public static final String SP_AI_DETECTION_FIRST = "sp_ai_detection_first";
    /**
     * 启用AI人性化确认弹窗
     */
    public static final String SP_KEY_ENABLE_AI_HUMAN_DIALOG_TIP = "sp_key_enable_ai_human_dialog_tip_%d";
    /**
     * Holds one long in the shared file, so it applies to every user on the device.
     */
    private static final String SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME = "sp_key_last_time_zone_sync_ignore_time";

    /**
     * Uses a dash before the id, so uid 4 gives "sp_key_pop_subs_ai_dialog-4".
     */
    public static final String SP_KEY_POP_SUBS_AI_DIALOG = "sp_key_pop_subs_ai_dialog-%d";
    private static final String SP_KEY_LAST_MOBILE_LOGIN_SERVER = "sp_key_last_mobile_login_server";
    /**
     * Read and written in the per-user file, so each user name keeps separate link data.
     */
    public static final String SP_KEY_ALEXA_LINK_DATA = "sp_alexa_link_data";

    /**
     * Shared-file int, so the decoding choice applies to every user of the app on this device.
     */
    private static final String SP_KEY_VIDEO_DECODE_TYPE = "sp_key_video_decode_type";
    /**
     * Format filled with the device id; the slot holds an int count.
     */
    public static final String SP_KEY_SHOW_LINKAGE_TIP_DIALOG = "sp_key_show_linkage_tip_dialog_%d";
    /**
     * 设置电池低电提醒
     */
    public static final String SP_KEY_BATTERY_LOWER_TIP = "sp_key_battery_lower_tip_";
    /**
     * 账号联合新人引导是否展示
     */
    public static final String SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP = "sp_account_user_union_full_screen_tip";
    /**
     * 账号联合状态保存
     */
    public static final String SP_ACCOUNT_USER_UNION_STATE = "sp_account_user_union_state";
    /**
     * Format filled with a user id; the slot holds a long.
     */
    public static final String SP_KEY_SUBS_FREQUENCY = "sp_key_subs_frequency-%d";
    /**
     * Prefix plus devId in the per-user file.
     */
    public static final String SP_KEY_SDCARD_DIALOG_TIME_TF = "sp_key_sdCard_dialog_time_TF_";
    public static final String SP_DEVICE_UPDATE_INVITE_SHOW = "sp_device_update_invite_show";
    /**
     * Presence flag per device in the per-user file; the companion time key below holds a long per
     * device.
     */
    public static final String SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE = "sp_key_forbid_device_night_vision_enhance_buy_invite_";
    public static final String SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME = "sp_key_device_night_vision_enhance_buy_invite_time_";
    /**
     * Filled with a caller-chosen flag, so each flag value gets its own long;
     * SP_KEY_THE_NEXT_POPUP_TIME uses the same pattern.
     */
    public static final String SP_KEY_POPUP_FREQUENCY = "sp_key_popup_frequency-%d";
    public static final String SP_KEY_LAST_GET_DEVICE_LIST_SERVER = "sp_key_last_get_device_list_server";
    /**
     * Two-part format, user id then the ICCID string, e.g. 8 and "abc" give
     * "sp_key_get_4g_card_info_from_server-8-abc".
     */
    public static final String SP_KEY_GET_4G_CARD_INFO_FROM_SERVER = "sp_key_get_4g_card_info_from_server-%d-%s";
    /**
     * SP_KEY_ACCOUNT_HISTORY
     * 用户登录过的账号作为历史记录保存到sp中
     */
    @Deprecated
    private static final String SP_KEY_ACCOUNT_HISTORY = "sp_key_account_history";
    public static final String SP_KEY_PUSH_TOKEN = "sp_key_push_token";
    public static final String SP_KEY_SYSTEM_MESSAGE_NUM = "sp_key_system_message_num_";
    public static final String SP_KEY_DEV_AUDIO_ENABLED = "sp_key_dev_audio_enabled";
    public static final String SP_ALARM_ZONE_REMINDER = "sp_alarm_zone_reminder";
    public static final String SP_KEY_SHOW_ALBUM_IMAGE_ENHANCE_GUIDE = "sp_key_show_album_image_enhance_guide";
    /**
     * Two ints, mobile id then scene id, e.g. 1 and 2 give
     * "sp_key_presenter_play_function_modledstate_bright-1-2"; swapping the ids addresses a
     * different slot.
     */
    public static final String SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT = "sp_key_presenter_play_function_modledstate_bright-%d-%d";

    /**
     * Prefix plus devId in the per-user file, read as a presence flag.
     */
    public static final String SP_KEY_LINKAGE_ACCURACY_DETECT_IGNORE_ = "sp_key_linkage_accuracy_detect_ignore_";
    public static final String SP_KEY_ABILITY_GUN_BALL_LINKAGE_TRIAL_LOG = "sp_key_ability_gun_ball_linkage_trial_log";
    public static final String SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED = "sp_gun_ball_linkage_drag_tip_showed";
    public static final String SP_KEY_OPEN_GUN_BALL_LINKAGE_DIALOG_TIME_ = "sp_key_open_gun_ball_linkage_dialog_time_";

    /**
     * These subscription-dialog formats each take a user id after a dash; the state key also has a
     * godId string appended after formatting.
     */
    public static final String SP_KEY_SUBS_DIALOG_TIME = "sp_key_subs_dialog_time-%d";
    public static final String SP_KEY_SUBS_DIALOG_INTERVAL = "sp_key_last_subs_dialog_interval-%d";
    public static final String SP_KEY_SUBS_DIALOG_TIMESTAMP = "sp_key_subs_dialog_timestamp-%d";
    public static final String SP_KEY_SUBS_DIALOG_LIMIT = "sp_key_last_subs_dialog_limit-%d";
    public static final String SP_KEY_SUBS_DIALOG_STATE = "sp_key_subs_dialog_state-%d";
    public static final String SP_KEY_SUBS_DIALOG_SUBS_HAS = "sp_key_subs_dialog_subs_has-%d";
    public static final String SP_KEY_SUBS_DIALOG_BIND = "sp_key_subs_dialog_bind-%d";
    public static final String SP_KEY_SUBS_DIALOG_RESET = "sp_key_subs_dialog_reset-%d";
    public static final String SP_KEY_SUBS_REQUEST_AGAIN = "sp_key_subs_request_again-%d";
    /**
     * Combined with user id, app code and order number, each joined by "_".
     */
    public static final String SP_GOOGLE_PAY_SCRIBER_KEY = "sp_google_pay_scriber_key";
    /**
     * Per-user JSON map of upgrade records keyed by device id; the pull-upgrade key below holds a
     * similar per-user map.
     */
    public static final String SP_USER_DEVICE_IN_UPGRADE = "sp_user_device_in_upgrade";
    public static final String SP_USER_DEVICE_PULL_FW_UPGRADE = "sp_user_device_pull_fw_upgrade";
    public static final String SP_KEY_CUSTOMER_SERVICE_MESSAGE_TIP = "sp_key_customer_service_message_tip";
    /**
     * Used as the first argument of a Locale.US format rather than as a format string itself.
     */
    public static final String SP_KEY_USER_RIGHT_ABS_LAST_MODIFY_TIME = "sp_key_user_right_abs_last_modify_time";
    /**
     * Filled with the device id; the slot holds an int mask.
     */
    public static final String SP_KEY_PRIVACY_MASK = "sp_key_privacy_mask_%d";
    public static final String SP_KEY_DEV_BINDING_TIMESTAMP = "sp_key_dev_binding_timestamp";
    private static final String SP_KEY_LAST_FEEDBACk = "sp_key_last_feedback";
    private static final String SP_KEY_LAST_LOGIN = "sp_key_last_login";
    /**
     * 手机报警消息记录
     */
    private static final String SP_KEY_LAST_ALARM = "sp_key_last_alarm";
    /**
     * Prefix plus id; the count is stored as a String in the per-user file.
     */
    public static final String SP_KEY_DEVICE_ALARM_NUM = "sp_key_device_alarm_num_";
    /**
     * 保存预付费云存储套餐购买信息
     */
    public static final String SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION = "sp_key_device_cloud_purchase_information-%d-%s";
    public static final String SP_KEY_DEVICE_LIST = "sp_key_device_list-%d";
    /**
     * Filled with a user id; holds a JSON object keyed by device id, written by saveDevices or
     * saveDevice and read by getDevices.
     */
    public static final String SP_KEY_DEVICE_STRING_LIST = "sp_key_device_list-string-%d";
    public static final String SP_KEY_NVR_DEVICE_STRING_LIST = "sp_key_nvr_device_list-string-%d";
    /**
     * 摄像头4g流量套餐余量提醒（最后提醒的流量值）
     */
    public static final String SP_KEY_THE_NEXT_BALANCE_OF_CAMERA4G_TRAFFIC_REMIND = "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d";
    /**
     * 摄像头4g流量下次查询时间
     */
    public static final String SP_KEY_DEVICE_THE_NEXT_REQUEST_TIME = "sp_key_device_the_next_request_time-%d-%d";
    public static final String SP_KEY_THE_NEXT_POPUP_TIME = "sp_key_the_next_popup_time-%d";
    public static final String SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME = "sp_key_user_last_refresh_device_list_time-%d";
    /**
     * Differs from SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME only in the separator before the id:
     * user 7 gives "...time_7" here and "...time-7" there, so the two values do not overwrite each
     * other.
     */
    public static final String SP_KEY_USER_LAST_REFRESH_MESSAGE_LIST_TIME = "sp_key_user_last_refresh_device_list_time_%d";
    public static final String SP_KEY_USER_QUERY_DEVICE_LIST_TIME = "sp_key_user_query_device_list_time-%d";
    public static final String SP_KEY_DEVICE_INFRAREDNIGHTVERSION = "sp_key_device_infrarednightversion-%d";
    /**
     * 设备预付费云限时套餐提醒
     */
    public static final String SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY = "sp_key_device_scarlet_letter_is_show_today-%d-%d";
    /**
     * 设备预付费云限时套餐回来的服务器时间
     */
    public static final String SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME = "sp_key_device_cloud_purchase_preinstall_time-%d-%d";
    public static final String SP_DEVICE_ALARM_LIGHT_MODE = "sp_device_alarm_light_mode";
    /**
     * Prefix to which a device id would be appended.
     */
    public static final String SP_KEY_DEVICE_LENS_MATCH_TIME = "sp_key_device_lens_match_time_";
    /**
     * 保存账号头像，根据登录账号的ID保存
     */
    public static final String SP_ACCOUNT_IMG = "sp_account_img";
    /**
     * 权限请求时间
     */
    public static final String SP_KEY_LOGIN_ONE_TAP_SIM_REQUEST_PERMISSIONS = "sp_key_login_one_tap_sim_request_permissions";
    public static final String SP_KEY_LOGIN_ONE_TAP_SIM_SHOW_GUIDE_DIALOG_TIME = "sp_key_login_one_tap_sim_show_guide_dialog_time";
    public static final String SP_ACCOUNT_NICKNAME = "sp_account_nickname";

    /**
     * AI使用时间
     */
    public static final String SP_AI_USER_USING_ADD_TIME = "sp_ai_user_using_add_time-%d";
    /**
     * 用户是否点击过去开启通知权限
     * 什么都不填表示没点过
     * 有时间戳就是点过了
     */
    public static final String SP_NOTIFICATION_PERMISSION_REQUEST = "sp_notification_permission_request";

    public static final String SP_PROFILE_RECORD_TIME = "sp_profile_record_time";

    /**
     * Holds a string set, not a single string; see the log-config methods near the end.
     */
    private static final String SP_KEY_LOG_CONFIG_HISTORY = "sp_key_log_config_history";

    /**
     * 用户实时在线视频清晰度
     */
    public static final String SP_KEY_USER_LIVE_STREAM_DEFINITION = "SP_KEY_USER_LIVE_STREAM_DEFINITION";

    /**
     * Alexa Token
     */
    private static final String SP_KEY_ALEXA_TOKEN = "SP_KEY_ALEXA_TOKEN";

    /**
     * Filled with a unit id; read as a presence flag by isUnitGunBallFoldTipShowed.
     */
    public static final String SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED = "sp_unit_gun_ball_fold_tip_showed_%d";

    public static final String SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED = "sp_unit_gun_linkage_drag_tip_showed";
    public static final String SP_UNIT_GUN_ZOOM_TIP_SHOWED = "sp_unit_gun_zoom_tip_showed";

    /**
     * Prefix plus devId in the per-user file, read as a presence flag.
     */
    public static final String SP_KEY_SKILLS_EXPLORE_SWITCH = "sp_key_skills_explore_switch_";

    public static final String SP_KEY_ONVIF_ENTRANCE_FLAG = "sp_key_onvif_entrance_flag";
    public static final String SP_KEY_SORT_FUNCTION_LIST = "sp_key_sort_function_list_";
    /**
     * Both howl keys are filled with a device id and kept in the per-user file.
     */
    public static final String SP_LAST_HOWL_POP_TIME = "sp_last_howl_pop_time_%d";
    public static final String SP_NEVER_SHOW_HOWL_DIALOG = "sp_never_show_howl_dialog_%d";


    /**
     * Reads the per-user counter for devId; the user file is resolved on every call, so after a
     * user switch the same devId reads a different counter. When nothing is stored the result is
     * whatever getInt supplies by default.
     */
    public static int getSpKeySeverMessageNum(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getInt(SP_KEY_SEVER_MESSAGE_NUM + devId);
    }

    /**
     * Replaces the count instead of adding to it; a caller that wants to increment must read first
     * with getSpKeySeverMessageNum.
     */
    public static void setSpKeySeverMessageNum(Context context, int devId, int number) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putInt(SP_KEY_SEVER_MESSAGE_NUM + devId, number);
    }

    /**
     * Same per-user pattern as the server-message counter, under its own prefix so the two counts
     * for one device stay apart.
     */
    public static int getSpKeySystemMessageNum(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getInt(SP_KEY_SYSTEM_MESSAGE_NUM + devId);
    }

    public static void setSpKeySystemMessageNum(Context context, int devId, int number) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putInt(SP_KEY_SYSTEM_MESSAGE_NUM + devId, number);
    }

    /**
     * Key is "sp_ai_detection_" plus devId in the shared file, so the value is shared by all users
     * on the device.
     */
    public static int getSpAiDetection(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(SP_AI_DETECTION + "_" + devId);
    }

    public static void setSpAiDetection(Context context, int devId, int num) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(SP_AI_DETECTION + "_" + devId, num);
    }

    /**
     * Returns whether the key exists, not the stored boolean; after setSpAiDetectionLink with
     * either true or false this reports true until the key is removed.
     */
    public static boolean getSpAiDetectionLink(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_AI_DETECTION_LINK + "_" + devId);
    }

    public static void setSpAiDetectionLink(Context context, int devId, boolean num) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_AI_DETECTION_LINK + "_" + devId, num);
    }

    /**
     * Separate int slot from getSpAiDetection, told apart only by the "_first" key.
     */
    public static int getSpAiDetectionFirst(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(SP_AI_DETECTION_FIRST + "_" + devId);
    }

    public static void setSpAiDetectionFirst(Context context, int devId, int num) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(SP_AI_DETECTION_FIRST + "_" + devId, num);
    }

    /**
     * Key example: devId 42 becomes "sp_key_alarm_suppression_prompt_time_42"; the long goes to
     * the shared file.
     */
    public static void setAlarmSuppressionPromptTime(Context context, int devId, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME, devId), time);
    }

    public static long getAlarmSuppressionPromptTime(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME, devId));
    }

    /**
     * Presence check on the per-user key; any earlier setNeverShowHowlDialog call, with true or
     * false, makes this return true.
     */
    public static boolean getNeverShowHowlDialog(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.contains(String.format(Locale.getDefault(), SP_NEVER_SHOW_HOWL_DIALOG, devId));
    }

    public static void setNeverShowHowlDialog(Context context, int devId, boolean isNever) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putBoolean(String.format(Locale.getDefault(), SP_NEVER_SHOW_HOWL_DIALOG, devId), isNever);
    }

    /**
     * Per-user long keyed by devId; setLastHowlPopTime overwrites the previous time.
     */
    public static long getLastHowlPopTime(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getLong(String.format(Locale.getDefault(), SP_LAST_HOWL_POP_TIME, devId));
    }

    public static void setLastHowlPopTime(Context context, int devId, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putLong(String.format(Locale.getDefault(), SP_LAST_HOWL_POP_TIME, devId), time);
    }

    /**
     * Stores true whatever num is; num only widens the key, e.g. devId 3 and num 2 mark
     * "sp_key_dev_U_plus_pop_3_2".
     */
    public static void setSpKeyDevUPlusPop(Context context, int devId, int num) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_DEV_U_PLUS_POP + "_" + devId + "_" + num, true);
    }

    /**
     * True once setSpKeyDevUPlusPop has run for the same devId and num; each num value for a
     * device is tracked on its own.
     */
    public static boolean getSpKeyDevUPlusPop(Context context, int devId, int num) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_KEY_DEV_U_PLUS_POP + "_" + devId + "_" + num);
    }

    /**
     * Key joins the constant and devId with "_"; the value lives in the shared file, so it
     * outlasts a change of user.
     */
    public static long getSpKeyDevBindingTimestamp(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(SP_KEY_DEV_BINDING_TIMESTAMP + "_" + devId);
    }

    public static void setSpKeyDevBindingTimestamp(Context context, int devId, long timestamp) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(SP_KEY_DEV_BINDING_TIMESTAMP + "_" + devId, timestamp);
    }

    /**
     * Presence check; the boolean written by setSpKeyCloudTimeHave does not affect the result.
     */
    public static boolean getSpKeyCloudTimeHave(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_KEY_CLOUD_TIME_HAVE);
    }

    public static void setSpKeyCloudTimeHave(Context context, boolean have) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_CLOUD_TIME_HAVE, have);
    }

    /**
     * Reads the int from the formatted key that setSpAiUserUsingAddTime writes.
     */
    public static int getAiUserUsingAddTime(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(String.format(Locale.getDefault(), SP_AI_USER_USING_ADD_TIME, devId));
    }

    public static void setSpAiUserUsingAddTime(Context context, int devId, int time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_AI_USER_USING_ADD_TIME, devId), time);
    }

    /**
     * Returns the stored launch count; setAppLaunchCount reads it through here and writes it back
     * plus one.
     */
    public static int getAppLaunchCount(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(SP_KEY_APP_LAUNCH_COUNT);
    }

    /**
     * Read then write through two separate storage instances on the same file: a stored 4 becomes
     * 5. Each call adds exactly one.
     */
    public static void setAppLaunchCount(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(SP_KEY_APP_LAUNCH_COUNT, getAppLaunchCount(context) + 1);
    }

    /**
     * Overwrites any earlier log; only the latest string is kept.
     */
    public static void setBindFailLog(Context context, String key) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        storageSp.putString(SP_KEY_BIND_FAIL_LOG, key);
    }

    public static String getBindFailLog(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        return storageSp.getString(SP_KEY_BIND_FAIL_LOG);
    }

    /**
     * Per-user key built from the public prefix plus devId; the getter below checks presence only.
     */
    public static void setSpHasShowFunction2TipInRealplaySplit(Context context, int devId, boolean has) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putBoolean(SP_HAS_SHOW_FUNCTION2_TIP_IN_REALPLAY_SPLIT + devId, has);
    }

    /**
     * True once the setter has run for this device under the current user, whatever value it
     * stored.
     */
    public static boolean getSpHasShowFunction2TipInRealplaySplit(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.contains(SP_HAS_SHOW_FUNCTION2_TIP_IN_REALPLAY_SPLIT + devId);
    }

    /**
     * Per-user int; removeUserDeviceFullTimeZoomGrade deletes the key so the getter falls back to
     * the storage default.
     */
    public static void setUserDeviceFullTimeZoomGrade(Context context, int devId, int grade) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putInt(SP_KEY_USER_DEVICE_FULL_TIME_ZOOM_GRADE + devId, grade);
    }

    public static void removeUserDeviceFullTimeZoomGrade(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.remove(SP_KEY_USER_DEVICE_FULL_TIME_ZOOM_GRADE + devId);
    }

    public static int getUserDeviceFullTimeZoomGrade(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getInt(SP_KEY_USER_DEVICE_FULL_TIME_ZOOM_GRADE + devId);
    }

    /**
     * Stores the time as a decimal string, so getShowAlbumImageEnhanceGuide has to parse it back;
     * e.g. 1234 is saved as "1234".
     */
    public static void setShowAlbumImageEnhanceGuide(Context context, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(SP_KEY_SHOW_ALBUM_IMAGE_ENHANCE_GUIDE, Long.toString(time));
    }

    /**
     * Parses the stored string into a long; empty or missing text gives 0. Text that fails to
     * parse is logged and its key removed, so the next call returns 0 without trying again; e.g.
     * "12a" returns 0 and clears the entry.
     */
    public static long getShowAlbumImageEnhanceGuide(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String timeStr = storageSp.getString(SP_KEY_SHOW_ALBUM_IMAGE_ENHANCE_GUIDE);
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                return Long.parseLong(timeStr);
            } catch (Exception ex) {
                Logger3.warnWithTrace("[BizSpConfig]getShowAlbumImageEnhanceGuide() parse fail. str=[" + timeStr + "].", ex);
                storageSp.remove(SP_KEY_SHOW_ALBUM_IMAGE_ENHANCE_GUIDE);
            }
        }
        return 0L;
    }

    /**
     * After this removal getShowAlbumImageEnhanceGuide returns 0.
     */
    public static void removeShowAlbumImageEnhanceGuide(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.remove(SP_KEY_SHOW_ALBUM_IMAGE_ENHANCE_GUIDE);
    }

    /**
     * Key carries mobileId before sceneId, matching the getter below; the brightness is a
     * shared-file int.
     */
    public static void setPresenterPlayFunctionModledstateBright(Context context, int mobileId, int sceneId, int bright) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT, mobileId, sceneId), bright);
    }

    public static int getPresenterPlayFunctionModledstateBright(Context context, int mobileId, int sceneId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(String.format(Locale.getDefault(), SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT, mobileId, sceneId));
    }

    /**
     * Read back with getBoolean, so a stored false is respected, unlike the presence-flag getters.
     */
    public static void setBindSelectCountry(Context context, int devId, boolean select) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        storageSp.putBoolean(String.format(Locale.getDefault(), SP_KEY_BIND_SELECT_COUNTRY, devId), select);
    }

    public static boolean getBindSelectCountry(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        return storageSp.getBoolean(String.format(Locale.getDefault(), SP_KEY_BIND_SELECT_COUNTRY, devId));
    }

    /**
     * Shared-file int; setVideoDecodeType writes the same slot for all users.
     */
    public static int getVideoDecodeType(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(SP_KEY_VIDEO_DECODE_TYPE);
    }

    public static void setVideoDecodeType(Context context, int type) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(SP_KEY_VIDEO_DECODE_TYPE, type);
    }

    /**
     * Resolves the per-user file through AppClient directly, which is the same file the
     * getUserName-based methods use.
     */
    public static long getOpenGunBallLinkageDialogShowTime(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String userName = AppClient.getInstance().getUserName();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + userName);
        return storageSp.getLong(SP_KEY_OPEN_GUN_BALL_LINKAGE_DIALOG_TIME_ + devId);
    }

    public static void setOpenGunBallLinkageDialogShowTime(Context context, int devId, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String userName = AppClient.getInstance().getUserName();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + userName);
        storageSp.putLong(SP_KEY_OPEN_GUN_BALL_LINKAGE_DIALOG_TIME_ + devId, time);
    }

    /**
     * Presence check in the shared file; tracked per device but not per user.
     */
    public static boolean getSpKeyBatteryLowerTip(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_KEY_BATTERY_LOWER_TIP + devId);
    }

    public static void setSpKeyBatteryLowerTip(Context context, int devId, boolean remaind) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_BATTERY_LOWER_TIP + devId, remaind);
    }

    /**
     * uid is appended with "_", so each account keeps its own tip flag inside the shared file.
     */
    public static int getSpAccountUnionFullscreenTip(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP + "_" + uid);
    }

    public static void setSpAccountUnionFullscreenTip(Context context, int uid, int newFlag) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP + "_" + uid, newFlag);
    }

    /**
     * Long per uid from the "-%d" format; setSpKeySubsDialogFrequency overwrites it.
     */
    public static long getSpKeySubsDialogFrequency(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_SUBS_FREQUENCY, uid));
    }

    public static void setSpKeySubsDialogFrequency(Context context, int uid, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_SUBS_FREQUENCY, uid), time);
    }

    /**
     * Key is the uid format with godId appended directly, e.g. uid 5 and godId "g1" give
     * "sp_key_subs_dialog_state-5g1"; the result is whether that key exists.
     */
    public static boolean getSpKeySubsDialogState(Context context, int uid, String godId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String keyName = String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_STATE, uid) + godId;
        return storageSp.contains(keyName);
    }

    public static void setSpKeySubsDialogState(Context context, int uid, String godId, boolean remaind) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String keyName = String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_STATE, uid) + godId;
        storageSp.putBoolean(keyName, remaind);
    }

    /**
     * Interval and limit are separate int slots per uid and are read and written independently.
     */
    public static int getSpKeySubsDialogInterval(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_INTERVAL, uid));
    }

    public static void setSpKeySubsDialogInterval(Context context, int uid, int interval) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_INTERVAL, uid), interval);
    }

    public static int getSpKeySubsDialogLimit(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_LIMIT, uid));
    }

    public static void setSpKeySubsDialogLimit(Context context, int uid, int limit) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_LIMIT, uid), limit);
    }

    /**
     * Presence check; the boolean passed to setSpKeySubsDialogBind is not consulted.
     */
    public static boolean getSpKeySubsDialogBind(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String keyName = String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_BIND, uid);
        return storageSp.contains(keyName);
    }

    public static void setSpKeySubsDialogBind(Context context, int uid, boolean remaind) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String keyName = String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_BIND, uid);
        storageSp.putBoolean(keyName, remaind);
    }

    /**
     * Long per uid, overwritten by setSpKeySubsDialogReset.
     */
    public static long getSpKeySubsDialogReset(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_RESET, uid));
    }

    public static void setSpKeySubsDialogReset(Context context, int uid, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_RESET, uid), time);
    }

    /**
     * The show time is kept as an int, while the timestamp key below holds a long, so each must be
     * read with its own getter.
     */
    public static int getSpKeySubsDialogTime(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_TIME, uid));
    }

    public static void setSpKeySubsDialogTime(Context context, int uid, int showTime) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_TIME, uid), showTime);
    }

    public static long getSpKeySubsDialogTimestamp(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_TIMESTAMP, uid));
    }

    public static void setSpKeySubsDialogTimestamp(Context context, int uid, long startTimestamp) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_SUBS_DIALOG_TIMESTAMP, uid), startTimestamp);
    }

    /**
     * Presence check on the per-uid key; any earlier setSpKeySubsRequestAgain call makes this
     * true.
     */
    public static boolean getSpKeySubsRequestAgain(Context context, int uid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String keyName = String.format(Locale.getDefault(), SP_KEY_SUBS_REQUEST_AGAIN, uid);
        return storageSp.contains(keyName);
    }

    public static void setSpKeySubsRequestAgain(Context context, int uid, boolean remiand) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String keyName = String.format(Locale.getDefault(), SP_KEY_SUBS_REQUEST_AGAIN, uid);
        storageSp.putBoolean(keyName, remiand);
    }

    /**
     * Per-user presence check keyed by devId.
     */
    public static boolean getSpKeySkillsExploreSwitch(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.contains(SP_KEY_SKILLS_EXPLORE_SWITCH + devId);
    }

    public static void setSpKeySkillsExploreSwitch(Context context, int devId, boolean open) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putBoolean(SP_KEY_SKILLS_EXPLORE_SWITCH + devId, open);
    }

    /**
     * Stores the whole set under one key, replacing any earlier set.
     */
    @Deprecated
    public static void setAccountHistory(Context context, Set<String> history) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putStringSet(SP_KEY_ACCOUNT_HISTORY, history);
    }

    /**
     * Returns the set as getStringSet gives it, without the copy that getUserClosedAidSet makes.
     */
    @Deprecated
    public static Set<String> getAccountHistory(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        Set<String> history = storageSp.getStringSet(SP_KEY_ACCOUNT_HISTORY);
        return history;
    }

    /**
     * Stores the caller's string as is; getCloudFileDownloaded reads it back with getStringValue.
     */
    public static void setCloudFileDownloaded(Context context, int devId, String condition) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(String.format(Locale.getDefault(), SP_KEY_CLOUD_FILE_DOWNLOADED, devId), condition);
    }

    public static String getCloudFileDownloaded(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getStringValue(String.format(Locale.getDefault(), SP_KEY_CLOUD_FILE_DOWNLOADED, devId));
    }

    /**
     * Separate slot from setCloudFileDownloaded through the "_map_" key.
     */
    public static void setCloudFileDownloadedMap(Context context, int devId, String condition) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(String.format(Locale.getDefault(), SP_KEY_CLOUD_FILE_DOWNLOADED_MAP, devId), condition);
    }

    public static String getCloudFileDownloadedMap(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getStringValue(String.format(Locale.getDefault(), SP_KEY_CLOUD_FILE_DOWNLOADED_MAP, devId));
    }

    /**
     * Stored boolean read back with getBoolean, so false is kept as false.
     */
    public static void setAdFree(Context context, boolean isFree) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_AD_FREE, isFree);
    }

    public static boolean getAdFree(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);

        return storageSp.getBoolean(SP_AD_FREE);
    }

    /**
     * Long holding the last pop time; SP_AD_POP_TIMES keeps the count separately.
     */
    public static void setSpAdDisplayTime(Context context, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(SP_AD_POP_TIME, time);
    }

    public static long getSpAdDisplayTime(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);

        return storageSp.getLong(SP_AD_POP_TIME);
    }

    /**
     * Overwrites the count; callers that increment must read it first with getSpAdDisplayCount.
     */
    public static void setSpAdDisplayCount(Context context, int count) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(SP_AD_POP_TIMES, count);
    }

    public static int getSpAdDisplayCount(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);

        return storageSp.getInt(SP_AD_POP_TIMES);
    }

    /**
     * The getter checks presence only, so calling this with false still makes isIconAdEnabled
     * return true.
     */
    public static void setIconAdEnabled(Context context, boolean isEnabled) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_ICON_AD_ENABLED, isEnabled);
    }

    public static boolean isIconAdEnabled(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_ICON_AD_ENABLED);
    }

    public static void setThirdPartyAdDisabledByUser(Context context, boolean isDisabled) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_AD_HIDE_SWITCH, isDisabled);
    }

    /**
     * Presence check; the stored boolean is not read.
     */
    public static boolean isThirdPartyAdDisabledByUser(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_AD_HIDE_SWITCH);
    }

    /**
     * Written to the shared file; getBrandUpgradeDialogShowed reports presence, not the value.
     */
    public static void setBrandUpgradeDialogShowed(Context context, boolean showed) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED, showed);
    }

    public static boolean getBrandUpgradeDialogShowed(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED);
    }

    /**
     * A null stored string gives a null Uri; any other string, including an empty one, goes
     * through Uri.parse.
     */
    public static Uri getAccountImgUri(Context context, int accuntId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String uri = storageSp.getString(SP_ACCOUNT_IMG + "_" + accuntId);
        if (uri == null) {
            return null;
        }
        return Uri.parse(uri);
    }

    /**
     * Stored per account id in the shared file; getAccountImgUri turns it back into a Uri.
     */
    public static void setAccountImgUri(Context context, int accuntId, String uri) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(SP_ACCOUNT_IMG + "_" + accuntId, uri);
    }

    /**
     * Per-account nickname, read with getStringValue from the shared file.
     */
    public static String getAccountNickname(Context context, int accuntId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getStringValue(SP_ACCOUNT_NICKNAME + "_" + accuntId);
    }

    public static void setAccountNickname(Context context, int accuntId, String nickname) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(SP_ACCOUNT_NICKNAME + "_" + accuntId, nickname);
    }

    /**
     * String per device, keyed by the constant, "_" and devId.
     */
    public static String getSpAlarmVoiceList(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getString(SP_ALARM_VOICE_LIST + "_" + devId);
    }

    public static void setSpAlarmVoiceList(Context context, int devId, String num) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(SP_ALARM_VOICE_LIST + "_" + devId, num);
    }

    /**
     * Serialises the list with Gson and writes it to MMKV under "key_devShareAccountList_" plus
     * userId. User ids below 1 are rejected without writing. If serialisation throws, cacheStr
     * stays null and the existing entry is left untouched.
     */
    public static void setSpShareSettingAddSearch(int userId, @NonNull List<PwModDeviceSharedUser> devShareAccountList) {
        Logger3.info("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId: " + userId + " devShareAccountList: " + devShareAccountList);
        if (userId < 1) {
            Logger3.warn("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId < 1");
            return;
        }

        String cacheStr = null;
        try {
            // An empty list is saved as "" rather than "[]"; the getter treats "" as no data and
            // returns an empty list.
            if (devShareAccountList.isEmpty()) {
                cacheStr = "";
            } else {
                cacheStr = new Gson().toJson(devShareAccountList, new TypeToken<ArrayList<PwModDeviceSharedUser>>() {
                }.getType());
            }
        } catch (Exception e) {
            Logger3.error("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - Exception: " + e);
        }
        // Null here means Gson threw, and returning keeps the last good value in MMKV.
        if (cacheStr == null) {
            Logger3.warn("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - cacheStr is null");
            return;
        }
        MmkvUtil.putString("key_devShareAccountList_" + userId, cacheStr);
    }

    /**
     * Never returns null: missing or empty data gives a new empty list, and a parse failure is
     * logged and also yields an empty list. The result is a fresh list that callers may change
     * without affecting storage until they write it back.
     */
    @NonNull
    public static List<PwModDeviceSharedUser> getSpShareSettingAddSearch(int userId) {
        String cacheStr = MmkvUtil.getString("key_devShareAccountList_" + userId, "");
        List<PwModDeviceSharedUser> devShareAccountList = null;
        if (TextUtils.isEmpty(cacheStr)) {
            Logger3.warn("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - cacheStr isEmpty, userId: " + userId);
            return new ArrayList<>();
        } else {
            try {
                devShareAccountList = new Gson().fromJson(cacheStr, new TypeToken<ArrayList<PwModDeviceSharedUser>>() {
                }.getType());
            } catch (Exception e) {
                Logger3.error("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - Exception: " + e);
            }
        }
        // Covers both a parse exception and Gson returning null for the text.
        if (devShareAccountList == null) {
            devShareAccountList = new ArrayList<>();
        }
        Logger3.info("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - userId: " + userId + " devShareAccountList: " + devShareAccountList);
        return devShareAccountList;
    }

    /**
     * Upserts one account: reads the list, removes any entry with the same user id, appends the
     * new one and writes the whole list back. The updated account therefore moves to the end; e.g.
     * [A, B, C] with a new B becomes [A, C, B].
     */
    public static void setSpShareSettingAddSearch(int userId, @NonNull PwModDeviceSharedUser devShareAccount) {
        Logger3.info("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId: " + userId + " devShareAccount: " + devShareAccount);
        if (userId < 1) {
            Logger3.warn("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId < 1");
            return;
        }
        List<PwModDeviceSharedUser> devShareAccountList = getSpShareSettingAddSearch(userId);

        PwModDeviceSharedUser matchItem = null;
        // Stops at the first match, so if stored data held duplicates only one of them is
        // replaced.
        for (PwModDeviceSharedUser item : devShareAccountList) {
            if (devShareAccount.getUserId() == item.getUserId()) {
                matchItem = item;
                break;
            }
        }
        if (matchItem != null) {
            devShareAccountList.remove(matchItem);
        }

        devShareAccountList.add(devShareAccount);
        setSpShareSettingAddSearch(userId, devShareAccountList);
    }

    /**
     * Removes the entry whose user id equals shareUserId and writes the list back even when
     * nothing matched. The userId check is left to the list setter, which drops the write for ids
     * below 1.
     */
    public static void deleteSpShareSettingAddSearch(int userId, int shareUserId) {
        Logger3.info("BizSpConfig [devShareAccount]deleteSpShareSettingAddSearch - userId: " + userId + " shareUserId: " + shareUserId);

        List<PwModDeviceSharedUser> devShareAccountList = getSpShareSettingAddSearch(userId);

        PwModDeviceSharedUser matchItem = null;
        for (PwModDeviceSharedUser item : devShareAccountList) {
            if (shareUserId == item.getUserId()) {
                matchItem = item;
                break;
            }
        }
        Logger3.info("BizSpConfig [devShareAccount]deleteSpShareSettingAddSearch - matchItem: " + matchItem);
        if (matchItem != null) {
            devShareAccountList.remove(matchItem);
        }

        setSpShareSettingAddSearch(userId, devShareAccountList);
    }

    /**
     * Writes true; getPrivacyPolicy tests presence only, so removing the key, for example through
     * deleteByKey, is what resets it.
     */
    public static void setPrivacyPolicy(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT, true);
    }

    public static boolean getPrivacyPolicy(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT);
    }

    /**
     * Reads the cached server config JSON and returns the value under its first name; e.g.
     * {"cn":"86"} gives "86". Empty storage, an object with no names, or any parse error returns
     * "".
     */
    @Deprecated
    public static String getSpCountryCode(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        try {
            String serverConfig = storageSp.getString(SP_KEY_CONFIG_SERVER);

            Logger3.info("BizSpConfig[accountOperate]getSpCountryCode - SP serverConfig: " + serverConfig);
            if (TextUtils.isEmpty(serverConfig)) {
                return "";
            }
            JSONObject object = new JSONObject(serverConfig);
            JSONArray jaNames = object.names();

            Logger3.info("BizSpConfig[accountOperate]getSpCountryCode - SP jaNames: " + jaNames);

            // names() is null for an empty object, so {} returns "" here.
            if (jaNames == null || jaNames.length() <= 0) {
                return "";
            }
            // optString gives "" instead of throwing when the value is missing.
            return object.optString(jaNames.optString(0));
        } catch (Exception e) {
            Logger3.error("BizSpConfig[accountOperate]getSpCountryCode - SP Exception: " + e);
            return "";
        }
    }


    /**
     * Shared-file boolean read back with getBoolean by getCurrentAlermPage.
     */
    public static void setCurrentAlermPage(Context context, boolean isCurrent) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_CURRENT_ALERM_PAGE, isCurrent);
    }

    public static boolean getCurrentAlermPage(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getBoolean(SP_KEY_CURRENT_ALERM_PAGE);
    }


    /**
     * Removes only that user's device-list entry; other keys in the file stay.
     */
    public static void deleteDevices(Context context, int userId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.remove(String.format(Locale.getDefault(), SP_KEY_DEVICE_STRING_LIST, userId));
    }

    /**
     * Stores the caller's JSON as is; getDevices expects a JSON object keyed by integer device id.
     */
    public static void saveDevices(Context context, int userId, String userDeviceList) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(String.format(Locale.getDefault(), SP_KEY_DEVICE_STRING_LIST, userId), userDeviceList);
    }

    /**
     * Blank or missing data gives a new empty map; otherwise the JSON is parsed into Integer keys
     * and PwDevice values, and parse errors are not caught here.
     */
    public static Map<Integer, PwDevice> getDevices(Context context, int userId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String value = storageSp.getString(String.format(Locale.getDefault(), SP_KEY_DEVICE_STRING_LIST, userId));
        if (StringUtils.isSpace(value))
            return new HashMap<>();
        return GsonUtils.fromJson(value, GsonUtils.getMapType(Integer.class, PwDevice.class));
    }

    public static void setLastOrderParam(Context context, int appCode, int userId, String json) {
        String key = SP_KEY_LAST_ORDER_PARAM + "_" + appCode + "_" + userId;
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(key, json);
    }

    public static String getLastOrderParam(Context context, int appCode, int userId) {
        String key = SP_KEY_LAST_ORDER_PARAM + "_" + appCode + "_" + userId;
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getString(key);
    }

    /**
     * Read, modify, write: loads the user's device map, puts the device under its own id,
     * replacing any earlier entry with that id, then writes the whole map back as JSON. Devices
     * stored under other ids stay in place.
     */
    public static void saveDevice(Context context, int userId, PwDevice device) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_STRING_LIST, userId);
        Map<Integer, PwDevice> userDeviceList = getDevices(context, userId);
        userDeviceList.put(device.getDeviceId(), device);
        storageSp.putString(key, GsonUtils.toJson(userDeviceList, GsonUtils.getMapType(Integer.class, PwDevice.class)));
    }

    /**
     * Key example: devId 10 and mobileId 3 give "sp_key_sort_function_list_10_3"; setFunctionList
     * and removeFuncList build the same key.
     */
    public static String getFunctionList(Context context, int devId, int mobileId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getString(SP_KEY_SORT_FUNCTION_LIST + devId + "_" + mobileId);
    }

    public static void setFunctionList(Context context, int devId, int mobileId, String json) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(SP_KEY_SORT_FUNCTION_LIST + devId + "_" + mobileId, json);
    }

    public static void removeFuncList(Context context, int devId, int mobileId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.remove(SP_KEY_SORT_FUNCTION_LIST + devId + "_" + mobileId);
    }

    /**
     * Single shared-file long, overwritten on each call.
     */
    public static void setLastTimeZoneIgnoreTime(Context context, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME, time);
    }

    public static long getLastTimeZoneIgnoreTime(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME);
    }

    /**
     * flag selects the slot, e.g. 1 stores under "sp_key_popup_frequency-1"; setTheNextPopupTime
     * keeps a parallel long for each flag.
     */
    public static void setSpKeyPopupFrequency(Context context, int flag, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_POPUP_FREQUENCY, flag), time);
    }

    public static long getSpKeyPopupFrequency(Context context, int flag) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_POPUP_FREQUENCY, flag));
    }

    public static void setTheNextPopupTime(Context context, int flag, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_THE_NEXT_POPUP_TIME, flag), time);
    }

    public static long getTheNextPopupTime(Context context, int flag) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_THE_NEXT_POPUP_TIME, flag));
    }

    /**
     * Stores one long; getLastAccountServerInfo reads it back from the shared file.
     */
    public static void setLastAccountServerInfo(Context context, long serverTime) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(SP_KEY_LAST_ACCOUNT_SERVER_INFO, serverTime);
    }

    public static long getLastAccountServerInfo(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(SP_KEY_LAST_ACCOUNT_SERVER_INFO);
    }

    public static void setLastGetDeviceListServer(Context context, @Nullable String response) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putString(SP_KEY_LAST_GET_DEVICE_LIST_SERVER, response);

    }

    @Nullable
    public static String getLastGetDeviceListServer(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getString(SP_KEY_LAST_GET_DEVICE_LIST_SERVER);
    }


    /**
     * Key combines user id and ICCID, so two users with the same card keep separate entries.
     */
    public static void set4GCardInfoToLocal(Context context, int userId, String iccid, String json) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(String.format(Locale.getDefault(), SP_KEY_GET_4G_CARD_INFO_FROM_SERVER, userId, iccid), json);
    }

    public static String get4GCardInfoFromLocal(Context context, int userId, String iccid) {

        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getStringValue(String.format(Locale.getDefault(), SP_KEY_GET_4G_CARD_INFO_FROM_SERVER, userId, iccid));
    }

    /**
     * The token is kept in the shared file, so it is not tied to a user.
     */
    public static void setPushToken(Context context, String token) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(SP_KEY_PUSH_TOKEN, token);
    }

    public static String getPushToken(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getStringValue(SP_KEY_PUSH_TOKEN);
    }

    /**
     * Key joins userId, appCode and orderNo with "_", e.g. 5, 2 and "A1" give
     * "sp_google_pay_scriber_key_5_2_A1"; the type is stored as an int.
     */
    public static void setGooglePaySubscrber(Context context, int userId, int appCode, String orderNo, int type) {
        String key = SP_GOOGLE_PAY_SCRIBER_KEY + "_" + userId + "_" + appCode + "_" + orderNo;
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(key, type);
    }

    public static int getGooglePaySubscrber(Context context, int userId, int appCode, String orderNo) {
        String key = SP_GOOGLE_PAY_SCRIBER_KEY + "_" + userId + "_" + appCode + "_" + orderNo;
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getIntValue(key);
    }

    /**
     * Per-user long keyed by the prefix plus devId.
     */
    public static void setSpKeySdCardDialogTimeTF(Context context, int devId, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putLong(SP_KEY_SDCARD_DIALOG_TIME_TF + devId, time);
    }

    public static long getSpKeySdCardDialogTimeTF(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getLong(SP_KEY_SDCARD_DIALOG_TIME_TF + devId);
    }

    /**
     * Presence check; setDeviceUpdateInviteShow with either value makes this true.
     */
    public static boolean isDeviceUpdateInviteShow(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_DEVICE_UPDATE_INVITE_SHOW);
    }

    public static void setDeviceUpdateInviteShow(Context context, boolean show) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_DEVICE_UPDATE_INVITE_SHOW, show);
    }

    /**
     * Per-user presence check keyed by devId.
     */
    public static boolean isForbidDeviceNightVisionEnhanceBuyInvite(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.contains(SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE + devId);
    }

    /**
     * Always stores true, since the getter above needs only the key to exist.
     */
    public static void saveForbidDeviceNightVisionEnhanceBuyInvite(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putBoolean(SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE + devId, true);
    }

    /**
     * Per-user long; saveDeviceNightVisionEnhanceBuyInviteTime overwrites it.
     */
    public static long getDeviceNightVisionEnhanceBuyInviteTime(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getLong(SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME + devId);
    }

    public static void saveDeviceNightVisionEnhanceBuyInviteTime(Context context, int devId, long inviteTime) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putLong(SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME + devId, inviteTime);
    }

    /**
     * Keeps only the result code of the response, not the whole object.
     */
    @Deprecated
    public static void setSupportInfraredNightVersion(Context context, int devId, ResponseInt responseInt) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_KEY_DEVICE_INFRAREDNIGHTVERSION, devId), responseInt.getResCode());
    }

    @Deprecated
    public static int getSupportInfraredNightVersion(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getIntValue(String.format(Locale.getDefault(), SP_KEY_DEVICE_INFRAREDNIGHTVERSION, devId));
    }

    /**
     * Serialises the login record with Gson; null is saved as an empty string, which
     * getLastAccount reads back as a fresh ModAccountLastLogin.
     */
    @Deprecated
    public static void setLastAccount(Context context, ModAccountLastLogin modAccountLastLogin) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String serverConfig = "";
        if (modAccountLastLogin != null) {
            serverConfig = new Gson().toJson(modAccountLastLogin);
        }
        Logger3.info("BizSpConfig [accountOperate]setLastAccount - BizLastLogin: " + modAccountLastLogin + "\n serverConfig: " + serverConfig);
        storageSp.putString(SP_KEY_LAST_LOGIN, serverConfig);
    }

    /**
     * Writes an empty string instead of removing the key, so getLastAccountJsonStr then returns
     * "".
     */
    @Deprecated
    public static void clearLastAccount(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String serverConfig = "";
        storageSp.putString(SP_KEY_LAST_LOGIN, serverConfig);
    }

    /**
     * Empty stored text gives a new ModAccountLastLogin; otherwise Gson parses it, and a malformed
     * string raises Gson's exception to the caller.
     */
    @Deprecated
    public static ModAccountLastLogin getLastAccount(Context context) {
        ModAccountLastLogin modAccountLastLogin;
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String serverConfig = storageSp.getString(SP_KEY_LAST_LOGIN);
        if (TextUtils.isEmpty(serverConfig)) {
            modAccountLastLogin = new ModAccountLastLogin();
        } else {
            modAccountLastLogin = new Gson().fromJson(serverConfig, ModAccountLastLogin.class);
        }

        Logger3.info("BizSpConfig [accountOperate]getLastAccount - BizLastLogin: " + modAccountLastLogin + "\n serverConfig: " + serverConfig);
        return modAccountLastLogin;
    }

    /**
     * Returns the raw JSON written by setLastAccount or clearLastAccount without parsing it.
     */
    public static String getLastAccountJsonStr(Context context) {
        String serverConfig;
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        serverConfig = storageSp.getString(SP_KEY_LAST_LOGIN);
        return serverConfig;
    }


    /**
     * Builds the key with Locale.US so the %d digits stay ASCII on any device language, e.g.
     * bizSign "x" and userId 12 give "sp_key_user_right_abs_last_modify_time_login_x_user_12". The
     * getter below builds the identical key.
     */
    public static void setUserRightAbsLastModifyTime(Context context, String bizSign, int userId, long lastModifyTime) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String key = String.format(Locale.US, "%s_login_%s_user_%d", SP_KEY_USER_RIGHT_ABS_LAST_MODIFY_TIME, bizSign, userId);
        storageSp.putLong(key, lastModifyTime);
    }

    public static long getUserRightAbsLastModifyTime(Context context, String bizSign, int userId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String key = String.format(Locale.US, "%s_login_%s_user_%d", SP_KEY_USER_RIGHT_ABS_LAST_MODIFY_TIME, bizSign, userId);
        return storageSp.getLong(key);
    }

    /**
     * Read on every call rather than cached, so the per-user methods follow whichever user
     * AppClient currently reports.
     */
    private static String getUserName() {
        return AppClient.getInstance().getUserName();
    }

    /**
     * Gson turns a null argument into the text "null", which getLastFeedback parses back to null.
     */
    public static void setLastFeedback(Context context, ModelBizLastFeedback modelBizLastFeedback) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String json = new Gson().toJson(modelBizLastFeedback);
        storageSp.putString(SP_KEY_LAST_FEEDBACk, json);
    }

    /**
     * A null stored string makes Gson return null, and malformed text raises Gson's exception to
     * the caller.
     */
    public static ModelBizLastFeedback getLastFeedback(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String json = storageSp.getString(SP_KEY_LAST_FEEDBACk);
        return new Gson().fromJson(json, ModelBizLastFeedback.class);
    }

    /**
     * Same Gson round trip as the feedback record, under the last-alarm key.
     */
    public static void setLastAlarm(Context context, ModelBizLastAlarm modelBizLastAlarm) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String json = new Gson().toJson(modelBizLastAlarm);
        storageSp.putString(SP_KEY_LAST_ALARM, json);
    }

    /**
     * Returns null when the stored string is null; malformed text is not caught here.
     */
    public static ModelBizLastAlarm getLastAlarm(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String serverJson = storageSp.getString(SP_KEY_LAST_ALARM);
        return new Gson().fromJson(serverJson, ModelBizLastAlarm.class);
    }

    /**
     * The whole record is written as one JSON string in the shared file.
     */
    public static void setWifiPasswordSet(Context context, ModelWifiPasswordSet wifiPasswordSet) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String json = new Gson().toJson(wifiPasswordSet);
        storageSp.putString(SP_KEY_WIFI_PASSWORD_SET, json);
    }

    /**
     * Parses the stored JSON; a null stored string gives null.
     */
    public static ModelWifiPasswordSet getWifiPasswordSet(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String json = storageSp.getString(SP_KEY_WIFI_PASSWORD_SET);
        return new Gson().fromJson(json, ModelWifiPasswordSet.class);
    }

    /**
     * Per-user string read with getStringValue; the setter below writes the same key.
     */
    public static String getDeviceCloudOrderStateJson(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getStringValue(SP_DEVICE_CLOUD_ORDER_STATE_JSON);
    }

    public static void setDeviceCloudOrderStateJson(Context context, String CloudOrderStateParamStr) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putString(SP_DEVICE_CLOUD_ORDER_STATE_JSON, CloudOrderStateParamStr);
    }

    public static void setAppUpgradeTime(Context context, int appCode, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_APP_UPGRADE_TIME, appCode), time);
    }

    public static long getAppUpgradeTime(Context context, int appCode) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_APP_UPGRADE_TIME, appCode));
    }

    /**
     * Key example: profileId 6 gives "sp_profile_record_time_6"; the value is a long.
     */
    public static void setProfileSettingTime(Context context, int profileId, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(SP_PROFILE_RECORD_TIME + "_" + profileId, time);
    }

    public static long getProfileSettingTime(Context context, int profileId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(SP_PROFILE_RECORD_TIME + "_" + profileId);
    }

    /**
     * Stores true under a per-user key; getOnvifEntranceFlag checks presence and
     * removeOnvifEntranceFlag clears it.
     */
    public static void setOnvifEntranceFlag(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putBoolean(SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + devId, true);
    }

    public static boolean getOnvifEntranceFlag(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.contains(SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + devId);
    }

    public static void removeOnvifEntranceFlag(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.remove(SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + devId);
    }

    /**
     * Per-user string, so each logged-in user keeps separate link data.
     */
    public static String getAlexaLinkData(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getString(SP_KEY_ALEXA_LINK_DATA);
    }

    public static void setAlexaLinkData(Context context, String data) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putString(SP_KEY_ALEXA_LINK_DATA, data);
    }

    /**
     * Shared-file string, the same for every user.
     */
    public static String getSpKeyUserDdbConfigDataMenu(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getString(SP_KEY_USER_DDB_CONFIG_DATA_MENU);
    }

    public static void setSpKeyUserDdbConfigDataMenu(Context context, String status) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(SP_KEY_USER_DDB_CONFIG_DATA_MENU, status);
    }

    /**
     * getBoolean reads the stored value; removeDevAudioEnabled drops it so the storage default
     * applies again.
     */
    public static boolean getDevAudioEnabled(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getBoolean(SP_KEY_DEV_AUDIO_ENABLED + "_" + devId);
    }

    public static void setDevAudioEnabled(Context context, int devId, boolean enabled) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_DEV_AUDIO_ENABLED + "_" + devId, enabled);
    }

    public static void removeDevAudioEnabled(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.remove(SP_KEY_DEV_AUDIO_ENABLED + "_" + devId);
    }

    /**
     * Per-user presence check; the boolean written by the setter is not consulted.
     */
    public static boolean getLinkageAccuracyDetectIgnore(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String userName = AppClient.getInstance().getUserName();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + userName);
        return storageSp.contains(SP_KEY_LINKAGE_ACCURACY_DETECT_IGNORE_ + devId);
    }

    public static void setLinkageAccuracyDetectIgnore(Context context, int devId, boolean show) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String userName = AppClient.getInstance().getUserName();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + userName);
        storageSp.putBoolean(SP_KEY_LINKAGE_ACCURACY_DETECT_IGNORE_ + devId, show);
    }

    /**
     * Per-user string, resolved through AppClient on each call.
     */
    public static String getAbilityGunBallLinkageTrialLog(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String userName = AppClient.getInstance().getUserName();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + userName);
        return storageSp.getString(SP_KEY_ABILITY_GUN_BALL_LINKAGE_TRIAL_LOG);
    }

    public static void setAbilityGunBallLinkageTrialLog(Context context, String time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String userName = AppClient.getInstance().getUserName();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + userName);
        storageSp.putString(SP_KEY_ABILITY_GUN_BALL_LINKAGE_TRIAL_LOG, time);
    }

    /**
     * Shared-file presence flag, not tied to a device or user.
     */
    public static boolean isGunBallLinkageDragMoveTipShowed(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED);
    }

    public static void setGunBallLinkageDragMoveTipShowed(Context context, boolean showed) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED, showed);
    }

    /**
     * Key example: unitId 3 gives "sp_unit_gun_ball_fold_tip_showed_3"; the result is whether that
     * key exists.
     */
    public static boolean isUnitGunBallFoldTipShowed(Context context, int unitId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(String.format(Locale.getDefault(), SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED, unitId));
    }

    /**
     * The boolean comes before unitId in the parameter list, unlike most setters here.
     */
    public static void setUnitGunBallFoldTipShowed(Context context, boolean show, int unitId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(String.format(Locale.getDefault(), SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED, unitId), show);
    }

    /**
     * The count is stored as a String in the per-user file, keyed by the prefix plus id.
     */
    public static String getSpKeyDeviceAlarmNum(Context context, int id) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getString(SP_KEY_DEVICE_ALARM_NUM + id);
    }

    public static void setSpKeyDeviceAlarmNum(Context context, int id, String num) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putString(SP_KEY_DEVICE_ALARM_NUM + id, num);
    }

    /**
     * Key combines app code and ICCID string; the value is read with getStringValue.
     */
    public static String getSpKeyDeviceCloudPurchaseInformation(Context context, int appCode, String iccid) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getStringValue(String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION, appCode, iccid));
    }

    public static void setSpKeyDeviceCloudPurchaseInformation(Context context, int appCode, String iccid, String has) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION, appCode, iccid), has);
    }

    /**
     * Long per app code and server id; the setter below writes it only once.
     */
    public static long getSpKeyDeviceCloudPurchasePreinstallTime(Context context, int appCode, int serverId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME, appCode, serverId));
    }

    public static void setSpKeyDeviceCloudPurchasePreinstallTime(Context context, int appCode, int serverId, long time) {
        String key;
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        key = String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME, appCode, serverId);
        // 只在尚未保存过时写入
        long value = getSpKeyDeviceCloudPurchasePreinstallTime(context, appCode, serverId);
        // A stored value above 0 blocks the write: with 5000 stored, a call with 9000 leaves 5000;
        // only a stored value of 0 or less lets the new time in.
        if (value > 0) {
            return;
        }
        storageSp.putLong(key, time);
    }

    /**
     * String per app code and server id; the setter overwrites it with the caller's text.
     */
    public static String getSpKeyDeviceScarletLetterIsShowToday(Context context, int appCode, int serverId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        String value = storageSp.getStringValue(String.format(Locale.getDefault(), SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY, appCode, serverId));

        return value;
    }

    public static void setSpKeyDeviceScarletLetterIsShowToday(Context context, int appCode, int serverId, String todayTime) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(String.format(Locale.getDefault(), SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY, appCode, serverId), todayTime);
    }

    /**
     * iccId is an int here, unlike the String ICCID used in the 4G card keys.
     */
    public static int getTheNextBalanceOfCamera4gTrafficRemind(Context context, int devId, int iccId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getIntValue(String.format(Locale.getDefault(), SP_KEY_THE_NEXT_BALANCE_OF_CAMERA4G_TRAFFIC_REMIND, devId, iccId));
    }

    public static void setTheNextBalanceOfCamera4gTrafficRemind(Context context, int devId, int iccId, int remindByte) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_KEY_THE_NEXT_BALANCE_OF_CAMERA4G_TRAFFIC_REMIND, devId, iccId), remindByte);
    }

    /**
     * Key orders devId before appCode, e.g. 4 and 2 give
     * "sp_key_device_the_next_request_time-4-2".
     */
    public static long getDeviceTheNextRequestTime(Context context, int devId, int appCode) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_DEVICE_THE_NEXT_REQUEST_TIME, devId, appCode));
    }

    public static void setDeviceTheNextRequestTime(Context context, int devId, int appCode, long millis) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_DEVICE_THE_NEXT_REQUEST_TIME, devId, appCode), millis);
    }

    /**
     * Per-user value read with getBoolean, so a stored false is respected.
     */
    public static boolean getFirstOpenAiHuman(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getBoolean(String.format(Locale.getDefault(), SP_KEY_FIRST_OPEN_AI_HUMAN, devId));
    }

    public static void setFirstOpenAiHuman(Context context, int devId, boolean open) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putBoolean(String.format(Locale.getDefault(), SP_KEY_FIRST_OPEN_AI_HUMAN, devId), open);
    }

    /**
     * Returns null when nothing is stored or when the stored JSON cannot be parsed; on a parse
     * failure the bad entry is logged and removed so later calls return null at once.
     */
    public static PwModMultiZoomInfo getDeviceMultiZoomInfo(Context context, int devId) {

        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);

        String key = SP_KEY_DEVICE_MULTI_ZOOM_INFO + devId;
        String info = storageSp.getString(key);
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(info, PwModMultiZoomInfo.class);
        } catch (Exception e) {
            Logger3.errorWithTrace("[BizSpConfig]getDeviceMultiZoomInfo() excption, str=[" + info + "]", e);
            storageSp.remove(key);
            return null;
        }
    }

    /**
     * A null argument returns without writing or removing, so the earlier info stays; clearing
     * needs the key removed, e.g. deleteByKey with SP_KEY_DEVICE_MULTI_ZOOM_INFO plus devId, since
     * both use the shared file.
     */
    public static void setDeviceMultiZoomInfo(Context context, int devId, PwModMultiZoomInfo pwModMultiZoomInfo) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);

        String key = SP_KEY_DEVICE_MULTI_ZOOM_INFO + devId;

        if (null == pwModMultiZoomInfo) {
            return;
        } else {
            String pwModMultiZoomInfoStr = GsonUtils.toJson(pwModMultiZoomInfo);
            storageSp.putString(key, pwModMultiZoomInfoStr);
        }
    }

    /**
     * Long per user id in the shared file, overwritten on each call.
     */
    public static void setLocalQueryDeviceListTime(Context context, int userId, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_USER_QUERY_DEVICE_LIST_TIME, userId), time);
    }

    public static long getLocalQueryDeviceListTime(Context context, int userId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_USER_QUERY_DEVICE_LIST_TIME, userId));
    }

    /**
     * Long per user id; see the field note for how its key differs from the message-list time.
     */
    public static void setLastRefreshDeviceListTime(Context context, int userId, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME, userId), time);
    }

    public static long getLastRefreshDeviceListTime(Context context, int userId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME, userId));
    }

    public static void setLastRefreshMessageListTime(Context context, int userId, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putLong(String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_MESSAGE_LIST_TIME, userId), time);
    }

    public static long getLastRefreshMessageListTime(Context context, int userId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getLong(String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_MESSAGE_LIST_TIME, userId));
    }

    /**
     * The three notification methods share one key; removeNotificationRequested clears it so this
     * getter returns the storage default again.
     */
    public static long getNotificationRequested(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context.getApplicationContext(), fileName);
        String key = SP_NOTIFICATION_PERMISSION_REQUEST;
        return storageSp.getLong(key);
    }

    public static void setNotificationRequested(Context context, long value) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context.getApplicationContext(), fileName);
        String key = SP_NOTIFICATION_PERMISSION_REQUEST;
        storageSp.putLong(key, value);
    }

    public static void removeNotificationRequested(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context.getApplicationContext(), fileName);
        String key = SP_NOTIFICATION_PERMISSION_REQUEST;
        storageSp.remove(key);
    }

    /**
     * SP_KEY_FIRSTLOGIN - get
     */
    @Deprecated
    public static boolean getFirstLogin(Context context) {
        // Shared-file boolean read with getBoolean, so a stored false is kept.
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getBoolean(SP_KEY_FIRSTLOGIN);
    }

    /**
     * SP_KEY_FIRSTLOGIN - set
     */
    @Deprecated
    public static void setFirstLogin(Context context, boolean firstlogin) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_FIRSTLOGIN, firstlogin);
    }

    /**
     * Long in the shared file; removeLoginOneTapSimRequestPermissions deletes it.
     */
    public static void setLoginOneTapSimRequestPermissions(Context context, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        storageSp.putLong(SP_KEY_LOGIN_ONE_TAP_SIM_REQUEST_PERMISSIONS, time);
    }

    public static long getLoginOneTapSimRequestPermissions(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        return storageSp.getLong(SP_KEY_LOGIN_ONE_TAP_SIM_REQUEST_PERMISSIONS);
    }

    public static void removeLoginOneTapSimRequestPermissions(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        storageSp.remove(SP_KEY_LOGIN_ONE_TAP_SIM_REQUEST_PERMISSIONS);
    }

    /**
     * Long in the shared file; the setter and remove below use the same key.
     */
    public static long getLoginOneTapSimShowGuideDialogTime(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        return storageSp.getLong(SP_KEY_LOGIN_ONE_TAP_SIM_SHOW_GUIDE_DIALOG_TIME);
    }

    public static void setLoginOneTapSimShowGuideDialogTime(Context context, long time) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        storageSp.putLong(SP_KEY_LOGIN_ONE_TAP_SIM_SHOW_GUIDE_DIALOG_TIME, time);
    }

    public static void removeLoginOneTapSimShowGuideDialogTime(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_FILE_NAME);
        storageSp.remove(SP_KEY_LOGIN_ONE_TAP_SIM_SHOW_GUIDE_DIALOG_TIME);
    }

    /**
     * Adds url to the stored set. A url that is already present leaves storage unwritten. The set
     * returned by getStringSet is changed in place before being written back.
     */
    public static void addLogConfigHistory(Context context, String url) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        Set<String> list = storageSp.getStringSet(SP_KEY_LOG_CONFIG_HISTORY);
        boolean add = list.add(url);
        if (add) {
            storageSp.putStringSet(SP_KEY_LOG_CONFIG_HISTORY, list);
        }
    }

    /**
     * Replaces the whole set; no merge with existing entries happens, unlike addLogConfigHistory.
     */
    public static void setLogConfigHistory(Context context, Set<String> urls) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putStringSet(SP_KEY_LOG_CONFIG_HISTORY, urls);
    }

    /**
     * Returns the storage's set directly, so edits by the caller touch that same instance;
     * addLogConfigHistory edits it in place.
     */
    public static Set<String> getLogConfigHistory(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        Set<String> list = storageSp.getStringSet(SP_KEY_LOG_CONFIG_HISTORY);
        return list;
    }

    /**
     * 用户实时在线状态修改
     */
    public static void setLiveStreamDefinition(Context context, int LiveStreamDefinition) {
        // Per-user int, read back with getIntValue by getLiveStreamDefinition.
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putInt(SP_KEY_USER_LIVE_STREAM_DEFINITION, LiveStreamDefinition);
    }

    public static int getLiveStreamDefinition(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getIntValue(SP_KEY_USER_LIVE_STREAM_DEFINITION);
    }

    /**
     * Copies into a new HashSet so the caller can edit the result freely; saveUserClosedAidSet
     * copies again before storing.
     */
    @NonNull
    public static Set<String> getUserClosedAidSet(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_USER_FILE_NAME_ + getUserName());
        Set<String> set = storageSp.getStringSet(SP_USER_CLOSED_AD_LIST);
        return new HashSet<>(set);
    }

    public static void saveUserClosedAidSet(Context context, Set<String> closedAdSet) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_USER_FILE_NAME_ + getUserName());
        if (closedAdSet == null) {
            storageSp.remove(SP_USER_CLOSED_AD_LIST);//为空则清空数据
            return;
        }
        storageSp.putStringSet(SP_USER_CLOSED_AD_LIST, new HashSet<>(closedAdSet));//记得复制集合，否则数据不更新
    }

    /**
     * A null or empty map removes the key; otherwise the map is stored as JSON with Integer keys.
     */
    public static void setPullFwUpdate(Context context, Map<Integer, PwFirmwareUpgrade> list) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        if (list == null || list.isEmpty()) {
            storageSp.remove(SP_USER_DEVICE_PULL_FW_UPGRADE);
        } else {
            storageSp.putString(SP_USER_DEVICE_PULL_FW_UPGRADE, GsonUtils.toJson(list, GsonUtils.getMapType(Integer.class, PwFirmwareUpgrade.class)));
        }
    }

    /**
     * Missing or empty JSON gives a new empty map. Only JsonParseException is caught: it is
     * logged, the key removed and an empty map returned. A null parse result also becomes an empty
     * map, so callers never get null.
     */
    public static Map<Integer, PwFirmwareUpgrade> getPullFwUpgrade(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        String json = storageSp.getString(SP_USER_DEVICE_PULL_FW_UPGRADE);
        if (json == null || json.isEmpty()) {
            return new HashMap<>();
        }

        Map<Integer, PwFirmwareUpgrade> updateInfo = null;
        Type type = GsonUtils.getMapType(Integer.class, PwFirmwareUpgrade.class);

        try {
            updateInfo = GsonUtils.fromJson(json, type);
        } catch (JsonParseException ex) {
            Logger3.warnWithTrace("[BizSpConfig]getPullFwUpgrade() json parse fail. str=[" + json + "].", ex);
            storageSp.remove(SP_USER_DEVICE_PULL_FW_UPGRADE);
        }
        if (updateInfo == null) {
            updateInfo = new HashMap<>();
        }

        return updateInfo;
    }

    /**
     * Shared-file int; getAppCode reads it with getIntValue.
     */
    public static void setAppCode(Context context, int appCode) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context, fileName);
        storageSp.putInt(SP_APP_CODE, appCode);
    }

    public static int getAppCode(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context, fileName);
        return storageSp.getIntValue(SP_APP_CODE);
    }

    /**
     * Key is the constant plus "_" and dev, e.g. 4 gives "sp_unit_gun_linkage_drag_tip_showed_4";
     * the getter tests presence.
     */
    public static void setUnitGunLinkageDragMoveTipShowed(Context context, boolean operate, int dev) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context, fileName);
        String key = SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED + "_" + dev;
        storageSp.putBoolean(key, operate);
    }

    public static void setUnitGunZoomTipShowed(Context context, boolean operate, int dev) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context, fileName);
        String key = SP_UNIT_GUN_ZOOM_TIP_SHOWED + "_" + dev;
        storageSp.putBoolean(key, operate);
    }

    /**
     * True once the setter has run for this dev, whatever boolean it stored.
     */
    public static boolean isUnitGunLinkageDragMoveTipShowed(Context context, int dev) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context, fileName);
        String key = SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED + "_" + dev;
        return storageSp.contains(key);
    }

    public static boolean isUnitGunZoomTipShowed(Context context, int dev) {
        IStorageSp storageSp = new SharedPrefsStorage();
        String fileName = SP_FILE_NAME;
        storageSp.init(context, fileName);
        String key = SP_UNIT_GUN_ZOOM_TIP_SHOWED + "_" + dev;
        return storageSp.contains(key);
    }

    /**
     * Removes from the shared file only; keys in a per-user file or in NoNetDevInfo are not
     * affected.
     */
    public static void deleteByKey(Context context, String key) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.remove(key);
    }

    /**
     * A null list returns after init without touching storage; keys are removed one at a time in
     * list order.
     */
    public static void deleteByKeys(Context context, List<String> keys) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        if (keys == null) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            storageSp.remove(keys.get(i));
        }
    }

    /**
     * Uses the separate "NoNetDevInfo" file and one fixed key, shared with the two methods below.
     */
    public static void deleteNoNetDev(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, "NoNetDevInfo");
        storageSp.remove("PwSearchDev");
    }

    public static String getNoNetPwSearchDev(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, "NoNetDevInfo");
        return storageSp.getString("PwSearchDev");
    }

    public static void setNoNetPwSearchDev(Context context, String json) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, "NoNetDevInfo");
        storageSp.putString("PwSearchDev", json);
    }

    /**
     * Per-user int keyed by the constant, "_" and devId.
     */
    @Deprecated
    public static int getDeviceAlarmLightMode(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        return storageSp.getIntValue(SP_DEVICE_ALARM_LIGHT_MODE + "_" + devId);
    }

    @Deprecated
    public static void setDeviceAlarmLightMode(Context context, int devId, int mode) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + getUserName());
        storageSp.putInt(SP_DEVICE_ALARM_LIGHT_MODE + "_" + devId, mode);
    }

    /**
     * Takes the user name explicitly, so it can read another user's file. A null stored string
     * returns null, not an empty map; a parse failure is logged, the key removed and null
     * returned.
     */
    public static Map<Integer, PwFirmwareUpgradeRecord> getDeviceUpgrade(Context context, String userName) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_USER_FILE_NAME_ + userName);
        String json = storageSp.getString(SP_USER_DEVICE_IN_UPGRADE);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<HashMap<Integer, PwFirmwareUpgradeRecord>>() {
        }.getType();
        try {
            return GsonUtils.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.errorWithTrace("[BizSpConfig]getDeviceUpgrade error, remove data.", e);
            storageSp.remove(SP_USER_DEVICE_IN_UPGRADE);
            return null;
        }
    }

    /**
     * A non-empty map is stored as JSON; null or empty removes the key.
     */
    public static void setDeviceUpgrade(Context context, String userName, HashMap<Integer, PwFirmwareUpgradeRecord> upgradeMap) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_USER_FILE_NAME_ + userName);
        if (upgradeMap != null && !upgradeMap.isEmpty()) {
            storageSp.putString(SP_USER_DEVICE_IN_UPGRADE, GsonUtils.toJson(upgradeMap));
            return;
        }
        storageSp.remove(SP_USER_DEVICE_IN_UPGRADE);
    }

    /**
     * Presence check; setIpcBindLog only ever writes true.
     */
    public static boolean getIpcBindLog(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_KEY_IPC_BIND_LOG);
    }

    public static void setIpcBindLog(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_IPC_BIND_LOG, true);
    }

    public static String getIpcBindMacLog(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getString(SP_KEY_IPC_BIND_MAC_LOG);
    }

    /**
     * Stores mac and info joined with ":", replacing any earlier entry; getIpcBindMacLog returns
     * the joined string unsplit.
     */
    public static void setIpcBindMacLog(Context context, String mac, String info) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putString(SP_KEY_IPC_BIND_MAC_LOG, mac + ":" + info);
    }

    /**
     * Presence check paired with setIpcBindTimer, which writes true.
     */
    public static boolean getIpcBindTimer(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_KEY_IPC_BIND_TIMER);
    }

    public static void setIpcBindTimer(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_IPC_BIND_TIMER, true);
    }

    /**
     * Int per device read with getIntValue from the shared file.
     */
    public static int getPrivacyMask(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getIntValue(String.format(Locale.getDefault(), SP_KEY_PRIVACY_MASK, devId));
    }

    public static void setPrivacyMask(Context context, int devId, int mask) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_KEY_PRIVACY_MASK, devId), mask);
    }

    /**
     * Count stored as an int per device; setShowLinkageTipDialog overwrites rather than
     * increments.
     */
    public static int getShowLinkageTipDialog(Context context, int devId) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.getInt(String.format(Locale.getDefault(), SP_KEY_SHOW_LINKAGE_TIP_DIALOG, devId));
    }

    public static void setShowLinkageTipDialog(Context context, int devId, int count) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putInt(String.format(Locale.getDefault(), SP_KEY_SHOW_LINKAGE_TIP_DIALOG, devId), count);
    }

    /**
     * Kept in the shared file but keyed by user name, e.g.
     * "sp_key_customer_service_message_tip_abc", so each account has its own presence flag.
     */
    public static boolean isPromptedUserCustomerServiceMessage(Context context) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        return storageSp.contains(SP_KEY_CUSTOMER_SERVICE_MESSAGE_TIP + "_" + getUserName());
    }

    public static void setPromptedUserCustomerServiceMessage(Context context, boolean prompted) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_FILE_NAME);
        storageSp.putBoolean(SP_KEY_CUSTOMER_SERVICE_MESSAGE_TIP + "_" + getUserName(), prompted);
    }

    /**
     * The caller supplies userName, so the file is "sp_config_" plus that name, not necessarily
     * the current user.
     */
    public static String getUserDeviceGroupsInfo(Context context, String userName) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_USER_FILE_NAME_ + userName);
        return storageSp.getString(SP_KEY_USER_DEVICE_GROUPS_INFO);
    }

    public static void setUserDeviceGroupsInfo(Context context, String userName, String info) {
        IStorageSp storageSp = new SharedPrefsStorage();
        storageSp.init(context, SP_USER_FILE_NAME_ + userName);
        storageSp.putString(SP_KEY_USER_DEVICE_GROUPS_INFO, info);
    }
}
