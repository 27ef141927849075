/*
 * Static accessors that keep app-wide and per-account settings as key/value pairs. Most of them go
 * through a SharedPrefsStorage seen as IStorageSp, and a few go through PwMkvUtil. Each storage
 * call builds a fresh store, calls init() with a file name, then reads, writes or removes one key,
 * and no state is kept between calls. A get/set pair agrees only when both sides build the same
 * file name and the same key string. Most keys live in the shared file sp_config, with user or
 * device ids appended or formatted in. Others go to a per-account file named sp_config_ plus the
 * login name from AppClient, so they follow whichever account is logged in. Structured values are
 * stored as Gson JSON strings, and many boolean flags are read with contains(), so the key's
 * presence decides the answer rather than its stored value.
 */
package com.pw.sdk.android.ext.saveloader.sp;

import app.log2.AppLog;

import com.un.utila.sp.IStorageSp;

import prefs.SharedPrefsStorage;
import tasklog.TaskLog;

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
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.base.biz.ModelWifiPasswordSet;
import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastAlarm;
import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastFeedback;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgrade;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 业务层-APP配置相关
 */
public class BizSpConfig {
    private static final String TAG = "BizSpConfig";
    /**
     * Name of the shared preferences file. Methods whose data does not depend on the logged-in
     * account pass it to init(). Per-account data instead goes to a file built from
     * SP_USER_FILE_NAME_ plus the login name.
     */
    private static final String SP_FILE_NAME = "sp_config";

    private static final String SP_KEY_WIFI_PASSWORD_SET = "sp_key_wifi_password_set";
    private static final String SP_KEY_CONFIG_SERVER = "sp_key_config_server";
    private static final String SP_KEY_CURRENT_ALERM_PAGE = "sp_key_current_alerm_page";
    private static final String SP_KEY_APP_LAUNCH_COUNT = "sp_key_app_launch_count";
    /**
     * Format template whose %d is filled by String.format with a device id, so device 42 gives
     * "sp_key_bind_select_country_42". getBindSelectCountry and setBindSelectCountry build the
     * same text from a local literal, so changing this constant alone does not move their data.
     */
    public static final String SP_KEY_BIND_SELECT_COUNTRY = "sp_key_bind_select_country_%d";
    private static final String SP_KEY_VIDEO_DECODE_TYPE = "sp_key_video_decode_type";

    /* 用户相关 */
    public static final String SP_ACCOUNT_IMG = "sp_account_img";
    public static final String SP_ACCOUNT_NICKNAME = "sp_account_nickname";
    public static final String SP_SHARE_SETTING_ADD_SEARCH = "sp_share_setting_add_search";
    public static final String SP_KEY_LAST_GET_DEVICE_LIST_SERVER = "sp_key_last_get_device_list_server";
    private static final String SP_KEY_LAST_MOBILE_LOGIN_SERVER = "sp_key_last_mobile_login_server";

    public static final String SP_KEY_FIRSTLOGIN = "sp_key_firstlogin";
    public static final String SP_AD_INDIVIDUALIZATION = "sp_ad_individualization";
    public static final String SP_USER_CLOSED_AD_LIST = "sp_user_closed_ad_list";
    public static final String SP_AD_FREE = "sp_ad_free";
    public static final String SP_AD_POP_TIME = "sp_ad_pop_time";
    public static final String SP_AD_POP_TIMES = "sp_ad_pop_times";
    public static final String SP_AD_HIDE_SWITCH = "sp_ad_hide_switch";
    public static final String SP_AD_HIDE_SWITCH_VISIBILITY = "sp_ad_hide_switch_visibility";
    public static final String SP_PROFILE_RECORD_TIME = "sp_profile_record_time";
    private static final String SP_KEY_LOG_CONFIG_HISTORY = "sp_key_log_config_history";
    public static final String SP_KEY_ONVIF_ENTRANCE_FLAG = "sp_key_onvif_entrance_flag";
    /**
     * Template filled with a device id through String.format, for example device 42 gives
     * "sp_key_popup_frequency-42". The hyphen separator is part of the stored key, so readers and
     * writers must both use this exact template.
     */
    public static final String SP_KEY_POPUP_FREQUENCY = "sp_key_popup_frequency-%d";
    public static final String SP_KEY_CUSTOMER_SERVICE_MESSAGE_TIP = "sp_key_customer_service_message_tip";
    public static final String SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED = "sp_key_brand_upgrade_dialog_showed";
    public static final String SP_APP_CODE = "sp_app_code";
    /* 广告控制配置 */
    public static final String SP_AD_CONTROL = "sp_ad_control";

    public static final String SP_KEY_LAST_ORDER_PARAM = "SP_KEY_LAST_ORDER_PARAM";

    /**
     * Prefix of the per-account file name. The login name or account id is appended directly, so a
     * login name "demo" yields the file "sp_config_demo". A null name concatenates as "null" under
     * Java string rules, giving "sp_config_null".
     */
    private static final String SP_USER_FILE_NAME_ = "sp_config_";
    private static final String SP_KEY_LAST_LOGIN = "sp_key_last_login";

    /**
     * 用户登录历史
     */
    private static final String SP_KEY_ACCOUNT_HISTORY = "sp_key_account_history";

    /**
     * APP第一次登录时间
     */
    public static final String SP_APP_FIRST_LOGIN_TIME = "sp_app_first_login_time";
    public static final String SP_DEVICE_UPDATE_INVITE_SHOW = "sp_device_update_invite_show";
    public static final String SP_NOTIFICATION_PERMISSION_REQUEST = "sp_notification_permission_request";
    /**
     * Prefix to which a device id is appended by plain concatenation, with no separator added, so
     * device 42 yields "sp_key_forbid_device_night_vision_enhance_buy_invite_42".
     */
    public static final String SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE = "sp_key_forbid_device_night_vision_enhance_buy_invite_";

    public static final String SP_ACCOUNT_USER_REGISTER = "sp_account_user_register";
    public static final String SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP = "sp_account_user_union_full_screen_tip";
    public static final String SP_ACCOUNT_USER_UNION_STATE = "sp_account_user_union_state";
    public static final String SP_AI_DETECTION = "sp_ai_detection";
    public static final String SP_AI_DETECTION_DIALOG_TIME_WAIT = "sp_ai_detection_dialog_time_wait";
    public static final String SP_AI_DETECTION_FIRST = "sp_ai_detection_first";
    public static final String SP_AI_DETECTION_LINK = "sp_ai_detection_link";
    public static final String SP_AI_USER_USING_ADD_TIME = "sp_ai_user_using_add_time-%d";
    public static final String SP_ALARM_VOICE_LIST = "sp_alarm_voice_list";
    public static final String SP_ALARM_ZONE_REMINDER = "sp_alarm_zone_reminder";
    public static final String SP_APP_UPGRADE_TIME = "sp_app_upgrade_time";
    public static final String SP_DEVICE_ALARM_LIGHT_MODE = "sp_device_alarm_light_mode";
    /**
     * This key mixes upper and lower case. Preference keys are matched exactly, so any other code
     * that reads this entry must use the same casing.
     */
    public static final String SP_DEVICE_CLOUD_ORDER_STATE_JSON = "SP_user_device_cloud_order_state_json";
    public static final String SP_GOOGLE_PAY_SCRIBER_KEY = "sp_google_pay_scriber_key";
    public static final String SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED = "sp_gun_ball_linkage_drag_tip_showed";
    public static final String SP_HAS_SHOW_FUNCTION2_TIP_IN_REALPLAY_SPLIT = "sp_has_show_function2_tip_in_realplay_split_";
    public static final String SP_KEY_ABILITY_GUN_BALL_LINKAGE_TRIAL_LOG = "sp_key_ability_gun_ball_linkage_trial_log";
    public static final String SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME = "sp_key_alarm_suppression_prompt_time_%d";
    public static final String SP_KEY_ALEXA_LINK_DATA = "sp_alexa_link_data";
    private static final String SP_KEY_ALEXA_TOKEN = "SP_KEY_ALEXA_TOKEN";
    public static final String SP_KEY_BATTERY_LOWER_TIP = "sp_key_battery_lower_tip_";
    public static final String SP_KEY_BIND_FAIL_LOG = "sp_key_bind_fail_log";
    public static final String SP_KEY_CLOUD_FILE_DOWNLOADED = "sp_key_cloud_file_downloaded_%d";
    public static final String SP_KEY_CLOUD_FILE_DOWNLOADED_MAP = "sp_key_cloud_file_downloaded_map_%d";
    public static final String SP_KEY_CLOUD_TIME_HAVE = "sp_key_cloud_time_have";
    public static final String SP_KEY_DEVICE_ALARM_NUM = "sp_key_device_alarm_num_";
    /**
     * Template taking a user id (%d) and a device string (%s). String.format renders a null string
     * argument as "null", so user 7 with a null id gives
     * "sp_key_device_cloud_purchase_information-7-null".
     */
    public static final String SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION = "sp_key_device_cloud_purchase_information-%d-%s";
    public static final String SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME = "sp_key_device_cloud_purchase_preinstall_time-%d-%d";
    public static final String SP_KEY_DEVICE_INFRAREDNIGHTVERSION = "sp_key_device_infrarednightversion-%d";
    public static final String SP_KEY_DEVICE_LENS_MATCH_TIME = "sp_key_device_lens_match_time_";
    /**
     * Template for a per-user key. The device-list methods below declare a local variable with
     * this same name, which shadows this field and points at the "-string-" form. That means the
     * persisted device map lives under the key of SP_KEY_DEVICE_STRING_LIST, not this one.
     */
    public static final String SP_KEY_DEVICE_LIST = "sp_key_device_list-%d";
    public static final String SP_KEY_DEVICE_MULTI_ZOOM_INFO = "sp_key_device_multi_zoom_info_";
    public static final String SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME = "sp_key_device_night_vision_enhance_buy_invite_time_";
    public static final String SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY = "sp_key_device_scarlet_letter_is_show_today-%d-%d";
    /**
     * Key template under which getDevices, saveDevices, saveDevice and deleteDevices actually keep
     * the per-user device map. For user 7 the formatted key is "sp_key_device_list-string-7".
     */
    public static final String SP_KEY_DEVICE_STRING_LIST = "sp_key_device_list-string-%d";
    public static final String SP_KEY_DEVICE_THE_NEXT_REQUEST_TIME = "sp_key_device_the_next_request_time-%d-%d";
    public static final String SP_KEY_DEV_AUDIO_ENABLED = "sp_key_dev_audio_enabled";
    public static final String SP_KEY_ENABLE_AI_HUMAN_DIALOG_TIP = "sp_key_enable_ai_human_dialog_tip_%d";
    public static final String SP_KEY_FIRST_OPEN_AI_HUMAN = "sp_key_first_open_ai_human_%d";
    public static final String SP_KEY_GET_4G_CARD_INFO_FROM_SERVER = "sp_key_get_4g_card_info_from_server-%d-%s";
    public static final String SP_KEY_IPC_BIND_LOG = "SP_KEY_IPC_BIND_LOG";
    public static final String SP_KEY_IPC_BIND_MAC_LOG = "SP_KEY_IPC_BIND_MAC_LOG";
    public static final String SP_KEY_IPC_BIND_TIMER = "SP_KEY_IPC_BIND_TIMER";
    private static final String SP_KEY_LAST_ACCOUNT_SERVER_INFO = "sp_key_last_account_server_info";
    private static final String SP_KEY_LAST_ALARM = "sp_key_last_alarm";
    private static final String SP_KEY_LAST_FEEDBACk = "sp_key_last_feedback";
    private static final String SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME = "sp_key_last_time_zone_sync_ignore_time";
    public static final String SP_KEY_LINKAGE_ACCURACY_DETECT_IGNORE_ = "sp_key_linkage_accuracy_detect_ignore_";
    /**
     * Key template for the per-user NVR device list JSON, which getNVRDevices and saveNVRDevices
     * rebuild from an identical local literal.
     */
    public static final String SP_KEY_NVR_DEVICE_STRING_LIST = "sp_key_nvr_device_list-string-%d";
    public static final String SP_KEY_OPEN_GUN_BALL_LINKAGE_DIALOG_TIME_ = "sp_key_open_gun_ball_linkage_dialog_time_";
    public static final String SP_KEY_POP_SUBS_AI_DIALOG = "sp_key_pop_subs_ai_dialog-%d";
    public static final String SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT = "sp_key_presenter_play_function_modledstate_bright-%d-%d";
    public static final String SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT = "sp_key_privacy_policy_and_user_agreement";
    public static final String SP_KEY_PUSH_TOKEN = "sp_key_push_token";
    public static final String SP_KEY_SDCARD_DIALOG_TIME_PLAY = "sp_key_sdCard_dialog_time_play_";
    public static final String SP_KEY_SDCARD_DIALOG_TIME_TF = "sp_key_sdCard_dialog_time_TF_";
    public static final String SP_KEY_SEVER_MESSAGE_NUM = "sp_key_sever_message_num_";
    public static final String SP_KEY_SHOW_LINKAGE_TIP_DIALOG = "sp_key_show_linkage_tip_dialog_%d";
    public static final String SP_KEY_SKILLS_EXPLORE_SWITCH = "sp_key_skills_explore_switch_";
    public static final String SP_KEY_SORT_FUNCTION_LIST = "sp_key_sort_function_list_";
    public static final String SP_KEY_SUBS_DIALOG_BIND = "sp_key_subs_dialog_bind-%d";
    public static final String SP_KEY_SUBS_DIALOG_INTERVAL = "sp_key_last_subs_dialog_interval-%d";
    public static final String SP_KEY_SUBS_DIALOG_LIMIT = "sp_key_last_subs_dialog_limit-%d";
    public static final String SP_KEY_SUBS_DIALOG_RESET = "sp_key_subs_dialog_reset-%d";
    public static final String SP_KEY_SUBS_DIALOG_STATE = "sp_key_subs_dialog_state-%d";
    public static final String SP_KEY_SUBS_DIALOG_SUBS_HAS = "sp_key_subs_dialog_subs_has-%d";
    public static final String SP_KEY_SUBS_DIALOG_TIME = "sp_key_subs_dialog_time-%d";
    public static final String SP_KEY_SUBS_DIALOG_TIMESTAMP = "sp_key_subs_dialog_timestamp-%d";
    public static final String SP_KEY_SUBS_FREQUENCY = "sp_key_subs_frequency-%d";
    public static final String SP_KEY_SUBS_REQUEST_AGAIN = "sp_key_subs_request_again-%d";
    public static final String SP_KEY_SYSTEM_MESSAGE_NUM = "sp_key_system_message_num_";
    public static final String SP_KEY_THE_NEXT_BALANCE_OF_CAMERA4G_TRAFFIC_REMIND = "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d";
    public static final String SP_KEY_THE_NEXT_POPUP_TIME = "sp_key_the_next_popup_time-%d";
    public static final String SP_KEY_USER_DDB_CONFIG_DATA_MENU = "SP_KEY_USER_DDB_CONFIG_DATA_MENU";
    public static final String SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN = "sp_key_user_ddb_config_products_plan";
    public static final String SP_KEY_USER_DEVICE_FULL_TIME_ZOOM_GRADE = "sp_key_device_full_time_zoom_grade_";
    private static final String SP_KEY_USER_DEVICE_GROUPS_INFO = "sp_key_user_device_groups_info";
    public static final String SP_KEY_USER_LAST_ABS_MODIFY_TIME = "sp_key_user_last_abs_modify_time-%d";
    /**
     * The device-list refresh time key uses a hyphen before the user id. The message-list key
     * below differs only by using an underscore, so the two timestamps never overwrite each other.
     * For user 7 the keys are "...time-7" and "...time_7".
     */
    public static final String SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME = "sp_key_user_last_refresh_device_list_time-%d";
    public static final String SP_KEY_USER_LAST_REFRESH_MESSAGE_LIST_TIME = "sp_key_user_last_refresh_device_list_time_%d";
    public static final String SP_KEY_USER_NEED_RELOGIN = "sp_key_user_need_relogin";
    public static final String SP_KEY_USER_QUERY_DEVICE_LIST_TIME = "sp_key_user_query_device_list_time-%d";
    public static final String SP_LAST_HOWL_POP_TIME = "sp_last_howl_pop_time_%d";
    public static final String SP_NEVER_SHOW_HOWL_DIALOG = "sp_never_show_howl_dialog_%d";
    public static final String SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED = "sp_unit_gun_ball_fold_tip_showed_%d";
    public static final String SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED = "sp_unit_gun_linkage_drag_tip_showed";
    public static final String SP_UNIT_GUN_ZOOM_TIP_SHOWED = "sp_unit_gun_zoom_tip_showed";
    public static final String SP_USER_DEVICE_IN_UPGRADE = "sp_user_device_in_upgrade";
    public static final String SP_USER_DEVICE_PTZ_POSITION = "sp_user_device_ptz_position";
    public static final String SP_USER_DEVICE_PULL_FW_UPGRADE = "sp_user_device_pull_fw_upgrade";

