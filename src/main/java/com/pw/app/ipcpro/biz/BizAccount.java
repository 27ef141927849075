/*
 * Keeps account login state in MMKV key-value storage: the last login record as JSON, a login
 * history list as JSON, and flags for auto-login and first login. Data held by the older
 * BizSpConfig preferences is migrated on first read. A read flag is set for each kind of data, so
 * the old store is skipped once that flag is set. Login history is also held in CacheManager under
 * the same key as its MMKV string, and saves update both. logout shuts down playback,
 * repositories, push registration, SDK state, the DB thread pool and Retrofit in a fixed order.
 */
package com.pw.app.ipcpro.biz;

import app.storage.MmkvUtil;

import app.log2.Logger3;

import app.convert.CollectUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calviza.lib_common_base.base.model.account.ModAccountLastLogin;
import com.calviza.lib_common_base.base.model.account.ModAccountOldLastLogin;
import com.calviza.lib_common_base.base.repo.device.DataRepoCloudPurchases;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.app.ipcpro.model.datarepo.user.DataRepoClientInfo;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;
import com.un.componentax.utils.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import net.renladex.RetrofitManager;
import threading.DbThreadPool;

public class BizAccount {

    private static final String KEY_LAST_LOGIN = "key_accountLastLoginData";

    /**
     * Used both as the MMKV key for the history JSON and as the CacheManager key for the in-memory
     * list.
     */
    private static final String KEY_LAST_LOGIN_HISTORY = "key_accountLoginHistoryData";

    /**
     * Set to true before the old history is parsed, so that migration runs at most once, even if
     * the old data yields nothing.
     */
    private static final String KEY_OLD_LAST_LOGIN_HISTORY_READ_FLAG = "key_accountLoginOldHistoryReadFlag";

    private static final String KEY_OLD_LAST_LOGIN_READ_FLAG = "key_accountOldLastLoginReadFlag";

    /**
     * Read with a default of true, so auto-login counts as on until something writes false.
     */
    private static final String KEY_AUTO_ACCOUNT_LOGIN = "key_isAutoAccountLoginFlag";

    private static final String KEY_IS_FIRST_LOGIN = "key_isFirstLoginFlag";

    public static String getAccountNoPrefix(String account) {
        return AccountClient.checkGetAccountNoPrefix(account);
    }

    /**
     * Returns the stored last login, or the result of the one-time migration when the MMKV string
     * is empty. After a successful parse, autoLogin is replaced by the separate flag, so
     * disableAccountAutoLogin takes effect without rewriting the JSON. Malformed JSON gives null.
     */
    public static ModAccountLastLogin getAccountLastLoginData() {
        String jsonString = MmkvUtil.getString(KEY_LAST_LOGIN);
        if (TextUtils.isEmpty(jsonString)) {
            Logger3.debug("[BizAccount][accountOperate]getAccountLastLoginData - jsonString is empty");
            return migrateOldAccountLastLogin();
        }

        ModAccountLastLogin result;
        try {
            result = GsonUtils.fromJson(jsonString, ModAccountLastLogin.class);
            if (result != null) {
                result.setAutoLogin(isAccountAutoLogin());
                // A stored last login means a login has already happened, so the first-login flag
                // is cleared.
                setAccountFirstLogin(false);
            }
        } catch (JsonSyntaxException e) {
            Logger3.error("[BizAccount][accountOperate]getAccountLastLoginData - JsonSyntaxException: " + e);
            result = null;
        }
        return result;
    }

