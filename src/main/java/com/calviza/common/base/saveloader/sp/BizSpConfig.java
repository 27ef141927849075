/*
 * Persists small app settings, flags, timestamps, counters and cached JSON, one static call per
 * read or write. Keys are a fixed prefix plus ids such as account, device or slave index, joined
 * by concatenation or String.format. So the exact separator and argument order decide which entry
 * is hit. Several getters decode JSON with Gson and, when parsing fails, log and delete the bad
 * entry so later reads start empty. Many is-methods test only whether a key exists. The share
 * account helpers read, edit and rewrite a whole list through PwMkvUtil.
 */
package com.calviza.common.base.saveloader.sp;

import app.log2.AppLog;

import app.log2.Logger3;

import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastAlarm;
import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastFeedback;
import com.calviza.lib_common_base.base.model.base.biz.ModelWifiPasswordSet;

import com.un.utila.sp.IStorageSp;

import prefs.SharedPrefsStorage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgrade;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static accessors over key-value storage. Each call creates and opens its own SharedPrefsStorage,
 * and this class holds no state. Values live in one of four places: the shared "sp_config" file, a
 * per-account "sp_config_" + user name file, the "NoNetDevInfo" file, or PwMkvUtil (preview screen
 * mode and share account lists). A getter and its setter must use the same place and the same key
 * text, or the value is not found.
 */
public class BizSpConfig {

    @Deprecated
    public static void resetLastLogin(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Writes empty text instead of removing the key, so getLastLogin afterwards reads back an
        // empty string for this entry rather than finding it absent.
        sp.putString("sp_key_last_login", "");
    }

    /**
     * 删除指定key值的sp缓存
     */
    public static void removeSpValue(final Context context, String spKey) {
        // Only the shared sp_config file is opened, so a key kept in a per-account file, in
        // NoNetDevInfo or in PwMkvUtil is left untouched by this call.
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.remove(spKey);
    }