    /**
     * Reads the avatar path stored for a user in the shared file under SP_ACCOUNT_IMG plus "_"
     * plus the user id. User 7 reads "sp_account_img_7". A null stored path is returned as null
     * instead of being passed to Uri.parse, and any other string is parsed as stored.
     */
    public static Uri getAccountImgUri(Context context, int userId) {
        String key = SP_ACCOUNT_IMG + "_" + userId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String imgPath = spStore.getString(key);

        return imgPath == null ? null : Uri.parse(imgPath);
    }

    /**
     * Writes the avatar path under the same key that getAccountImgUri reads, so the two stay
     * paired only while both build "sp_account_img_" plus the user id.
     */
    public static void setAccountImgUri(Context context, int userId, String imgPath) {
        String key = SP_ACCOUNT_IMG + "_" + userId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, imgPath);
    }

    /**
     * Reads the nickname under "sp_account_nickname_" plus the user id, in the shared file. This
     * goes through getStringValue while the avatar reader uses getString, so the two readers can
     * differ on how a missing entry is reported.
     */
    public static String getAccountNickname(Context context, int userId) {
        String key = SP_ACCOUNT_NICKNAME + "_" + userId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String nickName = spStore.getStringValue(key);

        return nickName;
    }

    public static void setAccountNickname(Context context, int userId, String nickname) {
        String key = SP_ACCOUNT_NICKNAME + "_" + userId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, nickname);
    }

    /**
     * The key combines the prompt constant with the current login name, so each account has its
     * own flag inside the shared file. Only the key's existence is checked, so after
     * setPromptedUserCustomerServiceMessage(context, false) this still returns true. Nothing in
     * this class removes the key.
     */
    public static boolean isPromptedUserCustomerServiceMessage(Context context) {
        String username = getUserName(context);
        String key = SP_KEY_CUSTOMER_SERVICE_MESSAGE_TIP + "_" + username;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        boolean micVoiceEnabled = spStore.contains(key);

        return micVoiceEnabled;
    }

    /**
     * Writes the flag under the same per-login-name key that the reader checks. Because the reader
     * uses contains(), the boolean passed here does not change what the reader reports once any
     * value is written.
     */
    public static void setPromptedUserCustomerServiceMessage(Context context, boolean prompted) {
        String username = getUserName(context);
        String key = SP_KEY_CUSTOMER_SERVICE_MESSAGE_TIP + "_" + username;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(key, prompted);
    }

    /**
     * Returns the string set stored under the account-history key exactly as the store hands it
     * back, with no copy taken here. setAccountHistory replaces the whole set under the same key.
     */
    public static Set<String> getAccountHistory(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getStringSet(SP_KEY_ACCOUNT_HISTORY);
    }

    public static void setLogConfigHistory(Context context, Set<String> history) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putStringSet(SP_KEY_LOG_CONFIG_HISTORY, history);
    }

    /**
     * Adds one entry to the log-config history by read, modify, then write. Set.add returns false
     * when the string is already present, and in that case nothing is written back, so duplicates
     * never reach storage.
     */
    public static void addLogConfigHistory(Context context, String config) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        Set<String> history = spStore.getStringSet(SP_KEY_LOG_CONFIG_HISTORY);
        if (history.add(config)) {
            spStore.putStringSet(SP_KEY_LOG_CONFIG_HISTORY, history);
        }
    }

    public static Set<String> getLogConfigHistory(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getStringSet(SP_KEY_LOG_CONFIG_HISTORY);
    }

    public static void setAccountHistory(Context context, Set<String> history) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putStringSet(SP_KEY_ACCOUNT_HISTORY, history);
    }

    /**
     * Returns the raw ad-control configuration string from the shared file. Parsing it is left to
     * the caller, and setAdControlConf stores whatever string it is given.
     */
    public static String getAdControlConf(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return  spStore.getString(SP_AD_CONTROL);
    }

    public static void setAdControlConf(Context context,String conf) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(SP_AD_CONTROL,conf);
    }

    /**
     * Boolean reads of the ad flags below use getBoolean, so they reflect the stored value. The
     * hide-switch readers further down use contains() instead and only report whether a value was
     * ever written.
     */
    public static boolean getAdIndividualization(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getBoolean(SP_AD_INDIVIDUALIZATION);
    }

    public static void setAdIndividualization(Context context,boolean conf) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_AD_INDIVIDUALIZATION,conf);
    }

    public static boolean getAdFree(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getBoolean(SP_AD_FREE);
    }

    public static void setAdFree(Context context,boolean conf) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_AD_FREE,conf);
    }

    /**
     * Last ad pop-up timestamp as a long. Its unit is whatever setSpAdPopTime was given, because
     * nothing here converts it.
     */
    public static long getSpAdPopTime(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getLong(SP_AD_POP_TIME);
    }

    public static void setSpAdPopTime(Context context,long curTime) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putLong(SP_AD_POP_TIME, curTime);
    }

    /**
     * The local variable starts at 0 but is always overwritten by the store's int value for the ad
     * pop-up count, so the initial 0 never reaches the caller.
     */
    public static int getSpAdPopTimes(Context context) {
        int popTimes = 0;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        popTimes = spStore.getInt(SP_AD_POP_TIMES);
        return popTimes;
    }

    public static void setSpAdPopTimes(Context context,int popTimes) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putInt(SP_AD_POP_TIMES, popTimes);
    }

    /**
     * Reports only whether the hide-switch key exists. setSpAdHideSwitch(context, false) still
     * makes this return true, and this class has no method that removes the key from the shared
     * file other than the general deleteByKey.
     */
    public static boolean getSpAdHideSwitch(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(SP_AD_HIDE_SWITCH);
    }

    public static void setSpAdHideSwitch(Context context,boolean adHideSwitch) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_AD_HIDE_SWITCH, adHideSwitch);
    }

    /**
     * Existence check, the same as getSpAdHideSwitch. The visibility value passed to the setter is
     * stored but never read back here, and any write at all turns the result to true.
     */
    public static boolean getSpAdHideSwitchVisibility(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(SP_AD_HIDE_SWITCH_VISIBILITY);
    }

    public static void setSpAdHideSwitchVisibility(Context context,boolean switchVisibility) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_AD_HIDE_SWITCH_VISIBILITY, switchVisibility);
    }

    /**
     * Per-account value: the file name is sp_config_ plus the current login name, so after a user
     * switch the link data of the previous account is no longer visible. The literal key has the
     * same text as SP_KEY_ALEXA_LINK_DATA.
     */
    public static String getAlexaLinkData(Context context) {
        String dataKey = "sp_alexa_link_data";
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        return spStore.getString(dataKey);
    }

    public static void setAlexaLinkData(Context context, String data) {
        String dataKey = "sp_alexa_link_data";
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putString(dataKey, data);
    }

    /**
     * Video decode type as an int in the shared file. It is not tied to any account, so every user
     * on the device shares one setting.
     */
    public static int getVideoDecodeType(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getInt(SP_KEY_VIDEO_DECODE_TYPE);
    }

    public static void setVideoDecodeType(Context context, int type) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putInt(SP_KEY_VIDEO_DECODE_TYPE, type);
    }

    /**
     * Per-account, per-device int, keyed "sp_device_alarm_light_mode_" plus the device id inside
     * the login-name file. It is read with getIntValue, while the paired setter writes with
     * putInt.
     */
    @Deprecated
    public static int getDeviceAlarmLightMode(Context context, int deviceId) {
        String key = "sp_device_alarm_light_mode_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        return spStore.getIntValue(key);
    }

    @Deprecated
    public static void setDeviceAlarmLightMode(Context context, int deviceId, int lightAlertModel) {
        String key = "sp_device_alarm_light_mode_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putInt(key, lightAlertModel);
    }

    /**
     * Uses its own preference file "NoNetDevInfo" rather than sp_config. The search-device JSON
     * cached here is therefore untouched by deleteByKey and deleteByKeys, which only work on the
     * shared config file.
     */
    public static String getNoNetPwSearchDev(Context context) {
        String PW_SEARCH_DEV = "PwSearchDev";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, "NoNetDevInfo");
        return spStore.getString(PW_SEARCH_DEV);
    }

    public static void setNoNetPwSearchDev(Context context, String devInfoJson) {
        String PW_SEARCH_DEV = "PwSearchDev";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, "NoNetDevInfo");
        spStore.putString(PW_SEARCH_DEV, devInfoJson);
    }

    /**
     * Removes the only key that the NoNetDevInfo methods use, which undoes setNoNetPwSearchDev.
     */
    public static void deleteNoNetDev(Context context) {
        String PW_SEARCH_DEV = "PwSearchDev";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, "NoNetDevInfo");
        spStore.remove(PW_SEARCH_DEV);
    }

    /**
     * Reads the multi-zoom model for one device from the shared file under
     * "sp_key_device_multi_zoom_info_" plus the device id. An empty or null string yields null
     * without parsing.
     */
    public static PwModMultiZoomInfo getDeviceMultiZoomInfo(Context context, int deviceId) {
        String key = "sp_key_device_multi_zoom_info_" + deviceId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_FILE_NAME);
        String str = spStore.getString(key);
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        PwModMultiZoomInfo model = null;
        try {
            // If Gson parsing throws, the error is logged together with the raw string and the key
            // is removed. The method then returns null, and because the entry is gone, later reads
            // hit the empty-string path instead of failing again.
            model = GsonUtils.fromJson(str, PwModMultiZoomInfo.class);
        } catch (Exception e) {
            AppLog.error("[BizSpConfig]getDeviceMultiZoomInfo() excption, str=[" + str + "]", e);
            spStore.remove(key);
        }

        return model;
    }

    /**
     * Serializes the model with GsonUtils and stores it under the same device key that
     * getDeviceMultiZoomInfo reads.
     */
    public static void setDeviceMultiZoomInfo(Context context, int deviceId, PwModMultiZoomInfo model) {
        String key = "sp_key_device_multi_zoom_info_" + deviceId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_FILE_NAME);

        // A null model is ignored rather than clearing the entry, so passing null leaves the
        // previous value readable. The store is initialized before this check, but nothing is
        // written.
        if (model == null) {
            return;
        }

        String str = GsonUtils.toJson(model);
        spStore.putString(key, str);
    }

    /**
     * Zoom grade per device, inside the per-account file, so two accounts on one phone keep
     * separate grades for the same device id. The remover below deletes only the current account's
     * entry.
     */
    public static int getUserDeviceFullTimeZoomGrade(Context context, int deviceId) {
        String key = "sp_key_device_full_time_zoom_grade_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        return spStore.getInt(key);
    }

    public static void setUserDeviceFullTimeZoomGrade(Context context, int deviceId, int grade) {
        String key = "sp_key_device_full_time_zoom_grade_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putInt(key, grade);
    }

    public static void removeUserDeviceFullTimeZoomGrade(Context context, int deviceId) {
        String key = "sp_key_device_full_time_zoom_grade_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.remove(key);
    }

    /**
     * App code as an int in the shared file, read with getIntValue and written with putInt by
     * setAppCode under the SP_APP_CODE key.
     */
    public static int getAppCode(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_APP_CODE;
        return spStore.getIntValue(key);
    }

    public static void setAppCode(Context context, int appCode) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_APP_CODE;
        spStore.putInt(key, appCode);
    }

    /**
     * Per-account, per-device flag checked with contains().
     * saveForbidDeviceNightVisionEnhanceBuyInvite always writes true, and this class has no
     * remover for the per-account file, so once saved the answer stays true for that account and
     * device.
     */
    public static boolean isForbidDeviceNightVisionEnhanceBuyInvite(Context context, int deviceId) {
        String key = SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.contains(key);
    }

    public static void saveForbidDeviceNightVisionEnhanceBuyInvite(Context context, int deviceId) {
        String key = SP_KEY_FORBID_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putBoolean(key, true);
    }

    /**
     * The last account server is kept as a long in the shared file, so it survives account
     * switches, unlike the device-list server below, which lives in the per-account file.
     */
    public static long getLastAccountServerInfo(Context context) {
        String key = SP_KEY_LAST_ACCOUNT_SERVER_INFO;

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        return spStore.getLong(key);
    }

    public static void setLastAccountServerInfo(Context context, long lastAccountServer) {
        String key = SP_KEY_LAST_ACCOUNT_SERVER_INFO;

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        spStore.putLong(key, lastAccountServer);
    }

    @Nullable
    public static String getLastGetDeviceListServer(Context context) {
        String key = SP_KEY_LAST_GET_DEVICE_LIST_SERVER;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.getString(key);
    }

    public static void setLastGetDeviceListServer(Context context, String server) {
        String key = SP_KEY_LAST_GET_DEVICE_LIST_SERVER;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putString(key, server);
    }

    /**
     * Existence check on a per-device key inside the per-account file. A stored false still reads
     * as true, so the tip counts as shown after any call to the setter.
     */
    public static boolean getSpHasShowFunction2TipInRealplaySplit(Context context, int deviceId) {
        String key = "sp_has_show_function2_tip_in_realplay_split_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.contains(key);
    }

    public static void setSpHasShowFunction2TipInRealplaySplit(Context context, int deviceId, boolean hasShowFunction2) {
        String key = "sp_has_show_function2_tip_in_realplay_split_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putBoolean(key, hasShowFunction2);
    }

    /**
     * Alarm count kept as a string, per device, in the per-account file. The caller formats and
     * parses it, and nothing here validates it.
     */
    public static String getSpKeyDeviceAlarmNum(Context context, int deviceId) {
        String key = "sp_key_device_alarm_num_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.getString(key);
    }

    public static void setSpKeyDeviceAlarmNum(Context context, int deviceId, String alarmStr) {
        String key = "sp_key_device_alarm_num_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putString(key, alarmStr);
    }

    /**
     * Server and system message counts below are separate int keys per device, both in the
     * per-account file. The prefixes differ ("sever" and "system"), so the two counts never share
     * an entry.
     */
    public static int getSpKeySeverMessageNum(Context context, int deviceId) {
        String key = "sp_key_sever_message_num_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.getInt(key);
    }

    public static void setSpKeySeverMessageNum(Context context, int deviceId, int number) {
        String key = "sp_key_sever_message_num_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putInt(key, number);
    }

    public static int getSpKeySystemMessageNum(Context context, int deviceId) {
        String key = "sp_key_system_message_num_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.getInt(key);
    }

    public static void setSpKeySystemMessageNum(Context context, int deviceId, int number) {
        String key = "sp_key_system_message_num_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putInt(key, number);
    }

    /**
     * The skills-explore switch is answered by contains(), so the stored boolean is ignored on
     * read and any prior write makes this true.
     */
    public static boolean getSpKeySkillsExploreSwitch(Context context, int deviceId) {
        String key = "sp_key_skills_explore_switch_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.contains(key);
    }

    public static void setSpKeySkillsExploreSwitch(Context context, int deviceId, boolean lastSkillsExploreSwitch) {
        String key = "sp_key_skills_explore_switch_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putBoolean(key, lastSkillsExploreSwitch);
    }

    /**
     * The play and TF SD-card dialog times are separate per-device long keys in the per-account
     * file. Their key prefixes differ only by "play_" and "TF_", and that case-sensitive text must
     * match between getter and setter.
     */
    public static long getSpKeySdCardDialogTimePlay(Context context, int deviceId) {
        String key = "sp_key_sdCard_dialog_time_play_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.getLong(key);
    }

    public static void setSpKeySdCardDialogTimePlay(Context context, int deviceId, long timeLong) {
        String key = "sp_key_sdCard_dialog_time_play_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putLong(key, timeLong);
    }

    public static long getSpKeySdCardDialogTimeTF(Context context, int deviceId) {
        String key = "sp_key_sdCard_dialog_time_TF_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.getLong(key);
    }

    public static void setSpKeySdCardDialogTimeTF(Context context, int deviceId, long timeLong) {
        String key = "sp_key_sdCard_dialog_time_TF_" + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putLong(key, timeLong);
    }

    /**
     * Formats the template with the device id, so device 5 gives
     * "sp_key_alarm_suppression_prompt_time_5", and reads a long from the shared file. Unlike the
     * howl timestamps, this one is shared by all accounts.
     */
    public static long getAlarmSuppressionPromptTime(Context context, int deviceId) {
        String dataKey = String.format(Locale.getDefault(), SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME, deviceId);

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        long alarmSuppressionPromptTime = spStore.getLong(dataKey);

        return alarmSuppressionPromptTime;
    }

    public static void setAlarmSuppressionPromptTime(Context context, int deviceId, long alarmSuppressionPromptTime) {
        String dataKey = String.format(Locale.getDefault(), SP_KEY_ALARM_SUPPRESSION_PROMPT_TIME, deviceId);

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putLong(dataKey, alarmSuppressionPromptTime);
    }

    /**
     * The local template has the same text as the SP_LAST_HOWL_POP_TIME field. Device 5 formats to
     * "sp_last_howl_pop_time_5", which is read from the current account's file.
     */
    public static long getLastHowlPopTime(Context context, int deviceId) {
        String SP_KEY_LAST_HOWL_POP_TIME = "sp_last_howl_pop_time_%d";
        String dataKey = String.format(Locale.getDefault(), SP_KEY_LAST_HOWL_POP_TIME, deviceId);

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        long lastHowlPopTime = spStore.getLong(dataKey);

        return lastHowlPopTime;
    }

    public static void setLastHowlPopTime(Context context, int deviceId, long lastHowlPopTime) {
        String SP_KEY_LAST_HOWL_POP_TIME = "sp_last_howl_pop_time_%d";
        String dataKey = String.format(Locale.getDefault(), SP_KEY_LAST_HOWL_POP_TIME, deviceId);

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putLong(dataKey, lastHowlPopTime);
    }

    /**
     * Answers from key existence in the per-account file, so setNeverShowHowlDialog(context, id,
     * false) still makes this return true for that device.
     */
    public static boolean getNeverShowHowlDialog(Context context, int deviceId) {
        String SP_NEVER_SHOW_HOWL_DIALOG = "sp_never_show_howl_dialog_%d";
        String dataKey = String.format(Locale.getDefault(), SP_NEVER_SHOW_HOWL_DIALOG, deviceId);

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        boolean neverShowHowlDialog = spStore.contains(dataKey);

        return neverShowHowlDialog;
    }

    public static void setNeverShowHowlDialog(Context context, int deviceId, boolean neverShowHowlDialog) {
        String SP_NEVER_SHOW_HOWL_DIALOG = "sp_never_show_howl_dialog_%d";
        String dataKey = String.format(Locale.getDefault(), SP_NEVER_SHOW_HOWL_DIALOG, deviceId);

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putBoolean(dataKey, neverShowHowlDialog);
    }

    /**
     * Loads the last login record stored as JSON under SP_KEY_LAST_LOGIN. A null or empty string
     * yields a new default ModelBizLastLogin, so the empty case never returns null. Otherwise Gson
     * parses the string, and malformed JSON makes Gson throw, because nothing here catches it. The
     * raw JSON is written to the info log on each call.
     */
    public static ModelBizLastLogin getLastAccount(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_LAST_LOGIN;
        String serverConfig = spStore.getString(key);

        ModelBizLastLogin BizLastLogin;
        if (TextUtils.isEmpty(serverConfig)) {
            BizLastLogin = new ModelBizLastLogin();
        } else {
            BizLastLogin = new Gson().fromJson(serverConfig, ModelBizLastLogin.class);
        }

        AppLog.info("BizSpConfig [accountOperate]getLastAccount - BizLastLogin: " + BizLastLogin + "\n serverConfig: " + serverConfig);
        return BizLastLogin;
    }

    /**
     * A null record is stored as the empty string rather than removed, which makes the next
     * getLastAccount return a fresh default object. The JSON is also logged at info level before
     * it is written.
     */
    public static void setLastAccount(Context context, ModelBizLastLogin data) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String serverConfig = "";
        if (data != null) {
            serverConfig = new Gson().toJson(data);
        }

        AppLog.info("BizSpConfig [accountOperate]setLastAccount - BizLastLogin: " + data + "\n serverConfig: " + serverConfig);
        String key = SP_KEY_LAST_LOGIN;
        spStore.putString(key, serverConfig);
    }

    /**
     * Parses the JSON under SP_KEY_LAST_ALARM. Gson returns null when the input is null or empty,
     * so a missing record comes back as null here, unlike getLastAccount, which substitutes a
     * default object.
     */
    public static ModelBizLastAlarm getLastAlarm(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_LAST_ALARM;
        String serverConfig = spStore.getString(key);

        Gson jsonParser = new Gson();

        return jsonParser.fromJson(serverConfig, ModelBizLastAlarm.class);
    }

    /**
     * Gson serializes a null argument as the text "null", which a later getLastAlarm parses back
     * to null. Passing null therefore effectively clears the record without removing the key.
     */
    public static void setLastAlarm(Context context, ModelBizLastAlarm data) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        Gson jsonParser = new Gson();
        String serverConfig = jsonParser.toJson(data);

        String key = SP_KEY_LAST_ALARM;
        spStore.putString(key, serverConfig);
    }

    /**
     * Same store-and-parse pattern as the alarm record, under SP_KEY_LAST_FEEDBACk in the shared
     * file. An empty or absent entry returns null.
     */
    public static ModelBizLastFeedback getLastFeedback(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_LAST_FEEDBACk;
        String serverConfig = spStore.getString(key);

        Gson jsonParser = new Gson();

        return jsonParser.fromJson(serverConfig, ModelBizLastFeedback.class);
    }

    public static void setLastFeedback(Context context, ModelBizLastFeedback data) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        Gson jsonParser = new Gson();
        String serverConfig = jsonParser.toJson(data);

        String key = SP_KEY_LAST_FEEDBACk;
        spStore.putString(key, serverConfig);
    }

    /**
     * Returns the server configuration parsed from JSON, or null when nothing is stored, because
     * Gson yields null for a null or empty string.
     */
    public static ModelBizConfigServer getConfigServer(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_CONFIG_SERVER;
        String serverConfig = spStore.getString(key);

        Gson jsonParser = new Gson();

        return jsonParser.fromJson(serverConfig, ModelBizConfigServer.class);
    }

    public static void setConfigServer(Context context, ModelBizConfigServer data) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        Gson jsonParser = new Gson();
        String serverConfig = jsonParser.toJson(data);

        String key = SP_KEY_CONFIG_SERVER;
        spStore.putString(key, serverConfig);
    }

    /**
     * Builds a new ModelBizConfigServer that only has the country code set and overwrites the
     * stored configuration with it. Any other fields that were saved before are replaced by the
     * defaults of a fresh object.
     */
    public static void setConfigServer(Context context, String countryCode) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        ModelBizConfigServer data = new ModelBizConfigServer();
        data.setCountryCode(countryCode);

        Gson jsonParser = new Gson();
        String serverConfig = jsonParser.toJson(data);

        String key = SP_KEY_CONFIG_SERVER;
        spStore.putString(key, serverConfig);
    }

    /**
     * Wi-Fi password set record, stored as Gson JSON in the shared file. Reading returns null when
     * no JSON is stored, the same as the other Gson-backed records here.
     */
    public static ModelWifiPasswordSet getWifiPasswordSet(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_WIFI_PASSWORD_SET;
        String serverConfig = spStore.getString(key);

        Gson jsonParser = new Gson();

        return jsonParser.fromJson(serverConfig, ModelWifiPasswordSet.class);
    }

    public static void setWifiPasswordSet(Context context, ModelWifiPasswordSet data) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        Gson jsonParser = new Gson();
        String serverConfig = jsonParser.toJson(data);

        String key = SP_KEY_WIFI_PASSWORD_SET;
        spStore.putString(key, serverConfig);
    }

    /**
     * Plain boolean reads of the alarm-page and first-login flags use getBoolean, so, unlike the
     * contains()-based flags, writing false is reported back as false.
     */
    public static boolean getCurrentAlermPage(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_CURRENT_ALERM_PAGE;
        return spStore.getBoolean(key);
    }

    public static void setCurrentAlermPage(Context context, boolean currentAlermPage) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_CURRENT_ALERM_PAGE;
        spStore.putBoolean(key, currentAlermPage);
    }

    public static boolean getFirstLogin(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_FIRSTLOGIN;
        return spStore.getBoolean(key);
    }

    public static void setFirstLogin(Context context, boolean firstLogin) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_FIRSTLOGIN;
        spStore.putBoolean(key, firstLogin);
    }

    /**
     * The local template shadows the SP_KEY_DEVICE_LIST field and has the same text as
     * SP_KEY_NVR_DEVICE_STRING_LIST. StringUtils.isSpace treats null and whitespace-only strings
     * as empty, and those produce a new empty list. Otherwise the JSON is parsed as a list of
     * PwDeviceNVR.
     */
    public static List<PwDeviceNVR> getNVRDevices(Context context, int userId) {
        String SP_KEY_DEVICE_LIST = "sp_key_nvr_device_list-string-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_LIST, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String str = spStore.getString(key);

        if (StringUtils.isSpace(str)) {
            return new ArrayList<>();
        }

        List<PwDeviceNVR> deviceList = GsonUtils.fromJson(str, GsonUtils.getListType(PwDeviceNVR.class));
        return deviceList;
    }

    /**
     * Stores the caller's JSON string unchanged. getNVRDevices parses it as a JSON array of
     * PwDeviceNVR, so the caller must pass list-shaped JSON.
     */
    public static void saveNVRDevices(Context context, int userId, String devices) {
        String SP_KEY_DEVICE_LIST = "sp_key_nvr_device_list-string-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_LIST, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, devices);
    }

    /**
     * Reads the device map keyed by device id from the "-string-" key of the given user. JSON
     * object keys are text, and GsonUtils.getMapType with Integer.class lets Gson turn them back
     * into Integer ids. Blank or null data yields a new empty HashMap.
     */
    public static Map<Integer, PwDevice> getDevices(Context context, int userId) {
        String SP_KEY_DEVICE_LIST = "sp_key_device_list-string-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_LIST, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String str = spStore.getString(key);
        if (StringUtils.isSpace(str)) {
            return new HashMap<>();
        }

        Map<Integer, PwDevice> deviceList = GsonUtils.fromJson(str, GsonUtils.getMapType(Integer.class, PwDevice.class));
        return deviceList;
    }

    /**
     * Removes the whole device map of one user from the shared file. A later getDevices then finds
     * nothing and returns an empty map.
     */
    public static void deleteDevices(Context context, int userId) {
        String SP_KEY_DEVICE_LIST = "sp_key_device_list-string-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_LIST, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.remove(key);
    }

    /**
     * Overwrites the device map with a JSON string built by the caller. It must be an object keyed
     * by device id to remain readable by getDevices and saveDevice.
     */
    public static void saveDevices(Context context, int userId, String devices) {
        String SP_KEY_DEVICE_LIST = "sp_key_device_list-string-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_LIST, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, devices);
    }

    /**
     * Per-account, per-device timestamp. The local prefix matches the
     * SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME field, so device 42 writes
     * "..._buy_invite_time_42" in the login-name file.
     */
    public static void saveDeviceNightVisionEnhanceBuyInviteTime(Context context, int deviceId, long buyInviteTime) {
        String SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME = "sp_key_device_night_vision_enhance_buy_invite_time_";
        String key = SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        spStore.putLong(key, buyInviteTime);
    }

    public static long getDeviceNightVisionEnhanceBuyInviteTime(Context context, int deviceId) {
        String SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME = "sp_key_device_night_vision_enhance_buy_invite_time_";
        String key = SP_KEY_DEVICE_NIGHT_VISION_ENHANCE_BUY_INVITE_TIME + deviceId;

        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        return spStore.getLong(key);
    }


    /**
     * 获取升级信息
     */
    public static Map<Integer, PwFirmwareUpgradeRecord> getDeviceUpgrade(Context context, String accountId) {
        // The file name comes from the accountId argument, not from AppClient's login name, so
        // callers decide which account's file is read. A null stored string returns null.
        String SP_USER_DEVICE_IN_UPGRADE = "sp_user_device_in_upgrade";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_USER_FILE_NAME_ + accountId);
        String upgrade = spStore.getString(SP_USER_DEVICE_IN_UPGRADE);
        if (upgrade == null) {
            return null;
        }
        Type type = new TypeToken<HashMap<Integer, PwFirmwareUpgradeRecord>>() {
        }.getType();
        // On any parse exception the error is logged through TaskLog and the stored entry is
        // removed, so one bad value is reported once and later reads return null.
        try {
            return GsonUtils.fromJson(upgrade, type);
        } catch (Exception e) {
            TaskLog.error("[BizSpConfig]getDeviceUpgrade error, remove data.", e);
            spStore.remove(SP_USER_DEVICE_IN_UPGRADE);
            return null;
        }
    }

    /**
     * 设置升级信息
     *
     * @param upgrade 需要保存的升级信息
     */
    public static void setDeviceUpgrade(Context context, String accountId, HashMap<Integer, PwFirmwareUpgradeRecord> upgrade) {
        String SP_USER_DEVICE_IN_UPGRADE = "sp_user_device_in_upgrade";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_USER_FILE_NAME_ + accountId);
        // A null or empty map clears the key instead of storing "{}". After that, getDeviceUpgrade
        // can no longer find an upgrade map for this account.
        if (null != upgrade && !upgrade.isEmpty()) {
            spStore.putString(SP_USER_DEVICE_IN_UPGRADE, GsonUtils.toJson(upgrade));
        } else {
            spStore.remove(SP_USER_DEVICE_IN_UPGRADE);
        }
    }


    /**
     * Adds or replaces one device in the stored map. It loads the current map through getDevices
     * (a second store on the same file), puts the device under its own id, then writes the whole
     * map back as JSON.
     */
    public static void saveDevice(Context context, int userId, PwDevice device) {
        String SP_KEY_DEVICE_LIST = "sp_key_device_list-string-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_LIST, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        Map<Integer, PwDevice> deviceList = getDevices(context, userId);
        // The device argument must not be null, because its id is read. An existing entry with the
        // same id is overwritten, so the map holds at most one PwDevice per id.
        deviceList.put(device.getDeviceId(), device);
        // Serializes with the explicit Integer-to-PwDevice map type, so the JSON matches the shape
        // that getDevices parses.
        spStore.putString(key, GsonUtils.toJson(deviceList, GsonUtils.getMapType(Integer.class, PwDevice.class)));
    }

    /**
     * The query time for each user goes into the shared file, keyed by user id through a "-%d"
     * template, so user 7 reads "sp_key_user_query_device_list_time-7".
     */
    public static long getLocalQueryDeviceListTime(Context context, int userId) {
        String SP_KEY_USER_QUERY_DEVICE_LIST_TIME = "sp_key_user_query_device_list_time-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_USER_QUERY_DEVICE_LIST_TIME, userId);

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        return spStore.getLong(key);
    }

    public static void setLocalQueryDeviceListTime(Context context, int userId, long time) {
        String SP_KEY_USER_QUERY_DEVICE_LIST_TIME = "sp_key_user_query_device_list_time-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_USER_QUERY_DEVICE_LIST_TIME, userId);

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        spStore.putLong(key, time);
    }

    /**
     * The key is the audio prefix, "_", and the device id, so device 42 uses
     * "sp_key_dev_audio_enabled_42". removeDevAudioEnabled deletes exactly this key.
     */
    public static void setDevAudioEnabled(Context context, int deviceId, boolean enabled) {
        String SP_KEY_DEV_AUDIO_ENABLED = "sp_key_dev_audio_enabled";
        String key = SP_KEY_DEV_AUDIO_ENABLED + "_" + deviceId;

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        spStore.putBoolean(key, enabled);
    }

    public static void removeDevAudioEnabled(Context context, int deviceId) {
        String SP_KEY_DEV_AUDIO_ENABLED = "sp_key_dev_audio_enabled";
        String key = SP_KEY_DEV_AUDIO_ENABLED + "_" + deviceId;

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        spStore.remove(key);
    }

    /**
     * Reads the stored boolean with getBoolean. After removeDevAudioEnabled the result is whatever
     * the store's getBoolean reports for an absent key.
     */
    public static boolean getDevAudioEnabled(Context context, int deviceId) {
        String SP_KEY_DEV_AUDIO_ENABLED = "sp_key_dev_audio_enabled";
        String key = SP_KEY_DEV_AUDIO_ENABLED + "_" + deviceId;

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        return spStore.getBoolean(key);
    }

    /**
     * A single app-wide timestamp: it is not keyed by user or device, so every account shares the
     * last time the time-zone sync prompt was ignored.
     */
    public static void setLastTimeZoneIgnoreTime(Context context, long lastTimeZoneIgnoreTime) {
        String key = SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putLong(key, lastTimeZoneIgnoreTime);
    }

    public static long getLastTimeZoneIgnoreTime(Context context) {
        String key = SP_KEY_LAST_TIME_ZONE_SYNC_IGNORE_TIME;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getLong(key);
    }

    /**
     * 绑定当前账号的最后更新设备列表的时间
     */
    public static long getLastRefreshDeviceListTime(Context context, int userId) {
        // The local template has the same text as the SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME
        // field, with a hyphen before the user id.
        String SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME = "sp_key_user_last_refresh_device_list_time-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME, userId);

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        return spStore.getLong(key);
    }

    public static void setLastRefreshDeviceListTime(Context context, int userId, long time) {
        String SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME = "sp_key_user_last_refresh_device_list_time-%d";
        String key = String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME, userId);

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        spStore.putLong(key, time);
    }

    /**
     * 绑定当前账号的最后更新消息列表的时间
     */
    public static long getLastRefreshMessageListTime(Context context, int userId) {
        // The local variable reuses the device-list name, but its template ends in "_%d". That
        // gives a different key from the device-list refresh time, so message and device refresh
        // times are stored separately.
        String SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME = "sp_key_user_last_refresh_device_list_time_%d";
        String key = String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME, userId);

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        return spStore.getLong(key);
    }

    public static void setLastRefreshMessageListTime(Context context, int userId, long lasttime) {
        String SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME = "sp_key_user_last_refresh_device_list_time_%d";
        String key = String.format(Locale.getDefault(), SP_KEY_USER_LAST_REFRESH_DEVICE_LIST_TIME, userId);

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        spStore.putLong(key, lasttime);
    }

    /**
     * The key combines the user id and the device string, so the same device has separate purchase
     * data per user. For example user 7 and id "AB12" read
     * "sp_key_device_cloud_purchase_information-7-AB12".
     */
    public static String getSpKeyDeviceCloudPurchaseInformation(Context context, int userId, String eseeId) {
        String SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION = "sp_key_device_cloud_purchase_information-%d-%s";

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION, userId, eseeId);

        return spStore.getStringValue(key);
    }

    public static void setSpKeyDeviceCloudPurchaseInformation(Context context, int userId, String eseeId, String purchaseInformation) {
        String SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION = "sp_key_device_cloud_purchase_information-%d-%s";

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_INFORMATION, userId, eseeId);

        spStore.putString(key, purchaseInformation);
    }

    public static long getSpKeyDeviceCloudPurchasePreinstallTime(Context context, int userId, int devId) {
        String SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME = "sp_key_device_cloud_purchase_preinstall_time-%d-%d";

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME, userId, devId);

        return spStore.getLong(key);
    }

    /**
     * A write-once timestamp: the current value is read first, and the new time is stored only
     * when the stored value is 0 or negative.
     */
    public static void setSpKeyDeviceCloudPurchasePreinstallTime(Context context, int userId, int devId, long time) {
        String SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME = "sp_key_device_cloud_purchase_preinstall_time-%d-%d";

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_CLOUD_PURCHASE_PREINSTALL_TIME, userId, devId);

        // 只在尚未保存过时写入
        if (getSpKeyDeviceCloudPurchasePreinstallTime(context, userId, devId) <= 0) {
            spStore.putLong(key, time);
        }

    }

    /**
     * Stores a string per user and device pair. Its format, for example a date marker, is decided
     * by the caller, and this method neither compares nor parses it.
     */
    public static String getSpKeyDeviceScarletLetterIsShowToday(Context context, int userId, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY, userId, devId);

        return spStore.getStringValue(key);
    }

    public static void setSpKeyDeviceScarletLetterIsShowToday(Context context, int userId, int devId, String showToday) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_SCARLET_LETTER_IS_SHOW_TODAY, userId, devId);

        spStore.putString(key, showToday);
    }

    /**
     * A single push token for the whole app, in the shared file. It is read with getStringValue
     * and written with putString under SP_KEY_PUSH_TOKEN.
     */
    public static String getPushToken(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_PUSH_TOKEN;
        return spStore.getStringValue(key);
    }

    public static void setPushToken(Context context, String pushTokenKey) {

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(SP_KEY_PUSH_TOKEN, pushTokenKey);
    }

    /**
     * The IPC bind timer, bind log and privacy-policy flags below are one-way markers: each setter
     * writes true, each getter tests existence, and none of them has a remover here other than
     * deleteByKey.
     */
    public static boolean getIpcBindTimer(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_IPC_BIND_TIMER;
        return spStore.contains(key);
    }

    public static void setIpcBindTimer(Context context) {

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_KEY_IPC_BIND_TIMER, true);
    }

    /**
     * Existence check, so any call to setBrandUpgradeDialogShowed, even with false, makes this
     * report true.
     */
    public static boolean getBrandUpgradeDialogShowed(Context context) {

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED);
    }

    public static void setBrandUpgradeDialogShowed(Context context, boolean showed) {

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_KEY_BRAND_UPGRADE_DIALOG_SHOWED, showed);
    }

    public static boolean getIpcBindLog(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_IPC_BIND_LOG;
        return spStore.contains(key);
    }

    public static void setIpcBindLog(Context context) {

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_KEY_IPC_BIND_LOG, true);
    }

    public static String getIpcBindMacLog(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_IPC_BIND_MAC_LOG;
        return spStore.getString(key);
    }

    /**
     * Joins the two strings with ":", so macLog "m1" and logKey "k1" are stored as "m1:k1".
     * getIpcBindMacLog returns the joined string, and splitting it is left to the caller.
     */
    public static void setIpcBindMacLog(Context context, String macLog, String logKey) {

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(SP_KEY_IPC_BIND_MAC_LOG, macLog + ":" + logKey);
    }

    /**
     * Uses the application context. It shares the same file and key as any other caller that
     * passes SP_FILE_NAME, so the bind-fail log is app-wide.
     */
    public static String getBindFailLog(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_FILE_NAME);
        return spStore.getString(SP_KEY_BIND_FAIL_LOG);
    }

    public static void setBindFailLog(Context context, String failLog) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_FILE_NAME);
        spStore.putString(SP_KEY_BIND_FAIL_LOG, failLog);
    }

    public static boolean getPrivacyPolicy(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT);
    }

    public static void setPrivacyPolicy(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_KEY_PRIVACY_POLICY_AND_USER_AGREEMENT, true);
    }

    /**
     * Keyed per device with a "-%d" template, so device 3 gives "sp_key_subs_request_again-3".
     * Answered by existence, so the boolean passed to the setter is not what the reader returns.
     */
    public static boolean getSpKeySubsRequestAgain(Context context, int devId) {

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_SUBS_REQUEST_AGAIN;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.contains(key);
    }

    public static void setSpKeySubsRequestAgain(Context context, int devId, boolean logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_REQUEST_AGAIN;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putBoolean(key, logKey);
    }

    /**
     * Same existence-based flag, per device, in the shared file: any write, including false, makes
     * getSpKeySubsDialogBind return true.
     */
    public static boolean getSpKeySubsDialogBind(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_BIND;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.contains(key);
    }

    public static void setSpKeySubsDialogBind(Context context, int devId, boolean logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_BIND;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putBoolean(key, logKey);
    }

    /**
     * The subscription-dialog numbers below (timestamp, count, popup frequency, next popup time,
     * limit, interval, frequency and reset) each use their own "-%d" template keyed by device id
     * in the shared file, and they are not split per account.
     */
    public static long getSpKeySubsDialogTimestamp(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_TIMESTAMP;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.getLong(key);
    }

    public static void setSpKeySubsDialogTimestamp(Context context, int devId, long logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_TIMESTAMP;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putLong(key, logKey);
    }

    public static int getSpKeySubsDialogTime(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_TIME;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.getInt(key);
    }

    public static void setSpKeySubsDialogTime(Context context, int devId, int logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_TIME;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putInt(key, logKey);
    }

    /**
     * Device 3 gives the key "sp_key_popup_frequency-3". The value is a long whose meaning is set
     * by the caller of setSpKeyPopupFrequency.
     */
    public static long getSpKeyPopupFrequency(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_POPUP_FREQUENCY;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.getLong(key);
    }

    public static void setSpKeyPopupFrequency(Context context, int devId, long logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_POPUP_FREQUENCY;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putLong(key, logKey);
    }

    public static long getTheNextPopupTime(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_THE_NEXT_POPUP_TIME;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.getLong(key);
    }

    public static void setTheNextPopupTime(Context context, int devId, long popupTime) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_THE_NEXT_POPUP_TIME;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putLong(key, popupTime);
    }

    /**
     * Limit and interval are stored as int while frequency and reset are long. Each getter must
     * use the same width as its setter, because they read the same key.
     */
    public static int getSpKeySubsDialogLimit(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_LIMIT;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.getInt(key);
    }

    public static void setSpKeySubsDialogLimit(Context context, int devId, int logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_LIMIT;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putInt(key, logKey);
    }

    public static int getSpKeySubsDialogInterval(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_INTERVAL;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.getInt(key);
    }

    public static void setSpKeySubsDialogInterval(Context context, int devId, int logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_INTERVAL;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putInt(key, logKey);
    }

    public static long getSpKeySubsDialogFrequency(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_FREQUENCY;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.getLong(key);
    }

    public static void setSpKeySubsDialogFrequency(Context context, int devId, long logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_FREQUENCY;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putLong(key, logKey);
    }

    public static long getSpKeySubsDialogReset(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_RESET;
        key = String.format(Locale.getDefault(), key, devId);

        return spStore.getLong(key);
    }

    public static void setSpKeySubsDialogReset(Context context, int devId, long logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_RESET;
        key = String.format(Locale.getDefault(), key, devId);

        spStore.putLong(key, logKey);
    }

    /**
     * The plan type is appended directly after the formatted device id, with no separator. Device
     * 3 with plan "A" tests "sp_key_subs_dialog_state-3A". Existence decides the result, so a
     * stored false also reads as true.
     */
    public static boolean getSpKeySubsDialogState(Context context, int devId, String planType) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_STATE;
        key = String.format(Locale.getDefault(), key, devId) + planType;

        return spStore.contains(key);
    }

    public static void setSpKeySubsDialogState(Context context, int devId, String planType, boolean logKey) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_STATE;
        key = String.format(Locale.getDefault(), key, devId) + planType;

        spStore.putBoolean(key, logKey);
    }

    /**
     * Builds the same device-plus-plan key shape as the state flag, but stores an int, read with
     * getIntValue.
     */
    public static int getSpKeySubsDialogSubsHas(Context context, int devId, String planType) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_SUBS_HAS;
        key = String.format(Locale.getDefault(), key, devId) + planType;

        return spStore.getIntValue(key);
    }

    public static void setSpKeySubsDialogSubsHas(Context context, int devId, String planType, int has) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_SUBS_DIALOG_SUBS_HAS;
        key = String.format(Locale.getDefault(), key, devId) + planType;

        spStore.putInt(key, has);
    }

    /**
     * Register state as an int under "sp_account_user_register_" plus the user id, in the shared
     * file rather than a per-account file.
     */
    public static int getSpAccountUserRegister(Context context, int userId) {
        String key = SP_ACCOUNT_USER_REGISTER + "_" + userId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        return spStore.getInt(key);
    }

    public static void setSpAccountUserRegister(Context context, int userId, int val) {
        String key = SP_ACCOUNT_USER_REGISTER + "_" + userId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putInt(key, val);
    }

    /**
     * Loads the pulled firmware-upgrade map for the current account from the login-name file. A
     * null or empty string returns a new empty HashMap without parsing.
     */
    public static Map<Integer, PwFirmwareUpgrade> getPullFwUpgrade(Context context) {
        String SP_USER_DEVICE_PULL_FW_UPGRADE = "sp_user_device_pull_fw_upgrade";
        String str;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();

        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        str = spStore.getString(SP_USER_DEVICE_PULL_FW_UPGRADE);

        if (str == null || str.isEmpty()) {
            return new HashMap<>();
        }

        Type type = GsonUtils.getMapType(Integer.class, PwFirmwareUpgrade.class);
        Map<Integer, PwFirmwareUpgrade> upgradeList = null;
        // Only JsonParseException is caught, and Gson's syntax errors are of that type. On such a
        // failure the bad entry is removed and the map stays null.
        try {
            upgradeList = GsonUtils.fromJson(str, type);
        } catch (JsonParseException e) {
            AppLog.warn("[BizSpConfig]getPullFwUpgrade() json parse fail. str=[" + str + "].", e);
            spStore.remove(SP_USER_DEVICE_PULL_FW_UPGRADE);
        }

        // Null from a failed parse, or from JSON that is the literal null, becomes a new empty
        // map, so callers never receive null from this method.
        if (upgradeList == null) {
            return new HashMap<>();
        }

        return upgradeList;
    }

    /**
     * A null or empty map removes the key instead of writing "{}". The early return skips the
     * write at the end.
     */
    public static void setPullFwUpdate(Context context, Map<Integer, PwFirmwareUpgrade> upgradeList) {
        String SP_USER_DEVICE_PULL_FW_UPGRADE = "sp_user_device_pull_fw_upgrade";
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();

        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);

        String str;
        if (upgradeList == null || upgradeList.isEmpty()) {
            spStore.remove(SP_USER_DEVICE_PULL_FW_UPGRADE);
            return;
        } else {
            str = GsonUtils.toJson(upgradeList, GsonUtils.getMapType(Integer.class, PwFirmwareUpgrade.class));
        }

        spStore.putString(SP_USER_DEVICE_PULL_FW_UPGRADE, str);
    }

    /**
     * 4G card JSON per device and device string, in the shared file. The %s part takes the eseeId,
     * so a null id becomes the text "null" in the key.
     */
    public static String get4GCardInfoFromLocal(Context context, int devId, String eseeId) {
        String SP_KEY_GET_4G_CARD_INFO_FROM_SERVER = "sp_key_get_4g_card_info_from_server-%d-%s";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_GET_4G_CARD_INFO_FROM_SERVER, devId, eseeId);

        return spStore.getStringValue(key);
    }

    public static void set4GCardInfoToLocal(Context context, int devId, String eseeId, String cardJson) {
        String SP_KEY_GET_4G_CARD_INFO_FROM_SERVER = "sp_key_get_4g_card_info_from_server-%d-%s";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_GET_4G_CARD_INFO_FROM_SERVER, devId, eseeId);

        spStore.putString(key, cardJson);
    }

    /**
     * Existence check: after setSpKeyCloudTimeHave(context, false) this still returns true,
     * because the stored boolean is not read.
     */
    public static boolean getSpKeyCloudTimeHave(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_CLOUD_TIME_HAVE;

        return spStore.contains(key);
    }

    public static void setSpKeyCloudTimeHave(Context context, boolean differ) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_KEY_CLOUD_TIME_HAVE;

        spStore.putBoolean(key, differ);
    }

    /**
     * Per-account JSON string, in the login-name file. The mixed-case key text must match
     * getDeviceCloudOrderStateJson exactly.
     */
    public static void setDeviceCloudOrderStateJson(Context context, String json) {
        String cloudOrderStateJson = "SP_user_device_cloud_order_state_json";
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putString(cloudOrderStateJson, json);
    }

    public static String getDeviceCloudOrderStateJson(Context context) {
        String cloudOrderStateJson = "SP_user_device_cloud_order_state_json";
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        return spStore.getStringValue(cloudOrderStateJson);
    }


    /**
     * 获取下次请求时间
     */
    public static long getDeviceTheNextRequestTime(Context context, int userId, int deviceID) {
        // The next request time is a long per user and device pair, in the shared file. User 7 and
        // device 42 give "sp_key_device_the_next_request_time-7-42".
        String THE_NEXT_REQUEST = "sp_key_device_the_next_request_time-%d-%d";
        String key = String.format(Locale.getDefault(), THE_NEXT_REQUEST, userId, deviceID);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getLong(key);
    }

    /**
     * 设置下次请求时间
     */
    public static void setDeviceTheNextRequestTime(Context context, int userId, int deviceID, long nextRequest) {
        String THE_NEXT_REQUEST = "sp_key_device_the_next_request_time-%d-%d";
        String key = String.format(Locale.getDefault(), THE_NEXT_REQUEST, userId, deviceID);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putLong(key, nextRequest);
    }


    /**
     * 获取上次的云台位置
     */
    public static String getPtzPosition(Context context, int userId, int deviceID) {

        // Key is the PTZ constant, "_", the user id, "_", and the device id, so user 7 and device
        // 42 read "sp_user_device_ptz_position_7_42". The position string format belongs to the
        // caller.
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getStringValue(SP_USER_DEVICE_PTZ_POSITION + "_" + userId + "_" + deviceID);
    }

    /**
     * 设置上次的云台位置
     */
    public static void setPtzPosition(Context context, int userId, int deviceID, String positions) {

        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(SP_USER_DEVICE_PTZ_POSITION + "_" + userId + "_" + deviceID, positions);
    }

    /**
     * 获取上一次的订单参数
     */
    public static String getLastOrderParam(Context context, int userId, int deviceID) {

        // Same user-and-device suffix pattern: "SP_KEY_LAST_ORDER_PARAM_7_42" for user 7 and
        // device 42. The stored parameters are an opaque string.
        String key = SP_KEY_LAST_ORDER_PARAM + "_" + userId + "_" + deviceID;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getString(key);
    }

    /**
     * 设置上一次的订单参数
     */
    public static void setLastOrderParam(Context context, int userId, int deviceID, String params) {
        String key = SP_KEY_LAST_ORDER_PARAM + "_" + userId + "_" + deviceID;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, params);
    }

    /**
     * The products plan and the data menu are single app-wide strings in the shared file, each
     * fetched from and saved to a fixed key with no user or device suffix.
     */
    public static String getSpKeyUserDdbConfigProductsPlan(Context context) {
        String SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN = "sp_key_user_ddb_config_products_plan";
        String key = SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getString(key);
    }

    public static void setSpKeyUserDdbConfigProductsPlan(Context context, String plan) {
        String SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN = "sp_key_user_ddb_config_products_plan";
        String key = SP_KEY_USER_DDB_CONFIG_PRODUCTS_PLAN;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, plan);
    }

    public static String getSpKeyUserDdbConfigDataMenu(Context context) {
        String SP_KEY_USER_DDB_CONFIG_DATA_MENU = "SP_KEY_USER_DDB_CONFIG_DATA_MENU";
        String key = SP_KEY_USER_DDB_CONFIG_DATA_MENU;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getString(key);
    }

    public static void setSpKeyUserDdbConfigDataMenu(Context context, String menu) {
        String SP_KEY_USER_DDB_CONFIG_DATA_MENU = "SP_KEY_USER_DDB_CONFIG_DATA_MENU";
        String key = SP_KEY_USER_DDB_CONFIG_DATA_MENU;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, menu);
    }

    /**
     * Uses the application context and a single shared key. removeNotificationRequested deletes
     * it, which lets the permission request flow start over.
     */
    public static long getNotificationRequested(Context context) {
        IStorageSp store = new SharedPrefsStorage();
        store.init(context.getApplicationContext(), SP_FILE_NAME);
        return store.getLong(SP_NOTIFICATION_PERMISSION_REQUEST);
    }

    public static void setNotificationRequested(Context context, long requested) {
        IStorageSp store = new SharedPrefsStorage();
        store.init(context.getApplicationContext(), SP_FILE_NAME);
        store.putLong(SP_NOTIFICATION_PERMISSION_REQUEST, requested);
    }

    public static void removeNotificationRequested(Context context) {
        IStorageSp store = new SharedPrefsStorage();
        store.init(context.getApplicationContext(), SP_FILE_NAME);
        store.remove(SP_NOTIFICATION_PERMISSION_REQUEST);
    }

    /**
     * Key is the battery prefix plus the device id, for example "sp_key_battery_lower_tip_42".
     * Answered by existence, so once written it stays true until the key is deleted.
     */
    public static boolean getSpKeyBatteryLowerTip(Context context, int deviceId) {
        String SP_KEY_BATTERY_LOWER_TIP = "sp_key_battery_lower_tip_";
        String key = SP_KEY_BATTERY_LOWER_TIP + deviceId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(key);
    }

    public static void setSpKeyBatteryLowerTip(Context context, int deviceId, boolean tip) {
        String SP_KEY_BATTERY_LOWER_TIP = "sp_key_battery_lower_tip_";
        String key = SP_KEY_BATTERY_LOWER_TIP + deviceId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(key, tip);
    }


    /**
     * The AI detection values below are keyed by constant, "_", and user id in the shared file.
     * For example user 7 stores the detection int under "sp_ai_detection_7".
     */
    public static void setSpAiDetection(Context context, int userId, int val) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putInt(SP_AI_DETECTION + "_" + userId, val);
    }

    public static int getSpAiDetection(Context context, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getInt(SP_AI_DETECTION + "_" + userId);
    }

    public static void setSpAiDetectionFirst(Context context, int userId, int val) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putInt(SP_AI_DETECTION_FIRST + "_" + userId, val);
    }

    public static int getSpAiDetectionFirst(Context context, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getInt(SP_AI_DETECTION_FIRST + "_" + userId);
    }

    public static void setSpAlarmVoiceList(Context context, int userId, String val) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(SP_ALARM_VOICE_LIST + "_" + userId, val);
    }

    public static String getSpAlarmVoiceList(Context context, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getString(SP_ALARM_VOICE_LIST + "_" + userId);
    }

    public static void setSpAiDetectionLink(Context context, int userId, boolean val) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_AI_DETECTION_LINK + "_" + userId, val);
    }

    /**
     * Existence check, so setSpAiDetectionLink(context, id, false) still makes this return true
     * for that user.
     */
    public static boolean getSpAiDetectionLink(Context context, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(SP_AI_DETECTION_LINK + "_" + userId);
    }

    public static long getAppUpgradeTime(Context context, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getLong(String.format(Locale.getDefault(), SP_APP_UPGRADE_TIME, userId));
    }

    public static void setAppUpgradeTime(Context context, int userId, long upgradeTime) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putLong(String.format(Locale.getDefault(), SP_APP_UPGRADE_TIME, userId), upgradeTime);
    }

    /**
     * The template is filled with the user id, so user 7 reads "sp_ai_user_using_add_time-7". The
     * value is an int.
     */
    public static int getAiUserUsingAddTime(Context context, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getInt(String.format(Locale.getDefault(), SP_AI_USER_USING_ADD_TIME, userId));
    }

    public static void setSpAiUserUsingAddTime(Context context, int userId, int linkTime) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putInt(String.format(Locale.getDefault(), SP_AI_USER_USING_ADD_TIME, userId), linkTime);
    }

    /**
     * Deprecated. It reads back the result code that the setter took from a ResponseInt, using
     * getIntValue on a per-device key.
     */
    @Deprecated
    public static int getSupportInfraredNightVersion(Context context, int deviceId) {
        String SP_KEY_DEVICE_INFRAREDNIGHTVERSION = "sp_key_device_infrarednightversion-%d";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_INFRAREDNIGHTVERSION, deviceId);

        return spStore.getIntValue(key);
    }

    /**
     * Stores only responseInt.getResCode(), so responseInt must not be null. Other fields of the
     * response are not kept.
     */
    @Deprecated
    public static void setSupportInfraredNightVersion(Context context, int deviceId, ResponseInt responseInt) {
        String SP_KEY_DEVICE_INFRAREDNIGHTVERSION = "sp_key_device_infrarednightversion-%d";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_DEVICE_INFRAREDNIGHTVERSION, deviceId);

        spStore.putInt(key, responseInt.getResCode());
    }

    /**
     * The modify time is kept as an int per device in the shared file, so any value must fit in an
     * int, unlike the long timestamps elsewhere in this class.
     */
    public static int getAbsLastModifyTime(Context context, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getInt(String.format(Locale.getDefault(), SP_KEY_USER_LAST_ABS_MODIFY_TIME, devId));
    }

    public static void setAbsLastModifyTime(Context context, int devId, int val) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putInt(String.format(Locale.getDefault(), SP_KEY_USER_LAST_ABS_MODIFY_TIME, devId), val);
    }

    /**
     * Existence check on an app-wide key: a single write, even of false, makes the invite count as
     * shown for every account and device.
     */
    public static boolean isDeviceUpdateInviteShow(Context context) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(SP_DEVICE_UPDATE_INVITE_SHOW);
    }

    public static void setDeviceUpdateInviteShow(Context context, boolean setTime) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(SP_DEVICE_UPDATE_INVITE_SHOW, setTime);
    }

    /**
     * Int per user and device pair. User 7 and device 42 give
     * "sp_key_the_next_balance_of_camera4g_traffic_remind-7-42".
     */
    public static int getTheNextBalanceOfCamera4gTrafficRemind(Context context, int userId, int deviceID) {
        String THE_NEXT_REQUEST = "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d";

        String key = String.format(Locale.getDefault(), THE_NEXT_REQUEST, userId, deviceID);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getIntValue(key);
    }

    public static void setTheNextBalanceOfCamera4gTrafficRemind(Context context, int userId, int deviceID, int nextRequest) {
        String THE_NEXT_REQUEST = "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d";

        String key = String.format(Locale.getDefault(), THE_NEXT_REQUEST, userId, deviceID);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putInt(key, nextRequest);
    }

    /**
     * Reads the closed-ad set from the current account's file and returns a new HashSet copy, so
     * the caller gets its own set to modify.
     */
    @NonNull
    public static Set<String> getUserClosedAidSet(Context context) {
        String loginName = getUserName(context);
        IStorageSp store = new SharedPrefsStorage();
        store.init(context, SP_USER_FILE_NAME_ + loginName);
        Set<String> stringSet = store.getStringSet(SP_USER_CLOSED_AD_LIST);
        return new HashSet<>(stringSet);
    }

    /**
     * A null set removes the key. Any other set is copied into a new HashSet before the write, so
     * later changes to the caller's set are not written.
     */
    public static void saveUserClosedAidSet(Context context, Set<String> set) {
        String loginName = getUserName(context);
        IStorageSp store = new SharedPrefsStorage();
        store.init(context, SP_USER_FILE_NAME_ + loginName);
        if (set == null) {
            store.remove(SP_USER_CLOSED_AD_LIST);
        } else {
            store.putStringSet(SP_USER_CLOSED_AD_LIST, new HashSet<>(set));
        }
    }

    /**
     * Works only on the shared sp_config file. Keys in per-account files or in NoNetDevInfo are
     * not reached through this method.
     */
    public static void deleteByKey(Context context, String key) {
        IStorageSp store = new SharedPrefsStorage();
        store.init(context, SP_FILE_NAME);
        store.remove(key);
    }

    /**
     * A null list is ignored. Otherwise each key is removed in list order from the shared file,
     * and an absent key is simply removed again.
     */
    public static void deleteByKeys(Context context, List<String> keys) {
        IStorageSp store = new SharedPrefsStorage();
        store.init(context, SP_FILE_NAME);
        if (null == keys) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            store.remove(keys.get(i));
        }
    }

    /**
     * Per-account, per-device timestamp of when the gun-ball linkage dialog was opened, under
     * "sp_key_open_gun_ball_linkage_dialog_time_" plus the device id.
     */
    public static void setOpenGunBallLinkageDialogShowTime(Context context, int deviceId, long timeLong) {
        String key = "sp_key_open_gun_ball_linkage_dialog_time_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putLong(key, timeLong);
    }

    public static long getOpenGunBallLinkageDialogShowTime(Context context, int deviceId) {
        String key = "sp_key_open_gun_ball_linkage_dialog_time_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        return spStore.getLong(key);
    }

    /**
     * Sets the per-device Onvif flag in the per-account file. getOnvifEntranceFlag tests existence
     * and removeOnvifEntranceFlag deletes the key, so set and remove toggle it.
     */
    public static void setOnvifEntranceFlag(Context context, int deviceId) {
        String key = SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putBoolean(key, true);
    }

    public static boolean getOnvifEntranceFlag(Context context, int deviceId) {
        String key = SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        return spStore.contains(key);
    }

    public static void removeOnvifEntranceFlag(Context context, int deviceId) {
        String key = SP_KEY_ONVIF_ENTRANCE_FLAG + "_" + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.remove(key);
    }

    /**
     * Per-account string log. Its literal key has the same text as
     * SP_KEY_ABILITY_GUN_BALL_LINKAGE_TRIAL_LOG.
     */
    public static String getAbilityGunBallLinkageTrialLog(Context context) {
        String dataKey = "sp_key_ability_gun_ball_linkage_trial_log";
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        return spStore.getString(dataKey);
    }

    public static void setAbilityGunBallLinkageTrialLog(Context context, String gunBallLinkageLog) {
        String dataKey = "sp_key_ability_gun_ball_linkage_trial_log";
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putString(dataKey, gunBallLinkageLog);
    }

    /**
     * Per-device ignore flag in the per-account file, decided by key existence. A stored false
     * still means ignored.
     */
    public static boolean getLinkageAccuracyDetectIgnore(Context context, int deviceId) {
        String key = SP_KEY_LINKAGE_ACCURACY_DETECT_IGNORE_ + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        return spStore.contains(key);
    }

    public static void setLinkageAccuracyDetectIgnore(Context context, int deviceId, boolean tip) {
        String key = SP_KEY_LINKAGE_ACCURACY_DETECT_IGNORE_ + deviceId;
        String loginName = getUserName(context);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_USER_FILE_NAME_ + loginName);
        spStore.putBoolean(key, tip);
    }

    /**
     * Per-user int, in the shared file, with user 7 keyed as "sp_key_show_linkage_tip_dialog_7".
     */
    public static int getShowLinkageTipDialog(Context context, int userId) {
        String SP_KEY_SHOW_LINKAGE_TIP_DIALOG = "sp_key_show_linkage_tip_dialog_%d";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_SHOW_LINKAGE_TIP_DIALOG, userId);
        return spStore.getInt(key);
    }

    public static void setShowLinkageTipDialog(Context context, int userId, int shown) {
        String SP_KEY_SHOW_LINKAGE_TIP_DIALOG = "sp_key_show_linkage_tip_dialog_%d";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = String.format(Locale.getDefault(), SP_KEY_SHOW_LINKAGE_TIP_DIALOG, userId);
        spStore.putInt(key, shown);
    }

    /**
     * Stored through PwMkvUtil under "key_previewScreenMode_" plus the user id, not in a
     * preferences file, so it needs no Context.
     */
    public static void setSpAccountPreviewMode(int userId, int previewMode) {
        String key = "key_previewScreenMode_" + userId;
        PwMkvUtil.setInt(key, previewMode);
    }

    /**
     * Passes the named constant 2 to PwMkvUtil.getInt as the fallback value alongside the per-user
     * key.
     */
    public static int getSpAccountPreviewMode(int userId) {
        String key = "key_previewScreenMode_" + userId;
        final int PREVIEW_SCREEN_MODE_MULTI_MANUAL = 2;

        return PwMkvUtil.getInt(key, PREVIEW_SCREEN_MODE_MULTI_MANUAL);
    }

    /**
     * Union full-screen tip state per user: "sp_account_user_union_full_screen_tip_7" for user 7,
     * as an int in the shared file.
     */
    public static int getSpAccountUnionFullscreenTip(Context context, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP + "_" + userId;
        return spStore.getInt(key);
    }

    public static void setSpAccountUnionFullscreenTip(Context context, int userId, int state) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_ACCOUNT_USER_UNION_FULLSCREEN_TIP + "_" + userId;
        spStore.putInt(key, state);
    }

    /**
     * @param devId 设备id
     */
    public static int getPresenterPlayFunctionModledstateBright(Context context, int userId, int devId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT;
        key = String.format(Locale.getDefault(), key, userId, devId);
        return spStore.getInt(key);
    }

    /**
     * @param devId 设备id
     */
    public static void setPresenterPlayFunctionModledstateBright(Context context, int userId, int devId, int cloudAbility) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_PRESENTER_PLAY_FUNCTION_MODLEDSTATE_BRIGHT;
        key = String.format(Locale.getDefault(), key, userId, devId);
        spStore.putInt(key, cloudAbility);
    }

    /**
     * Keyed only by device id in the shared file, so every account on the device sees the same
     * first-open value for that device.
     */
    public static void setFirstOpenAiHuman(Context context, int deviceId, boolean shown) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_FIRST_OPEN_AI_HUMAN;
        key = String.format(Locale.getDefault(), key, deviceId);
        spStore.putBoolean(key, shown);
    }

    /**
     * Reads with getBoolean, so the reader reflects the stored value, unlike the contains()-based
     * flags in this class.
     */
    public static boolean getFirstOpenAiHuman(Context context, int deviceId) {
        IStorageSp spStore = new SharedPrefsStorage();
        String loginName = getUserName(context);
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_FIRST_OPEN_AI_HUMAN;
        key = String.format(Locale.getDefault(), key, deviceId);
        return spStore.getBoolean(key);
    }

    /**
     * Key is the prefix, group id, "_", and user id with no separator after the prefix, so group 3
     * and user 7 give "sp_key_sort_function_list_3_7".
     */
    public static String getFunctionList(Context context, int groupId, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        String key = SP_KEY_SORT_FUNCTION_LIST;
        key = key + groupId + "_" + userId;
        return spStore.getString(key);
    }

    public static void setFunctionList(Context context, int groupId, int userId, String json) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(SP_KEY_SORT_FUNCTION_LIST + groupId + "_" + userId, json);
    }

    /**
     * Deletes exactly the key that getFunctionList and setFunctionList build for the group and
     * user pair.
     */
    public static void removeFuncList(Context context, int groupId, int userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.remove(SP_KEY_SORT_FUNCTION_LIST + groupId + "_" + userId);
    }

    /**
     * Key is the constant, then group id, device id and the total-number string joined by "_".
     * Group 3, device 42 and "5" give "sp_google_pay_scriber_key_3_42_5".
     */
    public static int getGooglePaySubscrber(Context context, int groupId, int eseeId, String totalNum) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_GOOGLE_PAY_SCRIBER_KEY;
        key = key + "_" + groupId + "_" + eseeId + "_" + totalNum;
        return spStore.getIntValue(key);
    }

    public static void setGooglePaySubscrber(Context context, int groupId, int eseeId, String totalNum, int ret) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        String key = SP_GOOGLE_PAY_SCRIBER_KEY;
        key = key + "_" + groupId + "_" + eseeId + "_" + totalNum;
        spStore.putInt(key, ret);
    }

    /**
     * Ignores the context and returns the user name held by the AppClient singleton. Every
     * per-account file name here is resolved at call time, so values follow whichever account is
     * current.
     */
    private static String getUserName(Context context) {
        return AppClient.getInstance().getUserName();
    }

    /**
     * Single app-wide flag, answered by existence; the per-device variants below add "_" plus the
     * device id.
     */
    public static boolean isGunBallLinkageDragMoveTipShowed(Context context) {
        String key = SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(key);
    }

    public static void setGunBallLinkageDragMoveTipShowed(Context context, boolean tip) {
        String key = SP_GUN_BALL_LINKAGE_DRAG_TIP_SHOWED;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(key, tip);
    }

    /**
     * The device id is appended as "_" plus the id, so device 42 tests
     * "sp_unit_gun_linkage_drag_tip_showed_42" in the shared file.
     */
    public static boolean isUnitGunLinkageDragMoveTipShowed(Context context, int devId) {
        String key = SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED;
        key = key + "_" + devId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(key);
    }

    public static void setUnitGunLinkageDragMoveTipShowed(Context context, boolean tip, int devId) {
        String key = SP_UNIT_GUN_LINKAGE_DRAG_TIP_SHOWED;
        key = key + "_" + devId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(key, tip);
    }

    public static boolean isUnitGunZoomTipShowed(Context context, int devId) {
        String key = SP_UNIT_GUN_ZOOM_TIP_SHOWED;
        key = key + "_" + devId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(key);
    }

    public static void setUnitGunZoomTipShowed(Context context, boolean tip, int devId) {
        String key = SP_UNIT_GUN_ZOOM_TIP_SHOWED;
        key = key + "_" + devId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(key, tip);
    }

    /**
     * This flag fills the "_%d" template with String.format instead of concatenating, giving
     * "sp_unit_gun_ball_fold_tip_showed_42" for device 42.
     */
    public static boolean isUnitGunBallFoldTipShowed(Context context, int devId) {
        String key = SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED;
        key = String.format(Locale.getDefault(), key, devId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.contains(key);
    }

    public static void setUnitGunBallFoldTipShowed(Context context, boolean tip, int devId) {
        String key = SP_UNIT_GUN_BALL_FOLD_TIP_SHOWED;
        key = String.format(Locale.getDefault(), key, devId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putBoolean(key, tip);
    }

    /**
     * The file is chosen from the userId string passed in rather than AppClient's login name.
     * Callers must pass the same text that the other per-account methods use to reach the same
     * file.
     */
    public static String getUserDeviceGroupsInfo(Context context, String userId) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_USER_FILE_NAME_ + userId);
        return spStore.getString(SP_KEY_USER_DEVICE_GROUPS_INFO);
    }

    public static void setUserDeviceGroupsInfo(Context context, String userId, String json) {
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_USER_FILE_NAME_ + userId);
        spStore.putString(SP_KEY_USER_DEVICE_GROUPS_INFO, json);
    }

    /**
     * The downloaded-map and downloaded-list JSON strings below use separate per-user keys. For
     * user 7 they are "sp_key_cloud_file_downloaded_map_7" and "sp_key_cloud_file_downloaded_7".
     */
    public static void setCloudFileDownloadedMap(Context context, int userId, String json) {
        String key = "sp_key_cloud_file_downloaded_map_%d";
        key = String.format(Locale.getDefault(), key, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, json);
    }

    public static String getCloudFileDownloadedMap(Context context, int userId) {
        String key = "sp_key_cloud_file_downloaded_map_%d";
        key = String.format(Locale.getDefault(), key, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        return spStore.getStringValue(key);
    }

    public static String getCloudFileDownloaded(Context context, int userId) {
        String key = "sp_key_cloud_file_downloaded_%d";
        key = String.format(Locale.getDefault(), key, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);

        return spStore.getStringValue(key);
    }

    public static void setCloudFileDownloaded(Context context, int userId, String json) {
        String key = "sp_key_cloud_file_downloaded_%d";
        key = String.format(Locale.getDefault(), key, userId);
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putString(key, json);
    }

    /**
     * Profile record time per user under "sp_profile_record_time_" plus the user id, as a long in
     * the shared file.
     */
    public static long getProfileSettingTime(Context context, int userId) {
        String key = SP_PROFILE_RECORD_TIME + "_" + userId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        return spStore.getLong(key);
    }

    public static void setProfileSettingTime(Context context, int userId, long timeMills) {
        String key = SP_PROFILE_RECORD_TIME + "_" + userId;
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context, SP_FILE_NAME);
        spStore.putLong(key, timeMills);
    }

    @NonNull
    public static List<PwModDevShareAccount> getSpShareSettingAddSearch(int userId) {
        String key = "key_devShareAccountList_" + userId;
        String cacheStr = PwMkvUtil.getString(key, "");
        if (TextUtils.isEmpty(cacheStr)) {
            AppLog.debug("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - cacheStr isEmpty, userId: " + userId);
            return new ArrayList<>();
        }
        List<PwModDevShareAccount> devShareAccountList = null;
        try {
            Gson jsonParser = new Gson();
            final Type type = new TypeToken<ArrayList<PwModDevShareAccount>>() {
            }.getType();
            devShareAccountList = jsonParser.fromJson(cacheStr, type);
        } catch (Exception e) {
            AppLog.warn("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - Exception: " + e);
        }
        // Catches both a parse failure and JSON that decodes to null, so both cases end as the
        // same empty list.
        if (null == devShareAccountList) {
            devShareAccountList = new ArrayList<>();
        }
        AppLog.info("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - userId: " + userId + " devShareAccountList: " + devShareAccountList);
        return devShareAccountList;
    }

    /**
     * Removes the first account whose userId matches and writes the list back. If none matches,
     * the unchanged list is still rewritten. An emptied list is stored as "", which later reads as
     * empty.
     */
    public static void deleteSpShareSettingAddSearch(int userId, int shareUserId) {
        AppLog.info("BizSpConfig [devShareAccount]deleteSpShareSettingAddSearch - userId: " + userId + " shareUserId: " + shareUserId);
        List<PwModDevShareAccount> devShareAccountList = getSpShareSettingAddSearch(userId);
        PwModDevShareAccount matchItem = null;
        for (PwModDevShareAccount item : devShareAccountList) {
            if (item.userId == shareUserId) {
                matchItem = item;
                break;
            }
        }
        AppLog.info("BizSpConfig [devShareAccount]deleteSpShareSettingAddSearch - matchItem: " + matchItem);
        if (matchItem != null) {
            devShareAccountList.remove(matchItem);
        }
        setSpShareSettingAddSearch(userId, devShareAccountList);
    }

    /**
     * Users with an id below 1 are skipped without writing. An empty list is stored as the empty
     * string rather than "[]", which the reader treats as empty.
     */
    public static void setSpShareSettingAddSearch(int userId, @NonNull List<PwModDevShareAccount> devShareAccountList) {
        AppLog.info("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId: " + userId + " devShareAccountList: " + devShareAccountList);
        if (userId < 1) {
            AppLog.debug("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId < 1");
            return;
        }
        String cacheStr = null;
        try {
            if (devShareAccountList.isEmpty()) {
                cacheStr = "";
            } else {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<ArrayList<PwModDevShareAccount>>() {
                }.getType();
                cacheStr = jsonParser.toJson(devShareAccountList, type);
            }
        } catch (Exception e) {
            AppLog.warn("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - Exception: " + e);
        }
        // cacheStr stays null only when serialization threw. In that case nothing is written, so
        // the previously stored list remains.
        if (cacheStr == null) {
            AppLog.debug("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - cacheStr is null");
            return;
        }
        String key = "key_devShareAccountList_" + userId;
        PwMkvUtil.setString(key, cacheStr);
    }

    /**
     * Adds or replaces one account: an existing entry with the same userId is removed and the new
     * one is appended at the end. Saving accounts 5 then 9 then 5 again gives the order 9, 5.
     */
    public static void setSpShareSettingAddSearch(int userId, @NonNull PwModDevShareAccount devShareAccount) {
        AppLog.info("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId: " + userId + " devShareAccount: " + devShareAccount);
        if (userId < 1) {
            AppLog.debug("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId < 1");
            return;
        }
        List<PwModDevShareAccount> devShareAccountList = getSpShareSettingAddSearch(userId);
        PwModDevShareAccount matchItem = null;
        for (PwModDevShareAccount item : devShareAccountList) {
            if (devShareAccount.userId == item.userId) {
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
     * Per-device boolean in the shared file, read with getBoolean so a stored false reads as
     * false. Device 42 uses "sp_key_bind_select_country_42".
     */
    public static boolean getBindSelectCountry(Context context, int devId) {
        String key = "sp_key_bind_select_country_%d";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_FILE_NAME);

        return spStore.getBoolean(String.format(Locale.getDefault(), key, devId));
    }

    public static void setBindSelectCountry(Context context, int devId, boolean bindState) {
        String key = "sp_key_bind_select_country_%d";
        IStorageSp spStore = new SharedPrefsStorage();
        spStore.init(context.getApplicationContext(), SP_FILE_NAME);

        spStore.putBoolean(String.format(Locale.getDefault(), key, devId), bindState);
    }

    /**
     * App first login time as a single app-wide long. Nothing here enforces a write-once rule, so
     * each setAppFirstLoginTime call overwrites it.
     */
    public static long getAppFirstLoginTime(Context context) {
        String cacheStr = SP_APP_FIRST_LOGIN_TIME;
        IStorageSp store = new SharedPrefsStorage();
        store.init(context, SP_FILE_NAME);
        return store.getLong(cacheStr);
    }

    public static void setAppFirstLoginTime(Context context, long appFirstLoginTime) {
        String cacheStr = SP_APP_FIRST_LOGIN_TIME;
        IStorageSp store = new SharedPrefsStorage();
        store.init(context, SP_FILE_NAME);
        store.putLong(cacheStr, appFirstLoginTime);
    }

    /**
     * Increments the launch counter by reading it through getAppLaunchCount and writing count plus
     * one. A stored count of 4 becomes 5. The read and the write use two separate store objects on
     * the same file.
     */
    public static void setAppLaunchCount(Context context) {
        int count = getAppLaunchCount(context);
        IStorageSp storeImpl = new SharedPrefsStorage();
        storeImpl.init(context, SP_FILE_NAME);
        storeImpl.putInt(SP_KEY_APP_LAUNCH_COUNT, ++count);
    }

    /**
     * Returns the stored int launch count under SP_KEY_APP_LAUNCH_COUNT. setAppLaunchCount is the
     * only shown writer, adding one per call.
     */
    public static int getAppLaunchCount(Context context) {
        IStorageSp storeImpl = new SharedPrefsStorage();
        storeImpl.init(context, SP_FILE_NAME);
        return storeImpl.getInt(SP_KEY_APP_LAUNCH_COUNT);
    }

}