    /**
     * Reads the last login stored in the old preferences once, converts it and stores it in the new format.
     */
    public static ModAccountLastLogin migrateOldAccountLastLogin() {
        boolean isOldHadRead = MmkvUtil.getBoolean(KEY_OLD_LAST_LOGIN_READ_FLAG);
        Logger3.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - isOldHadRead: " + isOldHadRead);
        if (isOldHadRead) {
            return null;
        }

        String jsonString = BizSpConfig.getLastAccountJsonStr(AppContext.getAppContext());
        Logger3.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - getLastAccountJsonStr isEmpty: " + TextUtils.isEmpty(jsonString));
        // The flag is set and the old entry cleared before parsing, so a malformed old value is
        // dropped instead of being retried on every call.
        MmkvUtil.putBoolean(KEY_OLD_LAST_LOGIN_READ_FLAG, true);
        BizSpConfig.clearLastAccount(AppContext.getAppContext());

        ModAccountLastLogin lastLogin = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject checkObj = new JSONObject(jsonString);
                // The old format is recognised by its "lastLoginType" key. Its account, password
                // and auto-login fields are copied into the new model; any other JSON is parsed
                // directly as the new model.
                if (checkObj.has("lastLoginType")) {
                    ModAccountOldLastLogin oldData = GsonUtils.fromJson(jsonString, ModAccountOldLastLogin.class);
                    Logger3.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - before third, oldData present: " + (oldData != null));
                    if (oldData != null) {
                        lastLogin = new ModAccountLastLogin();
                        lastLogin.setAccount(oldData.getLastAccount());
                        lastLogin.setPassword(oldData.getLastPsw());
                        lastLogin.setAutoLogin(oldData.isAutoLogin());
                    }
                } else {
                    ModAccountLastLogin data = GsonUtils.fromJson(jsonString, ModAccountLastLogin.class);
                    Logger3.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - after third, lastLogin present: " + (data != null));
                    lastLogin = data;
                }
            } catch (Exception e) {
                Logger3.error("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - Exception: " + e);
            }
        }
        Logger3.info("[BizAccount][accountOperate]checkGetAccountOldLastLoginData - lastLogin present: " + (lastLogin != null));

        // A migrated record is written to KEY_LAST_LOGIN, so the next read takes the normal path.
        // With nothing to migrate, auto-login is turned off.
        if (lastLogin != null) {
            setAccountLastLoginData(lastLogin);
        } else {
            setAccountAutoLogin(false);
        }
        return lastLogin;
    }

    /**
     * The auto-login and first-login flags are written before serialising, so they change even
     * when the JSON comes out empty and nothing is stored.
     */
    public static void setAccountLastLoginData(@NonNull ModAccountLastLogin dataLastLogin) {
        try {
            setAccountAutoLogin(dataLastLogin.isAutoLogin());
            setAccountFirstLogin(false);
            String jsonString = GsonUtils.toJson(dataLastLogin);
            if (TextUtils.isEmpty(jsonString)) {
                Logger3.debug("[BizAccount][accountOperate]setAccountLastLoginData - jsonString is empty");
                return;
            }
            MmkvUtil.putString(KEY_LAST_LOGIN, jsonString);
            Logger3.info("[BizAccount][accountOperate]setAccountLastLoginData - SUCCESS");
        } catch (JsonSyntaxException e) {
            Logger3.error("[BizAccount][accountOperate]setAccountLastLoginData - JsonSyntaxException: " + e);
        }
    }

    public static void disableAccountAutoLogin() {
        setAccountAutoLogin(false);
    }

    public static void clearAccountLastLogin() {
        // The empty string sends getAccountLastLoginData into migration, which returns null once
        // the old-read flag is set.
        MmkvUtil.putString(KEY_LAST_LOGIN, "");
    }

    /**
     * Reads the account history stored in the old preferences once and turns it into timestamped entries.
     */
    public static List<PwModBaseGenericsData<String>> migrateOldAccountLoginHistory() {
        boolean isOldHadRead = MmkvUtil.getBoolean(KEY_OLD_LAST_LOGIN_HISTORY_READ_FLAG);
        Logger3.info("[BizAccount][accountOperate]checkGetAccountLoginOldHistoryData - isOldHadRead: " + isOldHadRead);
        if (isOldHadRead) {
            return null;
        }

        Set<String> oldSet = BizSpConfig.getAccountHistory(AppContext.getAppContext());
        Logger3.info("[BizAccount][accountOperate]checkGetAccountLoginOldHistoryData - oldSet: " + oldSet);
        MmkvUtil.putBoolean(KEY_OLD_LAST_LOGIN_HISTORY_READ_FLAG, true);
        // The old history is cleared right after the flag is set, so these entries exist only in
        // the returned list until the caller saves them.
        BizSpConfig.setAccountHistory(AppContext.getAppContext(), null);
        if (oldSet != null && !oldSet.isEmpty()) {
            List<PwModBaseGenericsData<String>> resultList = new ArrayList<>();
            // Each entry gets a timestamp counting up from 1000 in the Set's iteration order, for
            // example 1000, 1001 and 1002 for three accounts. Skipped empty strings use up no
            // timestamp.
            long timestamp = 1000L;
            for (String item : oldSet) {
                if (!TextUtils.isEmpty(item)) {
                    PwModBaseGenericsData<String> data = new PwModBaseGenericsData<>(item);
                    data.timestamp = timestamp;
                    resultList.add(data);

                    ++timestamp;
                }
            }
            return resultList;
        }
        return null;
    }

    @NonNull
    public static List<PwModBaseGenericsData<String>> getAccountLoginHistoryData() {
        // Unsorted, in stored order.
        return loadAccountLoginHistory(false);
    }

    @NonNull
    public static List<PwModBaseGenericsData<String>> loadAccountLoginHistory(boolean isSort) {
        // Builds a new mutable list from the stored JSON and merges in any entries migrated from
        // the old store. It is empty when nothing is stored or parsing throws.
        String jsonString = MmkvUtil.getString(KEY_LAST_LOGIN_HISTORY);
        Logger3.info("[BizAccount][accountOperate]getAccountLoginHistoryData - isSort: " + isSort + ", jsonString: " + jsonString);
        // Migration is attempted on every load but returns null after the first time, so the merge
        // below normally does nothing.
        List<PwModBaseGenericsData<String>> oldList = migrateOldAccountLoginHistory();
        List<PwModBaseGenericsData<String>> resultList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                List<PwModBaseGenericsData<String>> dataList = GsonUtils.fromJson(jsonString, new TypeToken<List<PwModBaseGenericsData<String>>>() {
                }.getType());
                Logger3.info("[BizAccount][accountOperate]getAccountLoginHistoryData - dataList: " + dataList);
                if (!CollectUtil.isListEmpty(dataList)) {
                    resultList.addAll(dataList);
                }
            }

            // Merge migrated old entries that are not already in the stored history
            if (!CollectUtil.isListEmpty(oldList)) {
                if (resultList.isEmpty()) {
                    resultList.addAll(oldList);
                } else {
                    // For each stored entry, old entries with the same account string
                    // (case-sensitive) and null entries are removed. For example, stored [a] and
                    // old [a, b] leave old as [b], and the result is [a, b].
                    for (PwModBaseGenericsData<String> item : resultList) {
                        oldList.removeIf(data -> data == null || TextUtils.equals(item.data, data.data));
                    }
                    resultList.addAll(oldList);
                }
                // The merged list is persisted because the old store has already been cleared and
                // will not be read again.
                setAccountLoginHistoryData(resultList);
            }

        } catch (JsonSyntaxException e) {
            Logger3.error("[BizAccount][accountOperate]getAccountLoginHistoryData - JsonSyntaxException: " + e);
        }
        if (isSort) {
            // The order comes from the element type's natural ordering.
            Collections.sort(resultList);
        }
        return resultList;
    }

    public static void setAccountLoginHistoryData(@NonNull List<PwModBaseGenericsData<String>> dataList) {
        Logger3.info("[BizAccount][accountOperate]setAccountLoginHistoryData - dataList: " + dataList);
        try {
            // An empty list is stored as "" rather than "[]". The loader treats both as no
            // history.
            if (dataList.isEmpty()) {
                MmkvUtil.putString(KEY_LAST_LOGIN_HISTORY, "");
                return;
            }
            String jsonString = GsonUtils.toJson(dataList);
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            MmkvUtil.putString(KEY_LAST_LOGIN_HISTORY, jsonString);
        } catch (JsonSyntaxException e) {
            Logger3.error("[BizAccount][accountOperate]setAccountLoginHistoryData - JsonSyntaxException: " + e);
        }
    }

    /**
     * Moves an account to the end of the history and saves it to the cache and to storage. It uses
     * the cached list when one exists, changing that same object in place; otherwise it loads from
     * storage. Matches are removed case-insensitively too, so adding "User@x" replaces an existing
     * "user@x". An empty account is ignored. Any exception, including a failed cast of the cache
     * entry, is logged and the add is lost.
     */
    public static void addAccountLoginHistory(@NonNull PwModBaseGenericsData<String> item) {
        if (TextUtils.isEmpty(item.data)) {
            return;
        }
        try {
            List<PwModBaseGenericsData<String>> dataList;
            Object lruCacheObj = CacheManager.get(KEY_LAST_LOGIN_HISTORY);
            if (lruCacheObj != null) {
                dataList = (List<PwModBaseGenericsData<String>>) lruCacheObj;
            } else {
                dataList = getAccountLoginHistoryData();
            }
            if (dataList.isEmpty()) {
                dataList.add(item);
            } else {
                // Drop null entries and any existing entry for the same account before re-adding it
                dataList.removeIf(data -> data == null
                        || TextUtils.equals(item.data, data.data)
                        || CollectUtil.equalsIgnoreCaseNonNull(item.data, data.data));
                dataList.add(item);
            }
            // Writing through saveAccountLoginHistory keeps the cached list and the MMKV JSON the
            // same.
            saveAccountLoginHistory(dataList);

        } catch (Exception e) {
            Logger3.error("[BizAccount][accountOperate]addAccountLoginHistoryData - lruCache Exception: " + e);
        }
    }

    public static void saveAccountLoginHistory(@NonNull List<PwModBaseGenericsData<String>> dataList) {
        // The cache is updated first, so cached readers see the new list even if serialisation
        // then fails.
        CacheManager.put(KEY_LAST_LOGIN_HISTORY, dataList);
        setAccountLoginHistoryData(dataList);
    }

    @NonNull
    public static List<PwModBaseGenericsData<String>> getAccountLoginHistoryDataWithCache() {
        List<PwModBaseGenericsData<String>> dataList = null;
        try {
            Object lruCacheObj = CacheManager.get(KEY_LAST_LOGIN_HISTORY);
            Logger3.info("[BizAccount][accountOperate]getAccountLoginHistoryDataWithCache - lruCache, object: " + lruCacheObj);
            if (lruCacheObj != null) {
                dataList = (List<PwModBaseGenericsData<String>>) lruCacheObj;
                Logger3.info("[BizAccount][accountOperate]getAccountLoginHistoryDataWithCache - lruCache, dataList: " + dataList);
            } else {
                dataList = getAccountLoginHistoryData();
                // Caching the loaded instance means later calls and addAccountLoginHistory share
                // this list rather than reparsing the JSON.
                CacheManager.put(KEY_LAST_LOGIN_HISTORY, dataList);
            }
        } catch (Exception e) {
            Logger3.error("[BizAccount][accountOperate]getAccountLoginHistoryDataWithCache - lruCache Exception: " + e);
        }
        if (dataList != null) {
            Collections.sort(dataList);
        } else {
            dataList = new ArrayList<>();
        }

        Logger3.info("[BizAccount][accountOperate]getAccountLoginHistoryDataWithCache - dataList: " + dataList);
        return dataList;
    }

    @NonNull
    public static String getLatestLoginUserName2() {
        return AppClient.getInstance().getLatestLoginUserName();
    }

    /**
     * Streams are stopped and players destroyed before anything else is released. Auto-login is
     * disabled, so a later getAccountLastLoginData reports autoLogin false. Repositories are then
     * cleared. Push unregistration and SDK uninit come next. The SDK user logout is followed by
     * the DB thread pool shutdown, and Retrofit is released last.
     */
    public static void logout(Context context) {
        boolean isLocal = PwSdk.PwModuleSystem.isLocalMode();
        Logger3.info("[BizAccount][accountOperate]logout - isLocal: " + isLocal);
        PwPlayManager.getInstance().stopAllStream();
        PwPlayManager.getInstance().destroyAllPlayer();
        PwPlayManager.getInstance().release();

        disableAccountAutoLogin();

        DataRepoDeviceTimeScale.clearInstance();
        DataRepoDevice.clearInstance();
        DataRepoAlarm.clearInstance();
        DataRepoMessageList.clearInstance();
        DataRepoDeviceUpgrade.clearInstance();
        // Only in non-local mode: group data is saved before its instance is cleared, so clearing
        // does not discard it.
        if (!isLocal) {
            DataRepoGroup.getInstance().save(context);
            DataRepoGroup.clearInstance();
        }

        RepoManager.releaseAlarmPictureRepo();
        RepoManager.clearRecordRepo();

        // Retry once if unregistering the push token fails
        if (!isLocal) {
            // A false return counts as failure and is retried once. A second failure is ignored,
            // and logout goes on.
            if (!PwSdk.PwModuleUser.unregisterPushToken()) {
                PwSdk.PwModuleUser.unregisterPushToken();
            }
        }
        BizSpConfig.setDeviceUpdateInviteShow(context, false);

        PwSdk.PwModuleSystem.setUnInitStatus();
        DeviceBindHelper.resetLastAbsModifyTime();
        DataRepoClientInfo.clearInstance();
        DataRepoCloudPurchases.clearInstance();

        PwSdkManager.getInstance().clearCacheForLogout();
        DeviceManager.userLogout();
        PwSdk.PwModuleUser.logout();
        DbThreadPool.shutdown();

        RetrofitManager.release();
    }

    /**
     * Defaults to true when never written, so an install with no stored flag counts as auto-login
     * enabled.
     */
    public static boolean isAccountAutoLogin() {
        boolean isAutoLogin = MmkvUtil.getBoolean(KEY_AUTO_ACCOUNT_LOGIN, true);
        Logger3.debug("[BizAccount][accountOperate]isAccountAutoLogin - isAutoLogin: " + isAutoLogin);
        return isAutoLogin;
    }

    public static void setAccountAutoLogin(boolean autoLogin) {
        Logger3.info("[BizAccount][accountOperate]setAccountAutoLogin - isAutoLogin: " + autoLogin);
        MmkvUtil.putBoolean(KEY_AUTO_ACCOUNT_LOGIN, autoLogin);
    }

    public static boolean isAccountFirstLogin() {
        // When MMKV still has the default true, the old preferences' first-login value is used and
        // copied into MMKV. For example, if MMKV is unset and the old store says false, false is
        // written, setPrivacyPolicy is called and false is returned; later calls read false
        // directly. While the old store says true, each call checks it again.
        boolean isAccountFirstLogin = MmkvUtil.getBoolean(KEY_IS_FIRST_LOGIN, true);
        Logger3.info("[BizAccount][accountOperate]isAccountFirstLogin - 1 isAccountFirstLogin: " + isAccountFirstLogin);
        if (isAccountFirstLogin) {
            isAccountFirstLogin = BizSpConfig.getFirstLogin(AppContext.getAppContext());
            setAccountFirstLogin(isAccountFirstLogin);
            if (!isAccountFirstLogin) {
                BizSpConfig.setPrivacyPolicy(AppContext.getAppContext());
            }
        }
        Logger3.info("[BizAccount][accountOperate]isAccountFirstLogin - 2 isAccountFirstLogin: " + isAccountFirstLogin);
        return isAccountFirstLogin;
    }

    public static void setAccountFirstLogin(boolean first) {
        // Written by setAccountLastLoginData and by a successful last-login read, so any stored
        // login marks the account as not first.
        Logger3.info("[BizAccount][accountOperate]setAccountFirstLogin - isAccountFirstLogin: " + first);
        MmkvUtil.putBoolean(KEY_IS_FIRST_LOGIN, first);
    }

}