    /**
     * 清除没有网络设备信息
     *
     * @param context
     */
    public static void clearNoNetDevInfo(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "NoNetDevInfo");
        // Deletes just the PwSearchDev entry; any other keys in the NoNetDevInfo file stay in
        // place.
        sp.remove("PwSearchDev");
    }

    /**
     * 删除分享账号
     */
    public static void deleteDevShareAccount(int userId, int shareUserId) {
        AppLog.i("BizSpConfig [devShareAccount]deleteSpShareSettingAddSearch - userId: " + userId + " shareUserId: " + shareUserId);
        // The list comes back as an ArrayList from Gson or as a fresh empty list, never null, so
        // removing from it below is allowed even when nothing was cached.
        List<PwModDevShareAccount> devShareAccountList = getDevShareAccounts(userId);
        PwModDevShareAccount matchItem = null;
        // Matches on the share account's userId and stops at the first hit, so a duplicated id
        // loses only one copy per call. Example: ids [4, 9, 4] and shareUserId 4 leave [9, 4].
        for (PwModDevShareAccount account : devShareAccountList) {
            if (account.userId == shareUserId) {
                matchItem = account;
                break;
            }
        }
        AppLog.i("BizSpConfig [devShareAccount]deleteSpShareSettingAddSearch - matchItem: " + matchItem);
        if (matchItem != null) {
            devShareAccountList.remove(matchItem);
        }
        // The list is written back whether or not a match was found. When the last account is
        // removed, the empty list is stored as empty text, which getDevShareAccounts turns back
        // into an empty list. A userId below 1 makes the write do nothing.
        setDevShareAccounts(userId, devShareAccountList);
    }

    @Deprecated
    public static Set<String> getAccountHistory(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        Set<String> info = sp.getStringSet("sp_key_account_history");
        return info;
    }

    public static Uri getAccountImage(final Context context, int userId) {
        // Same key prefix as setAccountImage, which names its id accountId, so both must receive
        // the same number. Example: id 12 gives sp_account_img_12.
        String accountImg = "sp_account_img_" + userId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String info = sp.getString(accountImg);
        // A null from storage is returned as null instead of being passed to Uri.parse; any
        // non-null text, even empty, is parsed as a Uri.
        if (info == null) {
            return null;
        }
        return Uri.parse(info);
    }

    public static String getAccountNickname(final Context context, int userId) {
        // Read with getStringValue while setAccountNickname writes with putString; the shared key
        // text, sp_account_nickname_ plus the id, is what links them.
        String nickname = "sp_account_nickname_" + userId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getStringValue(nickname);
    }

    public static String getAdControl(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getString("sp_ad_control");
    }

    public static boolean isAdFree(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getBoolean("sp_ad_free");
    }

    public static boolean isAdIndividualization(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getBoolean("sp_ad_individualization");
    }

    public static int getAiUserUsingAddTime(final Context context, int userId) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // %d in String.format uses the digits of the default locale. setAiUserUsingAddTime formats
        // with the same locale, so both build the same key, such as sp_ai_user_using_add_time-7,
        // as long as the locale does not change between the write and the read.
        return sp.getInt(String.format(Locale.getDefault(), "sp_ai_user_using_add_time-%d", userId));
    }

    /**
     * 帐号告警抑制弹框提示
     *
     * @param context
     * @param userId
     * @return
     */
    public static long getAlarmSuppressionPromptTime(final Context context, int userId) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Uses an underscore before the id, unlike the hyphen keys elsewhere.
        // setAlarmSuppressionPromptTime builds identical text, so user 3 reads and writes
        // sp_key_alarm_suppression_prompt_time_3.
        String spKeyAlarmSuppressionPromptTime = String.format(Locale.getDefault(), "sp_key_alarm_suppression_prompt_time_%d", userId);
        return sp.getLong(spKeyAlarmSuppressionPromptTime);
    }


    /**
     * 获取alexa信息
     *
     * @param context
     * @return
     */
    public static String getAlexaLinkData(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        // The file name comes from the account signed in at call time; if the current user name
        // changes, this reads a different file and data saved earlier is not seen.
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        return sp.getString("sp_alexa_link_data");
    }

    public static int getAppCode(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getIntValue("sp_app_code");
    }

    /**
     * 获取App升级时间
     * 注意：key中没有格式占位符，accountId不参与key的拼接
     *
     * @param context
     * @param accountId 账号ID
     * @return
     */
    public static long getAppUpgradeTime(final Context context, int accountId) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // String.format ignores arguments that the format string does not use, so no exception
        // arises and the key is the same constant text for every id.
        String upgradeTimeName = String.format(Locale.getDefault(), "sp_app_upgrade_time", accountId);
        return sp.getLong(upgradeTimeName);
    }

    public static String getBindFailLog(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        // Kept in the shared file, not per account, so a log saved under one login is still
        // returned after switching users until setBindFailLog overwrites it.
        return sp.getString("sp_key_bind_fail_log");
    }

    /**
     * 绑定设备时用户是否选择国家或州
     *
     * @param context 运行上下文
     * @return 是否选择
     */
    public static boolean isBindSelectCountry(final Context context, int userId) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        String key = String.format(Locale.getDefault(), "sp_key_bind_select_country_%d", userId);
        // Returns the stored boolean through getBoolean, unlike the flags that only test presence,
        // so a stored false reads as false.
        boolean isSelected = sp.getBoolean(key);
        return isSelected;
    }

    public static boolean isBrandUpgradeDialogShowed(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Tests presence only, so once setBrandUpgradeDialogShowed has stored any value, true or
        // false, this returns true.
        return sp.contains("sp_key_brand_upgrade_dialog_showed");
    }

    public static String getCloudFileDownloaded(final Context context, int accountId) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // The getter names its id accountId and setCloudFileDownloaded names it iidh, but both
        // format the same key, so they meet only when given the same number. Example: 8 gives
        // sp_key_cloud_file_downloaded_8.
        String key = String.format(Locale.getDefault(), "sp_key_cloud_file_downloaded_%d", accountId);
        return sp.getStringValue(key);
    }

    /**
     * 当前是否为告警页面
     */
    public static boolean isCurrentAlarmPage(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // The key text, including alerm, is shared with setCurrentAlarmPage; changing it on one
        // side only splits the pair.
        return sp.getBoolean("sp_key_current_alerm_page");
    }

    /**
     * 获取设备录音是否打开标记 true ->  已经开启了 false -> 未开启
     */
    public static boolean isDevAudioEnabled(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Built by plain concatenation, shared with setDevAudioEnabled and removeDevAudioEnabled:
        // device 21 gives sp_key_dev_audio_enabled_21.
        return sp.getBoolean("sp_key_dev_audio_enabled_" + iidh);
    }

    /**
     * 获取设备云存储订单状态
     *
     * @param context
     * @return
     */
    public static String getDeviceCloudOrderState(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        // The key starts with uppercase SP_ while most keys here are lowercase; keys are
        // case-sensitive, so it must match setDeviceCloudOrderState exactly.
        return sp.getStringValue("SP_user_device_cloud_order_state_json");
    }

    public static PwModMultiZoomInfo getDeviceMultiZoomInfo2(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        String key = "sp_key_device_multi_zoom_info_" + iidh;
        String json = sp.getString(key);
        // Missing or empty text returns null before any parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PwModMultiZoomInfo info = null;
        try {
            info = GsonUtils.fromJson(json, PwModMultiZoomInfo.class);
        } catch (Exception e) {
            // A parse failure is logged with the raw text and the entry is deleted, so the next
            // call hits the empty check and returns null instead of failing again.
            AppLog.e("[BizSpConfig]getDeviceMultiZoomInfo() excption, str=[" + json + "]", e);
            sp.remove(key);
        }
        return info;
    }

    /**
     * 获取设备夜视增强购买邀请时间
     *
     * @param context
     * @return
     */
    public static long getDeviceNightVisionEnhanceBuyInviteTime(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        return sp.getLong("sp_key_device_night_vision_enhance_buy_invite_time_" + iidh);
    }

    /**
     * 设备本地升级记录信息
     */
    public static Map<Integer, PwFirmwareUpgradeRecord> getDeviceUpgradeRecords(final Context context, String userName) {
        IStorageSp sp = new SharedPrefsStorage();
        // The file is chosen by the userName argument rather than the signed-in account, so
        // callers can read the records of any account name they pass.
        sp.init(context, "sp_config_" + userName);
        String json = sp.getString("sp_user_device_in_upgrade");
        // Only null counts as absent here; the caller gets null both when nothing is stored and
        // when parsing fails below.
        if (json == null) {
            return null;
        }

        // The anonymous TypeToken subclass carries the generic HashMap<Integer,
        // PwFirmwareUpgradeRecord> type to Gson, which needs it to turn JSON object names back
        // into Integer keys.
        Type type = new TypeToken<HashMap<Integer, PwFirmwareUpgradeRecord>>() {
        }.getType();
        Map<Integer, PwFirmwareUpgradeRecord> records = null;
        try {
            records = GsonUtils.fromJson(json, type);
        } catch (Exception e) {
            Logger3.error("[BizSpConfig]getDeviceUpgrade error, remove data.", e);
            // Corrupt data is dropped so later reads and writes start from an empty state instead
            // of failing on the same text.
            sp.remove("sp_user_device_in_upgrade");
        }
        return records;
    }

    /**
     * 用户是否第一次登录
     */
    @Deprecated
    public static boolean isFirstLogin(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getBoolean("sp_key_firstlogin");
    }

    public static String getSortFunctionList(final Context context, int accountId, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Key order is account, then device. Example: account 5 and device 9 give
        // sp_key_sort_function_list_5_9. setSortFunctionList and removeSortFunctionList repeat
        // this order.
        String name = "sp_key_sort_function_list_" + accountId + "_" + iidh;
        return sp.getString(name);
    }

    /**
     * 获取用户订阅状态
     */
    public static int getGooglePayScriberKey(final Context context, int eqiid, int accountId, String googlePayOrderId) {
        // Concatenating a null order id puts the text null into the key. Example: 3, 9 and order A
        // give sp_google_pay_scriber_key_3_9_A.
        String key = "sp_google_pay_scriber_key_" + eqiid + "_" + accountId + "_" + googlePayOrderId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getIntValue(key);
    }


    /**
     * 获取绑定IPC日志
     *
     * @return 绑定返回值日志
     */
    public static String getIpcBindMacLog(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Uppercase key shared with setIpcBindMacLog; only the most recent res:message text is
        // kept.
        return sp.getString("SP_KEY_IPC_BIND_MAC_LOG");
    }

    public static String getLastLogin(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getString("sp_key_last_login");
    }

    /**
     * 当前帐号最后反馈
     *
     * @param context 上下文
     * @return 反馈内容
     */
    public static ModelBizLastFeedback getLastFeedback(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String info = sp.getString("sp_key_last_feedback");
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing entry gives null. Text that is not
        // valid JSON for ModelBizLastFeedback makes fromJson throw, and nothing here catches it.
        ModelBizLastFeedback feedback = gson.fromJson(info, ModelBizLastFeedback.class);
        return feedback;
    }

    /**
     * 最后订单参数
     */
    public static String getLastOrderParam(final Context context, int iidh, int accountId) {
        // Device comes before account here, the reverse of the sort function keys. Example: device
        // 9 and account 5 give SP_KEY_LAST_ORDER_PARAM_9_5.
        String name = "SP_KEY_LAST_ORDER_PARAM_" + iidh + "_" + accountId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getString(name);
    }

    public static long getUserRefreshDeviceListTime(final Context context, int eqiid) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Hyphen form of the refresh time key; the Underscore variant uses a separate entry. So id
        // 42 can have both ...time-42 and ...time_42, and each getter sees only its own setter's
        // value.
        return sp.getLong(String.format(Locale.getDefault(), "sp_key_user_last_refresh_device_list_time-%d", eqiid));
    }

    /**
     * 带下划线保存的用户最后刷新设备列表时间
     *
     * @param context 上下文
     * @param eqiid   用户ID
     * @return 刷新时间:ms
     */
    public static long getUserRefreshDeviceListTimeUnderscore(final Context context, int eqiid) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getLong(String.format(Locale.getDefault(), "sp_key_user_last_refresh_device_list_time_%d", eqiid));
    }

    public static long getLastTimeZoneSyncIgnoreTime(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getLong("sp_key_last_time_zone_sync_ignore_time");
    }

    /**
     * 获取本地是否缓存设备精准联动检测忽略提醒
     *
     * @param context
     * @param iidh
     * @return
     */
    public static boolean isLinkageAccuracyDetectIgnored(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        // The user name is read once and only picks the file; the key itself holds just the device
        // id.
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        // Presence check, so any value stored by setLinkageAccuracyDetectIgnored, true or false,
        // makes this return true.
        return sp.contains("sp_key_linkage_accuracy_detect_ignore_" + iidh);
    }

    /**
     * 获取通知权限请求时间
     *
     * @param context
     * @return
     */
    public static long getNotificationPermissionRequestTime(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        // Shares its key with removeNotificationPermissionRequest, which deletes the entry.
        return sp.getLong("sp_notification_permission_request");
    }

    /**
     * 获取本地是否显示过三合一入口
     */
    public static boolean isOnvifEntranceFlag(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        // setOnvifEntranceFlag always stores true and removeOnvifEntranceFlag deletes the key, so
        // presence alone carries the flag.
        return sp.contains("sp_key_onvif_entrance_flag_" + iidh);
    }

    /**
     * 枪球进入联动的提醒时间
     *
     * @param context
     * @param iidh
     * @return
     */
    public static long getOpenGunBallLinkageDialogTime(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        return sp.getLong("sp_key_open_gun_ball_linkage_dialog_time_" + iidh);
    }

    /**
     * play预览亮度信息
     *
     * @param iidh       设备ID
     * @param slaveIndex 子设备ID
     * @return 预览状态
     */
    public static int getPresenterPlayBrightModledState(final Context context, int iidh, int slaveIndex) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Two ids joined by hyphens. Example: device 10 and slave 0 give
        // sp_key_presenter_play_function_modledstate_bright-10-0.
        return sp.getInt(String.format(Locale.getDefault(), "sp_key_presenter_play_function_modledstate_bright-%d-%d", iidh, slaveIndex));
    }

    /**
     * 用户是否已接受隐私政策和用户协议
     */
    public static boolean isPrivacyPolicyAccepted(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // setPrivacyPolicyAccepted stores true and none of these methods except removeSpValue with
        // this exact key deletes it, so once accepted this keeps returning true.
        return sp.contains("sp_key_privacy_policy_and_user_agreement");
    }

    public static long getProfileRecordTime(final Context context, int iidh) {
        String key = "sp_profile_record_time_" + iidh;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getLong(key);
    }

    public static Map<Integer, PwFirmwareUpgrade> getPullFwUpgrades(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        String json = sp.getString("sp_user_device_pull_fw_upgrade");

        Map<Integer, PwFirmwareUpgrade> upgrades = null;
        // Null and empty text both skip parsing and fall through to an empty map.
        if (json != null && !json.isEmpty()) {
            Type type = GsonUtils.getMapType(Integer.class, PwFirmwareUpgrade.class);
            try {
                // Only JsonParseException is caught. Gson's syntax errors extend it, but any other
                // runtime exception from parsing goes to the caller.
                upgrades = GsonUtils.fromJson(json, type);
            } catch (JsonParseException e) {
                AppLog.w("[BizSpConfig]getPullFwUpgrade() json parse fail. str=[" + json + "].", e);
                sp.remove("sp_user_device_pull_fw_upgrade");
            }
        }

        // The result is never null, so callers can look up or add entries directly. The new empty
        // map is not stored until setPullFwUpgrades is called.
        if (upgrades == null) {
            upgrades = new HashMap<>();
        }

        return upgrades;
    }

    /**
     * 推送的token
     *
     * @param context mContext
     * @return 推送token值
     */
    public static String getPushToken(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getStringValue("sp_key_push_token");
    }

    public static long getShowAlbumImageEnhanceGuide2(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String key = "sp_key_show_album_image_enhance_guide";
        // The time is kept as text, written by setShowAlbumImageEnhanceGuide with Long.toString
        // and parsed back here. Example: "1500" returns 1500, while "x1" fails, is removed and
        // gives 0.
        String value = sp.getString(key);
        if (!TextUtils.isEmpty(value)) {
            long time = 0L;
            try {
                time = Long.parseLong(value);
                return time;
            } catch (Exception e) {
                AppLog.w("[BizSpConfig]getShowAlbumImageEnhanceGuide() parse fail. str=[" + value + "].", e);
                sp.remove(key);
            }
        }
        // 0 covers a missing, empty or unparsable entry alike.
        return 0L;
    }

    public static int getShowLinkageTipDialog(final Context context, int accountId) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getInt(String.format(Locale.getDefault(), "sp_key_show_linkage_tip_dialog_%d", accountId));
    }

    /**
     * 获取当前屏幕模式，默认为2
     */
    public static int getPreviewScreenMode(int iidh) {
        String key = "key_previewScreenMode_" + iidh;
        // PwMkvUtil returns the default 2 when the key has never been set; setPreviewScreenMode
        // stores any int without a range check.
        return PwMkvUtil.getInt(key, 2);
    }

    public static int getUserUnionFullScreenTip(final Context context, int accountId) {
        String key = "sp_account_user_union_full_screen_tip_" + accountId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getInt(key);
    }

    /**
     * 广告模块是否过单
     */
    public static boolean isAdHideSwitch(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Presence check paired with setAdHideSwitch, which stores a boolean; the stored value
        // itself is not read.
        return sp.contains("sp_ad_hide_switch");
    }

    /**
     * 广告弹出时间
     */
    public static long getAdPopTime(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getLong("sp_ad_pop_time");
    }

    /**
     * 获取广告弹出次数
     */
    public static int getAdPopTimes(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getInt("sp_ad_pop_times");
    }

    public static int getAiDetection(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getInt("sp_ai_detection_" + iidh);
    }

    public static int getAiDetectionFirst(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getInt("sp_ai_detection_first_" + iidh);
    }

    public static boolean isAiDetectionLink(final Context context, int deviceID) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // The parameter is named deviceID here and iidh in setAiDetectionLink, but the key is the
        // same prefix plus that number; only presence is checked.
        return sp.contains("sp_ai_detection_link_" + deviceID);
    }

    /**
     * 获取国家码
     */
    @Deprecated
    public static String getSpCountryCode(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        try {
            // Read inside the try so that any storage or JSON error ends in the catch and returns
            // empty text.
            String serverConfig = sp.getString("sp_key_config_server");
            AppLog.i("BizSpConfig[accountOperate]getSpCountryCode - SP serverConfig: " + serverConfig);
            if (TextUtils.isEmpty(serverConfig)) {
                return "";
            }
            // Expects a JSON object; text that is not an object makes the constructor throw, and
            // the method returns empty text.
            JSONObject profile = new JSONObject(serverConfig);
            JSONArray jaNames = profile.names();
            AppLog.i("BizSpConfig[accountOperate]getSpCountryCode - SP jaNames: " + jaNames);
            if (jaNames == null || jaNames.length() <= 0) {
                return "";
            }
            // Returns the value under the first listed name, not the name itself. Example:
            // {"k":"v"} returns v, and optString converts a non-string value to text.
            return profile.optString(jaNames.optString(0));
        } catch (Exception e) {
            AppLog.e("BizSpConfig[accountOperate]getSpCountryCode - SP Exception: " + e);
        }
        return "";
    }

    public static boolean isCloudTimeHave(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Presence check on the key that setCloudTimeHave writes with a boolean.
        return sp.contains("sp_key_cloud_time_have");
    }

    /**
     * 获取设备消息数量
     *
     * @param context
     * @param iidh
     * @return
     */

    public static int getSeverMessageNum(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        // Counts live in the signed-in user's file, keyed by device, so each account keeps its own
        // count for the same device id.
        return sp.getInt("sp_key_sever_message_num_" + iidh);
    }

    /**
     * 是否开始skills探索
     */
    public static boolean isSkillsExploreSwitch(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        return sp.contains("sp_key_skills_explore_switch_" + iidh);
    }

    /**
     * 缓存的订阅信息
     *
     * @param context context
     * @param iidh    设备ID
     * @param key     订阅查询的key值
     * @return 订阅是否存在
     */

    public static int getSubsDialogSubsHas(final Context context, int iidh, String key) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String keyFormat = String.format(Locale.getDefault(), "sp_key_subs_dialog_subs_has-%d", iidh);
        // No separator is placed between the formatted id and the caller's key. Example: device 5
        // and key m1 give sp_key_subs_dialog_subs_has-5m1. setSubsDialogSubsHas joins them the
        // same way.
        return sp.getIntValue(keyFormat + key);
    }

    public static boolean isSubsRequestAgain(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Presence check on a hyphen key; setSubsRequestAgain stores a boolean under the same
        // formatted text.
        return sp.contains(String.format(Locale.getDefault(), "sp_key_subs_request_again-%d", iidh));
    }

    /**
     * 获取系统消息数量
     *
     * @param context
     * @param iidh
     * @return
     */

    public static int getSystemMessageNum(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        return sp.getInt("sp_key_system_message_num_" + iidh);
    }

    public static String getUserDdbConfigDataMenu(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getString("SP_KEY_USER_DDB_CONFIG_DATA_MENU");
    }

    public static String getUserDdbConfigProductsPlan(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getString("sp_key_user_ddb_config_products_plan");
    }

    @NonNull
    public static List<PwModDevShareAccount> getDevShareAccounts(int shareUserId) {
        // Kept in PwMkvUtil, not in SharedPreferences, and keyed by the owner id; the empty
        // default means nothing is cached.
        String cacheStr = PwMkvUtil.getString("key_devShareAccountList_" + shareUserId, "");
        if (TextUtils.isEmpty(cacheStr)) {
            AppLog.w("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - cacheStr isEmpty, userId: " + shareUserId);
            return new ArrayList<>();
        }
        List<PwModDevShareAccount> devShareAccountList = null;
        try {
            // The ArrayList TypeToken makes Gson build an ArrayList of PwModDevShareAccount, which
            // deleteDevShareAccount relies on when it removes an item.
            devShareAccountList = new Gson().fromJson(cacheStr, new TypeToken<ArrayList<PwModDevShareAccount>>() {
            }.getType());
        } catch (Exception e) {
            // Parse errors are only logged; the bad entry is kept and an empty list is returned.
            AppLog.e("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - Exception: " + e);
        }
        // Gson can also return null for input holding no JSON value, so this guard keeps the
        // @NonNull promise.
        if (devShareAccountList == null) {
            devShareAccountList = new ArrayList<>();
        }
        AppLog.i("BizSpConfig [devShareAccount]getSpShareSettingAddSearch - userId: " + shareUserId + " devShareAccountList: " + devShareAccountList);
        return devShareAccountList;
    }

    /**
     * 提醒下一次流量额度
     *
     * @param context
     * @param iidh
     * @param slaveIndex
     */
    public static int getNextBalanceOfCamera4gTrafficRemind(final Context context, int iidh, int slaveIndex) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Device and slave index joined by hyphens. Example: device 4 and slave 1 give
        // sp_key_the_next_balance_of_camera4g_traffic_remind-4-1.
        return sp.getIntValue(String.format(Locale.getDefault(),
                "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d",
                iidh, slaveIndex));
    }

    /**
     * 获取设备全时变倍档位
     *
     * @param context
     * @param iidh
     * @return
     */
    public static int getDeviceFullTimeZoomGrade(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        // Per-user file, so the same device can keep a different grade for each account.
        return sp.getInt("sp_key_device_full_time_zoom_grade_" + iidh);
    }

    /**
     * 用户设备组信息
     */
    public static String getUserDeviceGroupsInfo(final Context context, String userName) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config_" + userName);
        return sp.getString("sp_key_user_device_groups_info");
    }

    private static String getCurrentUserName() {
        // Every per-account file name is sp_config_ plus this value, read at call time. Example: a
        // user name u1 opens sp_config_u1.
        return AppClient.getInstance().getUserName();
    }

    /**
     * 用户权限标记
     *
     * @param context  上下文
     * @param userName 用户名
     * @param userId   用户id
     * @return 用户权限标记
     */
    public static long getUserRightAbsLastModifyTime(final Context context, String userName, int userId) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Locale.US keeps ASCII digits whatever the device locale is. Example: user name u1 and id
        // 5 give sp_key_user_right_abs_last_modify_time_login_u1_user_5.
        return sp.getLong(String.format(Locale.US, "%s_login_%s_user_%d", "sp_key_user_right_abs_last_modify_time", userName, userId));
    }

    /**
     * 获取视频解码类型
     */
    public static int getVideoDecodeType(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.getInt("sp_key_video_decode_type");
    }

    public static ModelWifiPasswordSet getWifiPasswordSet(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String info = sp.getString("sp_key_wifi_password_set");
        Gson gson = new Gson();
        // A missing entry yields null from fromJson, but text that is not valid JSON for
        // ModelWifiPasswordSet throws out of this method uncaught.
        ModelWifiPasswordSet ws = gson.fromJson(info, ModelWifiPasswordSet.class);
        return ws;
    }

    public static boolean isDeviceUpdateInviteShow(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.contains("sp_device_update_invite_show");
    }

    /**
     * 获取是否不再显示设备夜视增强购买邀请
     *
     * @param context
     * @return
     */
    public static boolean isForbidDeviceNightVisionEnhanceBuyInvite(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        // forbidDeviceNightVisionEnhanceBuyInvite always stores true, so presence means the invite
        // is turned off for that device in the current account.
        return sp.contains("sp_key_forbid_device_night_vision_enhance_buy_invite_" + iidh);
    }

    /**
     * 获取枪球进入联动的拖动提示
     *
     * @param context
     * @return
     */
    public static boolean isGunBallLinkageDragTipShowed(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.contains("sp_gun_ball_linkage_drag_tip_showed");
    }

    /**
     * 当前用户是否有客服消息提示
     *
     * @param context
     * @return
     */
    public static boolean isCustomerServiceMessageTip(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Kept in the shared file but suffixed with the signed-in user name, so each account has
        // its own flag; only presence is tested.
        String key = "sp_key_customer_service_message_tip_" + getCurrentUserName();
        return sp.contains(key);
    }

    /**
     * 枪球合体是否显示过提示
     *
     * @param context 运行上下文
     * @param iidh    性能设备ID
     * @return 是否显示过
     */
    public static boolean isUnitGunBallFoldTipShowed(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String key = String.format(Locale.getDefault(), "sp_unit_gun_ball_fold_tip_showed_%d", iidh);
        // Same format as setUnitGunBallFoldTipShowed, which takes the id as its last argument;
        // presence alone decides the result.
        boolean showed = sp.contains(key);
        return showed;
    }

    /**
     * 获取枪球进入联动的拖动提示
     *
     * @param context
     * @return
     */
    public static boolean isUnitGunLinkageDragTipShowed(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        return sp.contains("sp_unit_gun_linkage_drag_tip_showed_" + iidh);
    }

    /**
     * 枪球合体是否显示过枪本身的Zoom提示
     *
     * @param context 运行上下文
     * @param iidh    性能设备ID
     * @return 枪是否显示过Zoom提示
     */
    public static boolean isUnitGunZoomTipShowed(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String key = "sp_unit_gun_zoom_tip_showed_" + iidh;
        boolean showed = sp.contains(key);
        return showed;
    }

    /**
     * 删除设备录音是否打开状态标记
     */
    public static void removeDevAudioEnabled(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.remove("sp_key_dev_audio_enabled_" + iidh);
    }

    /**
     * 删除排序
     */
    public static void removeSortFunctionList(final Context context, int accountId, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String name = "sp_key_sort_function_list_" + accountId + "_" + iidh;
        // Must repeat the account-then-device order of setSortFunctionList to hit the same entry.
        sp.remove(name);
    }

    /**
     * 删除通知权限请求缓存
     *
     * @param context
     */
    public static void removeNotificationPermissionRequest(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        sp.remove("sp_notification_permission_request");
    }

    /**
     * 删除本地是否显示过三合一入口的标记
     */
    public static void removeOnvifEntranceFlag(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        // Clears the flag that isOnvifEntranceFlag tests, so the entrance counts as not shown
        // again for this account.
        sp.remove("sp_key_onvif_entrance_flag_" + iidh);
    }

    /**
     * 删除设备全时变倍档位
     *
     * @param context
     * @param iidh
     */
    public static void removeDeviceFullTimeZoomGrade(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        // Deletes only from the signed-in user's file; grades saved under other accounts stay.
        sp.remove("sp_key_device_full_time_zoom_grade_" + iidh);
    }

    /**
     * 设置设备夜视增强购买邀请时间
     *
     * @param context
     */
    public static void setDeviceNightVisionEnhanceBuyInviteTime(final Context context, int iidh, long timeMillisecond) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        // The invite time and the forbid flag are separate keys, so setting one leaves the other
        // unchanged.
        sp.putLong("sp_key_device_night_vision_enhance_buy_invite_time_" + iidh, timeMillisecond);
    }

    /**
     * 设置不再显示设备夜视增强购买邀请
     *
     * @param context
     */
    public static void forbidDeviceNightVisionEnhanceBuyInvite(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        sp.putBoolean("sp_key_forbid_device_night_vision_enhance_buy_invite_" + iidh, true);
    }

    /**
     * 账号历史信息
     *
     * @param userInfoMap 存储多个帐号的信息
     */
    @Deprecated
    public static void setAccountHistory(final Context context, Set<String> userInfoMap) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putStringSet("sp_key_account_history", userInfoMap);
    }

    public static void setAccountImage(final Context context, int accountId, String imgUri) {
        String accountImg = "sp_account_img_" + accountId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Kept in the shared file and keyed only by the numeric id, so it is still there after the
        // signed-in user changes.
        sp.putString(accountImg, imgUri);
    }

    /**
     * 缓存账号昵称
     */
    public static void setAccountNickname(final Context context, int accountId, String nickname) {
        String spKey = "sp_account_nickname_" + accountId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putString(spKey, nickname);
    }

    public static void setAdControl(final Context context, String adData) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putString("sp_ad_control", adData);
    }

    public static void setAdFree(final Context context, boolean adData) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_ad_free", adData);
    }

    public static void setAdIndividualization(final Context context, boolean adData) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_ad_individualization", adData);
    }

    /**
     * 设置帐号告警抑制弹框提示
     *
     * @param context
     * @param accountId
     * @param timeStamp
     */
    public static void setAlarmSuppressionPromptTime(final Context context, int accountId, long timeStamp) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String spKeyAlarmSuppressionPromptTime = String.format(Locale.getDefault(), "sp_key_alarm_suppression_prompt_time_%d", accountId);
        sp.putLong(spKeyAlarmSuppressionPromptTime, timeStamp);
    }

    /**
     * 保存alexa信息
     *
     * @param context
     */
    public static void setAlexaLinkData(final Context context, String alexaLinkData) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        sp.putString("sp_alexa_link_data", alexaLinkData);
    }

    public static void setAppCode(final Context context, int path) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putInt("sp_app_code", path);
    }

    /**
     * 设置App升级时间
     * 注意：key中没有格式占位符，accountId不参与key的拼接
     *
     * @param context     上下文
     * @param accountId   账号ID
     * @param upgradeTime 升级时间
     */
    public static void setAppUpgradeTime(final Context context, int accountId, long upgradeTime) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String upgradeTimeName = String.format(Locale.getDefault(), "sp_app_upgrade_time", accountId);
        // Every account writes this one shared entry, so the last write wins for all of them.
        sp.putLong(upgradeTimeName, upgradeTime);
    }

    public static void setBindFailLog(final Context context, String log) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        sp.putString("sp_key_bind_fail_log", log);
    }

    /**
     * 设置绑定设备时用户选择国家或州
     *
     * @param context    运行上下文
     * @param eqiid      用户ID
     * @param isSelected 是否选择
     */
    public static void setBindSelectCountry(final Context context, int eqiid, boolean isSelected) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        String key = String.format(Locale.getDefault(), "sp_key_bind_select_country_%d", eqiid);
        sp.putBoolean(key, isSelected);
    }

    public static void setBrandUpgradeDialogShowed(final Context context, boolean isShowed) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_key_brand_upgrade_dialog_showed", isShowed);
    }

    public static void setCloudFileDownloaded(final Context context, int iidh, String fileName) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String key = String.format(Locale.getDefault(), "sp_key_cloud_file_downloaded_%d", iidh);
        sp.putString(key, fileName);
    }

    /**
     * 当前是否为告警页面
     */
    public static void setCurrentAlarmPage(final Context context, boolean isCurrentAlarmPage) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_key_current_alerm_page", isCurrentAlarmPage);
    }

    /**
     * 设置设备录音是否打开标记
     *
     * @param context 应用上下文
     * @param eqiid   设备互动ID
     * @param enabled 是否开启标记
     */
    public static void setDevAudioEnabled(final Context context, int eqiid, boolean enabled) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // The parameter is named eqiid here and iidh in the getter; only the number matters for
        // the key.
        sp.putBoolean("sp_key_dev_audio_enabled_" + eqiid, enabled);
    }

    /**
     * 设置设备云存储订单状态
     *
     * @param context
     * @param deviceOrderState
     */
    public static void setDeviceCloudOrderState(final Context context, String deviceOrderState) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        sp.putString("SP_user_device_cloud_order_state_json", deviceOrderState);
    }

    public static void setDeviceMultiZoomInfo(final Context context, int iidh, PwModMultiZoomInfo info) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        String key = "sp_key_device_multi_zoom_info_" + iidh;
        // A null info returns without writing or deleting, so any earlier cached value stays
        // readable by getDeviceMultiZoomInfo2.
        if (info == null) {
            return;
        }
        // Serialized with GsonUtils, the same helper the getter parses with.
        sp.putString(key, GsonUtils.toJson(info));
    }

    /**
     * @param context
     * @param isShow
     */
    public static void setDeviceUpdateInviteShow(final Context context, boolean isShow) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_device_update_invite_show", isShow);
    }

    public static void setDeviceUpgradeRecords(final Context context, String userName,
                                               HashMap<Integer, PwFirmwareUpgradeRecord> upgrades) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config_" + userName);
        // Null or empty maps delete the entry instead of storing {}, so getDeviceUpgradeRecords
        // then finds no text and returns null.
        if (upgrades == null || upgrades.isEmpty()) {
            sp.remove("sp_user_device_in_upgrade");
        } else {
            sp.putString("sp_user_device_in_upgrade", GsonUtils.toJson(upgrades));
        }
    }

    /**
     * 设置排序
     */
    public static void setSortFunctionList(final Context context, int accountId, int iidh, String functionListSort) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String name = "sp_key_sort_function_list_" + accountId + "_" + iidh;
        sp.putString(name, functionListSort);
    }

    /**
     * 设置用户订阅状态
     */
    public static void setGooglePayScriberKey(final Context context, int eqiid, int accountId, String googlePayOrderId, int value) {
        String key = "sp_google_pay_scriber_key_" + eqiid + "_" + accountId + "_" + googlePayOrderId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putInt(key, value);
    }

    /**
     * 保存枪球进入联动的拖动提示
     *
     * @param context
     * @param isShowed
     */
    public static void setGunBallLinkageDragTipShowed(final Context context, boolean isShowed) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_gun_ball_linkage_drag_tip_showed", isShowed);
    }

    /**
     * 保存绑定IPC日志，仅记录在本地
     *
     * @param res     绑定返回值
     * @param message 日志
     */
    public static void setIpcBindMacLog(final Context context, String res, String message) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Example: res 0 and message ok store 0:ok; each call replaces the previous log.
        sp.putString("SP_KEY_IPC_BIND_MAC_LOG", res + ":" + message);
    }


    public static void setLastAlarm(final Context context, ModelBizLastAlarm alarm) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        Gson gson = new Gson();
        String info = gson.toJson(alarm);
        sp.putString("sp_key_last_alarm", info);
    }

    /**
     * 设置最后订单参数
     */
    public static void setLastOrderParam(final Context context, int iidh, int accountId, String orderPramInfo) {
        String name = "SP_KEY_LAST_ORDER_PARAM_" + iidh + "_" + accountId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putString(name, orderPramInfo);
    }

    /**
     * 保存用户最后刷新设备列表的时间
     *
     * @param context 上下文
     * @param eqiid   用户ID
     * @param timeMs  刷新时间:ms
     */
    public static void setUserRefreshDeviceListTime(final Context context, int eqiid, long timeMs) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Writes the hyphen key read by getUserRefreshDeviceListTime.
        sp.putLong(String.format(Locale.getDefault(), "sp_key_user_last_refresh_device_list_time-%d", eqiid), timeMs);
    }

    /**
     * 带下划线保存的用户最后刷新设备列表时间
     *
     * @param context 上下文
     * @param eqiid   用户ID
     * @param timeMs  刷新时间:ms
     */
    public static void setUserRefreshDeviceListTimeUnderscore(final Context context, int eqiid, long timeMs) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Writes the underscore key read by getUserRefreshDeviceListTimeUnderscore; the two times
        // are stored independently.
        sp.putLong(String.format(Locale.getDefault(), "sp_key_user_last_refresh_device_list_time_%d", eqiid), timeMs);
    }

    public static void setLastTimeZoneSyncIgnoreTime(final Context context, long timeMs) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putLong("sp_key_last_time_zone_sync_ignore_time", timeMs);
    }

    /**
     * 设置本地是否缓存设备精准联动检测忽略提醒
     *
     * @param context
     * @param iidh
     */
    public static void setLinkageAccuracyDetectIgnored(final Context context, int iidh, boolean isIgnored) {
        IStorageSp sp = new SharedPrefsStorage();
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        sp.putBoolean("sp_key_linkage_accuracy_detect_ignore_" + iidh, isIgnored);
    }

    /**
     * 保存用户最后查询设备列表的时间
     *
     * @param context 上下文
     * @param eqiid   用户ID
     * @param timeM   查询时间:ms
     */
    public static void setUserQueryDeviceListTime(final Context context, int eqiid, long timeM) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Example: id 42 gives sp_key_user_query_device_list_time-42, an entry separate from both
        // refresh time keys.
        sp.putLong(String.format(Locale.getDefault(), "sp_key_user_query_device_list_time-%d", eqiid), timeM);
    }

    public static void setNotificationPermissionRequestTime(final Context context, long time) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config");
        sp.putLong("sp_notification_permission_request", time);
    }

    /**
     * 设置本地已显示过三合一入口
     *
     * @param context
     * @param iidh
     */
    public static void setOnvifEntranceFlag(final Context context, int iidh) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        // Always stores true; the flag has no false state, and removeOnvifEntranceFlag is how it
        // is cleared.
        sp.putBoolean("sp_key_onvif_entrance_flag_" + iidh, true);
    }

    /**
     * 枪球进入联动的提醒时间
     *
     * @param context
     * @param iidh
     */
    public static void setOpenGunBallLinkageDialogTime(final Context context, int iidh, long timeMillisecond) {
        IStorageSp sp = new SharedPrefsStorage();
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        sp.putLong("sp_key_open_gun_ball_linkage_dialog_time_" + iidh, timeMillisecond);
    }

    public static void setPrivacyPolicyAccepted(final Context context) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Stores true; only the key's presence is read back by isPrivacyPolicyAccepted.
        sp.putBoolean("sp_key_privacy_policy_and_user_agreement", true);
    }

    public static void setProfileRecordTime(final Context context, int iidh, long timeMs) {
        String key = "sp_profile_record_time_" + iidh;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putLong(key, timeMs);
    }

    public static void setCustomerServiceMessageTip(final Context context, boolean isCustomerServiceMessageTip) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // The user name read here must match the one when isCustomerServiceMessageTip runs, or
        // that check looks at another key.
        String key = "sp_key_customer_service_message_tip_" + getCurrentUserName();
        sp.putBoolean(key, isCustomerServiceMessageTip);
    }

    public static void setPullFwUpgrades(final Context context, Map<Integer, PwFirmwareUpgrade> upgrades) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());

        // Null or empty maps remove the entry, and getPullFwUpgrades then returns a new empty map,
        // so an empty map reads back the same without {} being stored.
        if (upgrades != null && !upgrades.isEmpty()) {
            // The same map Type as in the getter tells Gson the Integer key and PwFirmwareUpgrade
            // value types for writing.
            Type type = GsonUtils.getMapType(Integer.class, PwFirmwareUpgrade.class);
            sp.putString("sp_user_device_pull_fw_upgrade", GsonUtils.toJson(upgrades, type));
        } else {
            sp.remove("sp_user_device_pull_fw_upgrade");
        }
    }

    /**
     * 推送的token
     *
     * @param context mContext
     * @param token   推送token值
     */
    public static void setPushToken(final Context context, String token) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putString("sp_key_push_token", token);
    }

    public static void setShowAlbumImageEnhanceGuide(final Context context, long timestamp) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Saved as decimal text rather than as a long; getShowAlbumImageEnhanceGuide2 parses it
        // back with Long.parseLong.
        sp.putString("sp_key_show_album_image_enhance_guide", Long.toString(timestamp));
    }

    public static void setShowLinkageTipDialog(final Context context, int accountId, int value) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putInt(String.format(Locale.getDefault(), "sp_key_show_linkage_tip_dialog_%d", accountId), value);
    }

    /**
     * 设置当前屏幕模式
     *
     * @param iidh
     * @param mode 屏幕比例模式
     */
    public static void setPreviewScreenMode(int iidh, int mode) {
        String key = "key_previewScreenMode_" + iidh;
        // Goes to the PwMkvUtil store, not the sp_config file, so removeSpValue cannot clear it.
        PwMkvUtil.setInt(key, mode);
    }

    public static void setUserUnionFullScreenTip(final Context context, int accountId, int value) {
        String key = "sp_account_user_union_full_screen_tip_" + accountId;
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putInt(key, value);
    }

    public static void setAdHideSwitch(final Context context, boolean isAdHideSwitch) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_ad_hide_switch", isAdHideSwitch);
    }

    /**
     * 广告隐藏开关是否显示
     */
    public static void setAdHideSwitchVisibility(final Context context, boolean isVisibility) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_ad_hide_switch_visibility", isVisibility);
    }

    /**
     * 广告弹出时间
     */
    public static void setAdPopTime(final Context context, long timeMillis) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putLong("sp_ad_pop_time", timeMillis);
    }

    /**
     * 广告弹出次数
     */
    public static void setAdPopTimes(final Context context, int times) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putInt("sp_ad_pop_times", times);
    }

    public static void setAiDetection(final Context context, int iidh, int aiDetection) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putInt("sp_ai_detection_" + iidh, aiDetection);
    }

    public static void setAiDetectionFirst(final Context context, int iidh, int aiDetection) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putInt("sp_ai_detection_first_" + iidh, aiDetection);
    }

    public static void setAiDetectionLink(final Context context, int iidh, boolean aiDetection) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_ai_detection_link_" + iidh, aiDetection);
    }

    public static void setAiUserUsingAddTime(final Context context, int iidh, int timestramp) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // The int parameter goes into the same hyphen key as getAiUserUsingAddTime, which names
        // its id userId.
        sp.putInt(String.format(Locale.getDefault(), "sp_ai_user_using_add_time-%d", iidh), timestramp);
    }

    public static void setAlarmVoiceList(final Context context, int iidh, String alarmVoiceList) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Plain concatenation: device 6 gives sp_alarm_voice_list_6.
        sp.putString("sp_alarm_voice_list_" + iidh, alarmVoiceList);
    }

    public static void setCloudTimeHave(final Context context, boolean content) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean("sp_key_cloud_time_have", content);
    }

    /**
     * 设置设备消息数量
     *
     * @param context
     * @param iidh
     * @param count
     */
    public static void setSeverMessageNum(final Context context, int iidh, int count) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        // One count per device in the signed-in user's file; another account's file does not hold
        // these counts.
        sp.putInt("sp_key_sever_message_num_" + iidh, count);
    }

    /**
     * 设置是否开始skills探索
     */
    public static void setSkillsExploreSwitch(final Context context, int iidh, boolean isSkillsExploreSwitch) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        sp.putBoolean("sp_key_skills_explore_switch_" + iidh, isSkillsExploreSwitch);
    }

    /**
     * 存储SubsDialog的订阅信息
     *
     * @param context      context
     * @param iidh         设备ID
     * @param key          订阅查询的key值
     * @param subscription 订阅是否存在
     */
    public static void setSubsDialogSubsHas(final Context context, int iidh, String key, int subscription) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String setKey = String.format(Locale.getDefault(), "sp_key_subs_dialog_subs_has-%d", iidh);
        // Joined like getSubsDialogSubsHas: the formatted prefix with the id, then the caller's
        // key with no separator.
        sp.putInt(setKey + key, subscription);
    }

    public static void setSubsRequestAgain(final Context context, int iidh, boolean isAgain) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putBoolean(String.format(Locale.getDefault(), "sp_key_subs_request_again-%d", iidh), isAgain);
    }

    /**
     * 设置系统消息数量
     *
     * @param context
     * @param iidh
     * @param count
     */

    public static void setSystemMessageNum(final Context context, int iidh, int count) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context.getApplicationContext(), "sp_config_" + getCurrentUserName());
        sp.putInt("sp_key_system_message_num_" + iidh, count);
    }

    public static void setUserDdbConfigDataMenu(final Context context, String value) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putString("SP_KEY_USER_DDB_CONFIG_DATA_MENU", value);
    }

    /**
     * 设置套餐数据
     */
    public static void setUserDdbConfigProductsPlan(final Context context, String value) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putString("sp_key_user_ddb_config_products_plan", value);
    }

    public static void setDevShareAccounts(int shareUserId, @NonNull List<PwModDevShareAccount> devShareAccountList) {
        AppLog.i("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId: " + shareUserId + " devShareAccountList: " + devShareAccountList);
        // Ids below 1 are rejected before anything is written, leaving any stored list unchanged.
        if (shareUserId < 1) {
            AppLog.w("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - userId < 1");
            return;
        }

        String cacheStr = null;
        try {
            // An empty list is stored as empty text instead of JSON []; getDevShareAccounts treats
            // empty text as an empty list, so the result is the same.
            cacheStr = devShareAccountList.isEmpty() ? "" : new Gson().toJson(devShareAccountList, new TypeToken<ArrayList<PwModDevShareAccount>>() {
            }.getType());
        } catch (Exception e) {
            AppLog.e("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - Exception: " + e);
        }
        // cacheStr stays null only when serialization threw; then nothing is written and the old
        // list remains.
        if (cacheStr == null) {
            AppLog.w("BizSpConfig [devShareAccount]setSpShareSettingAddSearch - cacheStr is null");
            return;
        }
        // Replaces the whole cached list for this owner id in one write.
        PwMkvUtil.setString("key_devShareAccountList_" + shareUserId, cacheStr);
    }

    /**
     * 提醒下一次流量额度
     *
     * @param context
     * @param iidh
     * @param slaveIndex
     * @param nextBalance
     */
    public static void setNextBalanceOfCamera4gTrafficRemind(final Context context, int iidh, int slaveIndex, int nextBalance) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Must use the same format and argument order as the getter: device first, then slave
        // index.
        sp.putInt(String.format(Locale.getDefault(),
                "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d",
                iidh, slaveIndex), nextBalance);
    }

    /**
     * 保存枪球合体是否显示过提示
     *
     * @param context   运行上下文
     * @param isShowed  是否显示过
     * @param eqpiidglb 性能设备全局ID
     */
    public static void setUnitGunBallFoldTipShowed(final Context context, boolean isShowed, int eqpiidglb) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // The id comes last in this setter's parameters but fills the same %d as in
        // isUnitGunBallFoldTipShowed.
        String key = String.format(Locale.getDefault(), "sp_unit_gun_ball_fold_tip_showed_%d", eqpiidglb);
        sp.putBoolean(key, isShowed);
    }

    /**
     * 保存枪球进入联动的拖动提示
     *
     * @param context
     * @param isShowed
     */
    public static void setUnitGunLinkageDragTipShowed(final Context context, boolean isShowed, int eqpiidglb) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Same prefix and id as isUnitGunLinkageDragTipShowed, which checks presence only, not the
        // stored boolean.
        sp.putBoolean("sp_unit_gun_linkage_drag_tip_showed_" + eqpiidglb, isShowed);
    }

    /**
     * 保存枪球合体时是否显示过Zoom提示
     *
     * @param context   运行上下文
     * @param isShowed  枪是否显示过Zoom提示
     * @param eqpiidglb 性能设备全局ID
     */
    public static void setUnitGunZoomTipShowed(final Context context, boolean isShowed, int eqpiidglb) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        String key = "sp_unit_gun_zoom_tip_showed_" + eqpiidglb;

        sp.putBoolean(key, isShowed);
    }

    /**
     * 保存设备全时变倍档位
     *
     * @param context
     * @param iidh
     * @param grade
     */
    public static void setDeviceFullTimeZoomGrade(final Context context, int iidh, int grade) {
        IStorageSp sp = new SharedPrefsStorage();
        String userName = getCurrentUserName();
        sp.init(context.getApplicationContext(), "sp_config_" + userName);
        // Per-user entry, read by getDeviceFullTimeZoomGrade and deleted by
        // removeDeviceFullTimeZoomGrade.
        sp.putInt("sp_key_device_full_time_zoom_grade_" + iidh, grade);
    }

    /**
     * 设置用户设备组的信息
     *
     * @param context  应用上下文
     * @param userName 用户账号
     * @param value    设备组信息
     */
    public static void setUserDeviceGroupsInfo(final Context context, String userName, String value) {
        IStorageSp sp = new SharedPrefsStorage();
        // The file comes from the passed userName, not the signed-in account, matching
        // getUserDeviceGroupsInfo.
        sp.init(context, "sp_config_" + userName);
        sp.putString("sp_key_user_device_groups_info", value);
    }

    /**
     * 用户权限标记
     *
     * @param context  上下文
     * @param userName 用户名
     * @param userId   用户id
     * @param flag     用户权限标记
     */
    public static void setUserRightAbsLastModifyTime(final Context context, String userName, int userId, long flag) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        // Must repeat the getter's Locale.US format and argument order, user name then id, to
        // address the same entry.
        sp.putLong(String.format(Locale.US, "%s_login_%s_user_%d", "sp_key_user_right_abs_last_modify_time", userName, userId), flag);
    }

    /**
     * 设置解码类型
     */
    public static void setVideoDecodeType(final Context context, int type) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        sp.putInt("sp_key_video_decode_type", type);
    }

    public static void setWifiPasswordSet(final Context context, ModelWifiPasswordSet ws) {
        IStorageSp sp = new SharedPrefsStorage();
        sp.init(context, "sp_config");
        Gson gson = new Gson();
        // Stored as JSON text, which getWifiPasswordSet decodes back into ModelWifiPasswordSet.
        String info = gson.toJson(ws);
        sp.putString("sp_key_wifi_password_set", info);
    }

}
