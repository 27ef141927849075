/*
 * Keeps an account's login state in the PwMkvUtil key-value store: the last-login record as JSON,
 * the login history list as JSON, and the auto-login and first-login flags. The "WithCache"
 * history methods also keep the list in CacheManager under the same key, so the in-memory copy and
 * the stored JSON change together. On read, older data held in BizSpConfig is moved into the new
 * store once; a read flag guards the move, and the legacy copy is then cleared. logout stops
 * playback and empties the data repositories, caches and SDK session, in a fixed order.
 */
package com.pw.sdk.android.ext.biz;

import app.log2.AppLog;

import DeviceRepoAccess.DeviceCacheManager;

import caches.SessionCache;
import caches.UserCache;
import caches.DeviceCache;
import caches.AlarmCache;
import caches.MessageCache;
import caches.ShareCache;
import caches.PlayCache;

import com.un.componentax.utils.AppContext;

import clientcache.ClientCache;

import lastlogin.LastLoginInfo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.account.ModAccountOldLastLogin;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.admobile.DataRepoAdRefresh;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.SqliteDbThreadPool;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONObject;

public class BizAccount {

    static final String TAG = "[BizAccount]";


    /**
     * addAccountLoginHistoryData
     *  (与 addAccountLoginHistoryDataWithCache 筛选方式一致)
     */
    public static void addAccountLoginHistoryData(@NonNull PwModBaseGenericsData<String> data) {
        // Loads the stored history, removes null entries and any entry matching the new account,
        // appends the new entry and writes the list back. For example, history [alice, bob] plus
        // bob becomes [alice, bob], with bob's new record at the end. Reading the history may also
        // trigger the one-time legacy migration.
        AppLog.info(TAG + "[accountOperate]addAccountLoginHistoryData - data: " + data);
        // A null or empty account is ignored, so blank names never enter the history.
        if (TextUtils.isEmpty(data.data)) {
            return;
        }
        List<PwModBaseGenericsData<String>> dataList = getAccountLoginHistoryData();
        // In both branches the new entry ends up last; any ordering is applied later, on reads
        // that sort.
        if (dataList.isEmpty()) {
            dataList.add(data);
        } else {
            dataList.removeIf(new Predicate<PwModBaseGenericsData<String>>() {
                @Override
                public boolean test(PwModBaseGenericsData<String> prvData) {
                    return prvData == null
                            || TextUtils.equals(data.data, prvData.data)
                            || CollectUtil.isEqualIgnoreCase(data.data, prvData.data)
                            ;
                }
            });
            dataList.add(data);
        }

        setAccountLoginHistoryData(dataList);
    }

    /**
     * addAccountLoginHistoryDataWithCache
     *  (与 addAccountLoginHistoryData 筛选方式一致)
     */
    public static void addAccountLoginHistoryDataWithCache(@NonNull PwModBaseGenericsData<String> data) {
        if (TextUtils.isEmpty(data.data)) {
            return;
        }
        try {
            // The in-memory copy is preferred, and the stored JSON is the fallback. removeIf below
            // changes the cached list itself, before the put.
            Object object = CacheManager.get("key_accountLoginHistoryData");
            List<PwModBaseGenericsData<String>> dataList;
            if (object != null) {
                // The cast is unchecked. A non-list value under this key throws
                // ClassCastException, which the catch logs, and both stores are left unwritten.
                dataList = (List<PwModBaseGenericsData<String>>) object;
            } else {
                dataList = getAccountLoginHistoryData();
            }
            if (dataList.isEmpty()) {
                dataList.add(data);
            } else {
                dataList.removeIf(new Predicate<PwModBaseGenericsData<String>>() {
                    @Override
                    public boolean test(PwModBaseGenericsData<String> prvData) {
                        return prvData == null
                                || TextUtils.equals(data.data, prvData.data)
                                || CollectUtil.isEqualIgnoreCase(data.data, prvData.data)
                                ;
                    }
                });
                dataList.add(data);
            }
            // Both stores are written so that later cache reads and persisted reads agree.
            CacheManager.put("key_accountLoginHistoryData", dataList);
            setAccountLoginHistoryData(dataList);
        } catch (Exception ex) {
            AppLog.error(TAG + "[accountOperate]addAccountLoginHistoryData - lruCache Exception: " + ex);
        }
    }

    public static void cancelAccountAutoLogin() {
        setAccountAutoLogin(false);
    }

    /**
     * checkGetAccountLoginOldHistoryData
     *  读取旧版本保存的历史登录账号 (只读取一次)
     */
    public static List<PwModBaseGenericsData<String>> checkGetAccountLoginOldHistoryData() {
        // Once the flag is set this returns null, so callers must handle null as well as an empty
        // result.
        boolean isOldHadRead = PwMkvUtil.getBool("key_accountLoginOldHistoryReadFlag");
        AppLog.info(TAG + "[accountOperate]checkGetAccountLoginOldHistoryData - isOldHadRead: " + isOldHadRead);
        if (isOldHadRead) {
            return null;
        }

        Set<String> oldAccountHistorySet = BizSpConfig.getAccountHistory(AppContext.getAppContext());
        AppLog.info(TAG + "[accountOperate]checkGetAccountLoginOldHistoryData - oldSet: " + oldAccountHistorySet);
        // The flag is set and the legacy set cleared before any conversion, so a later call
        // returns null even if this call found nothing.
        PwMkvUtil.setBool("key_accountLoginOldHistoryReadFlag", true);
        BizSpConfig.setAccountHistory(AppContext.getAppContext(), null);

        if (oldAccountHistorySet == null || oldAccountHistorySet.isEmpty()) {
            return null;
        }

        List<PwModBaseGenericsData<String>> dataList = new ArrayList<>();
        // The legacy data has no real times, so timestamps are made up. They start at 1000 and
        // rise by one per non-empty item, in the set's iteration order. For example, items a, "",
        // b get 1000 and 1001, and the empty item uses no number.
        long i = 1000;
        for (String item : oldAccountHistorySet) {
            if (!TextUtils.isEmpty(item)) {
                PwModBaseGenericsData<String> modBaseGenericsData = new PwModBaseGenericsData<>(item);
                modBaseGenericsData.timestamp = i;
                dataList.add(modBaseGenericsData);
                i++;
            }
        }

        return dataList;
    }

    public static String checkGetAccountNoPrefix(String account) {
        // Delegates to AccountClient; no state here is involved.
        return AccountClient.checkGetAccountNoPrefix(account);
    }

    public static LastLoginInfo checkGetAccountOldLastLoginData() {
        // This is the same one-time pattern as the history migration, under its own flag.
        boolean isOldHadRead = PwMkvUtil.getBool("key_accountOldLastLoginReadFlag");
        AppLog.info(TAG + "[accountOperate]checkGetAccountOldLastLoginData - isOldHadRead: " + isOldHadRead);
        if (isOldHadRead) {
            return null;
        }

        String lastLoginStr = BizSpConfig.getLastLogin(AppContext.getAppContext());
        AppLog.info(TAG + "[accountOperate]checkGetAccountOldLastLoginData - getLastAccountJsonStr isEmpty: " + TextUtils.isEmpty(lastLoginStr));
        // The flag is set and the legacy value reset before parsing, so a parse failure still uses
        // up the legacy data.
        PwMkvUtil.setBool("key_accountOldLastLoginReadFlag", true);
        BizSpConfig.resetLastLogin(AppContext.getAppContext());

        LastLoginInfo lastLogin = null;
        try {
            if (!TextUtils.isEmpty(lastLoginStr)) {

                // check old data
                JSONObject jsonObject = new JSONObject(lastLoginStr);
                // A "lastLoginType" key marks the older layout, whose account, password and
                // auto-login fields are copied one by one. Any other JSON is parsed directly as
                // LastLoginInfo.
                if (jsonObject.has("lastLoginType")) {
                    ModAccountOldLastLogin oldData = GsonUtils.fromJson(lastLoginStr, ModAccountOldLastLogin.class);
                    AppLog.info(TAG + "[accountOperate]checkGetAccountOldLastLoginData - before third, oldData: " + oldData);
                    if (oldData != null) {
                        lastLogin = new LastLoginInfo();
                        lastLogin.setAccount(oldData.getLastAccount());
                        lastLogin.setPassword(oldData.getLastPsw());
                        lastLogin.setAutoLogin(oldData.isAutoLogin());
                    }
                } else {
                    lastLogin = GsonUtils.fromJson(lastLoginStr, LastLoginInfo.class);
                    AppLog.info(TAG + "[accountOperate]checkGetAccountOldLastLoginData - after third, lastLogin: " + lastLogin);
                }

            }
        } catch (Exception ex) {
            // A malformed string from either the JSONObject or the Gson parse leaves lastLogin
            // null.
            AppLog.error(TAG +"[accountOperate]checkGetAccountOldLastLoginData - Exception: " + ex);
        }

        AppLog.info(TAG + "[accountOperate]checkGetAccountOldLastLoginData - lastLogin: " + lastLogin);

        if (null != lastLogin) {
            // The recovered record is saved into the new store; that save also sets the auto-login
            // flag from it and clears first-login.
            setAccountLastLoginData(lastLogin);
        } else {
            // With nothing recovered, auto-login is turned off.
            setAccountAutoLogin(false);
        }

        return lastLogin;
    }

    public static void clearAccountLastLoginData() {
        // An empty string makes getAccountLastLoginData take its missing-data path. Once migration
        // has happened, that path returns null.
        PwMkvUtil.setString("key_accountLastLoginData", "");
    }

    public static LastLoginInfo getAccountLastLoginData() {
        LastLoginInfo lastLoginInfo = null;
        String jsonString = PwMkvUtil.getString("key_accountLastLoginData");
        // Missing data falls through to the legacy check, which can return a record only on its
        // first run.
        if (TextUtils.isEmpty(jsonString)) {
            AppLog.warning(TAG + "[accountOperate]getAccountLastLoginData - jsonString is empty");
            return checkGetAccountOldLastLoginData();
        }
        try {
            lastLoginInfo = GsonUtils.fromJson(jsonString, LastLoginInfo.class);
            if (null != lastLoginInfo) {
                // Auto-login comes from the separate flag, not from the JSON. setAccountAutoLogin
                // or cancelAccountAutoLogin therefore overrides the saved record, and a successful
                // read also marks first-login false.
                lastLoginInfo.setAutoLogin(isAccountAutoLogin());
                setAccountFirstLogin(false);
            }
        } catch (JsonSyntaxException ex) {
            // Only JsonSyntaxException is caught, and the result is then null.
            AppLog.error(TAG + "[accountOperate]getAccountLastLoginData - JsonSyntaxException: " + ex);
        }
        return lastLoginInfo;
    }

    @NonNull
    public static List<PwModBaseGenericsData<String>> getAccountLoginHistoryData() {
        // Returns the list in stored order, unsorted.
        return getAccountLoginHistoryData(false);
    }

    @NonNull
    public static List<PwModBaseGenericsData<String>> getAccountLoginHistoryDataWithCache() {
        List<PwModBaseGenericsData<String>> dataList = null;
        try {
            // Reads from the in-memory cache first. A hit returns the cached list itself, which
            // the sort below reorders in place.
            Object object = CacheManager.get("key_accountLoginHistoryData");
            AppLog.info(TAG + "[accountOperate]getAccountLoginHistoryDataWithCache - lruCache, object: " + object);
            if (object != null) {
                dataList = (List<PwModBaseGenericsData<String>>) object;
                AppLog.info(TAG + "[accountOperate]getAccountLoginHistoryDataWithCache - lruCache, dataList: " + dataList);
            } else {
                dataList = getAccountLoginHistoryData();
                // On a miss the parsed list is cached, so later calls skip the JSON parse and the
                // migration check.
                CacheManager.put("key_accountLoginHistoryData", dataList);
            }
        } catch (Exception ex) {
            AppLog.error(TAG + "[accountOperate]getAccountLoginHistoryDataWithCache - lruCache Exception: " + ex);
        }
        // dataList is null only if an exception came before assignment, for example a failed cast;
        // an empty list is returned then, so the result is never null.
        if (null != dataList) {
            Collections.sort(dataList);
        } else {
            dataList = new ArrayList<>();
        }
        AppLog.info(TAG + "[accountOperate]getAccountLoginHistoryDataWithCache - dataList: " + dataList);
        return dataList;
    }

    @NonNull
    public static String getLatestLoginUserName() {
        return AppClient.getInstance().getLatestLoginUserName();
    }

    public static boolean isAccountAutoLogin() {
        // Defaults to true when never set, so a fresh store reports auto-login as enabled.
        boolean isAutoLogin = PwMkvUtil.getBool("key_isAutoAccountLoginFlag", true);
        AppLog.warning(TAG + "[accountOperate]isAccountAutoLogin - isAutoLogin: " + isAutoLogin);
        return isAutoLogin;
    }

    public static boolean isAccountFirstLogin() {
        // Defaults to true. While it is true, the legacy BizSpConfig flag is consulted and its
        // answer copied into the new store; once false, the legacy flag is never read again.
        boolean isAccountFirstLogin = PwMkvUtil.getBool("key_isFirstLoginFlag", true);
        AppLog.info(TAG + "[accountOperate]isAccountFirstLogin - 1 isAccountFirstLogin: " + isAccountFirstLogin);

        if (isAccountFirstLogin) {
            isAccountFirstLogin = BizSpConfig.isFirstLogin(AppContext.getAppContext());
            setAccountFirstLogin(isAccountFirstLogin);
            if (!isAccountFirstLogin) {
                // If the legacy store says this is not the first login, privacy-policy acceptance
                // is recorded as well. For example, an upgraded user with a legacy value of false
                // gets false stored and the policy marked accepted, and later calls return false
                // directly.
                BizSpConfig.setPrivacyPolicyAccepted(AppContext.getAppContext());
            }
        }

        AppLog.info(TAG + "[accountOperate]isAccountFirstLogin - 2 isAccountFirstLogin: " + isAccountFirstLogin);
        return isAccountFirstLogin;
    }

    public static void logout(Context context) {
        // Local mode skips saving the group repository and unregistering the push token.
        boolean isLocal = PwSdk.PwModuleSystem.isLocalMode();
        AppLog.info(TAG + "[accountOperate]logout - isLocal: " + isLocal);

        // 停止播放器播放
        PwPlayManager.getInstance().stopAllStream();
        // 销毁播放器
        PwPlayManager.getInstance().destroyAllPlayer();
        PwPlayManager.getInstance().release();

        // 取消自动登陆
        cancelAccountAutoLogin();

        // clear dataRepo
        DataRepoDeviceTimeScale.clearInstance();
        // The device cache and the repository singletons are cleared so the next account starts
        // with no leftover data.
        DeviceCacheManager.clear();
        DataRepoAlarm.clearInstance();
        DataRepoMessageList.clearInstance();
        DataRepoAdRefresh.clearInstance();
        DataRepoDeviceUpgrade.clearInstance();
        if (!isLocal) {
            // The group repository is saved before its instance is cleared, so its state is
            // written out first.
            DataRepoGroup.getInstance().save(context);
            DataRepoGroup.clearInstance();
        }

        RepoManager.releaseAlarmPictureRepo();
        RepoManager.clearRecordRepo();

        if (!isLocal) {
            // If the first unregister returns false, it is tried exactly once more, and the second
            // result is not checked.
            if (!PwSdk.PwModuleUser.unregisterPushToken()) {
                PwSdk.PwModuleUser.unregisterPushToken();
            }
        }

        BizSpConfig.setDeviceUpdateInviteShow(context, false);

        // The SDK is marked uninitialised before the caches and the user session are torn down.
        PwSdk.PwModuleSystem.setUnInitStatus();
        // clear timeDiff
        BizSpPwSdk.PwModuleBind.clearLocalTime();

        // Static per-area caches are cleared first, then the SDK manager's logout cache.
        SessionCache.clear();
        UserCache.clear();
        DeviceCache.clear();
        AlarmCache.clear();
        MessageCache.clear();
        ShareCache.clear();
        PlayCache.clear();
        PwSdkManager.getInstance().clearCacheForLogout();

        // Device-side logout runs before the SDK user logout. The database thread pool and the
        // client cache are cleared last.
        DeviceManager.userLogout();

        PwSdk.PwModuleUser.logout();

        SqliteDbThreadPool.clearThreadPool();
        ClientCache.clear();

    }

    public static void setAccountAutoLogin(boolean isAutoAccountLogin) {
        AppLog.info(TAG  + "[accountOperate]setAccountAutoLogin - isAutoLogin: " + isAutoAccountLogin);
        PwMkvUtil.setBool("key_isAutoAccountLoginFlag", isAutoAccountLogin);
    }

    public static void setAccountFirstLogin(boolean isFirstLogin) {
        AppLog.info(TAG + "[accountOperate]setAccountFirstLogin - isAccountFirstLogin: " + isFirstLogin);
        PwMkvUtil.setBool("key_isFirstLoginFlag", isFirstLogin);
    }

    public static void setAccountLastLoginData(@NonNull LastLoginInfo lastLoginInfo) {
        try {
            // The auto-login and first-login flags are written first, so they change even if the
            // JSON step returns early.
            setAccountAutoLogin(lastLoginInfo.isAutoLogin());
            setAccountFirstLogin(false);
            String jsonString = GsonUtils.toJson(lastLoginInfo);
            // An empty serialization leaves the previously saved record in place.
            if (TextUtils.isEmpty(jsonString)) {
                AppLog.warning(TAG + "[accountOperate]setAccountLastLoginData - jsonString is empty");
                return;
            }
            PwMkvUtil.setString("key_accountLastLoginData", jsonString);
            AppLog.info(TAG + "[accountOperate]setAccountLastLoginData - SUCCESS");
        } catch (JsonSyntaxException ex) {
            AppLog.error(TAG + "[accountOperate]setAccountLastLoginData - JsonSyntaxException: " + ex);
        }
    }

    public static void setAccountLoginHistoryData(@NonNull List<PwModBaseGenericsData<String>> dataList) {
        AppLog.info(TAG + "[accountOperate]setAccountLoginHistoryData - dataList: " + dataList);
        try {
            // An empty list is saved as an empty string, which the reader treats as no history.
            if (dataList.isEmpty()) {
                PwMkvUtil.setString("key_accountLoginHistoryData", "");
                return;
            }
            String jsonString = GsonUtils.toJson(dataList);
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            PwMkvUtil.setString("key_accountLoginHistoryData", jsonString);
        } catch (JsonSyntaxException ex) {
            AppLog.error(TAG + "[accountOperate]setAccountLoginHistoryData - JsonSyntaxException: " + ex);
        }
    }

    public static void setAccountLoginHistoryDataWithCache(@NonNull List<PwModBaseGenericsData<String>> dataList) {
        // The cache and the persisted JSON are both replaced with the given list.
        CacheManager.put("key_accountLoginHistoryData", dataList);
        setAccountLoginHistoryData(dataList);
    }

    @NonNull
    public static List<PwModBaseGenericsData<String>> getAccountLoginHistoryData(boolean isSort) {

        String jsonString = PwMkvUtil.getString("key_accountLoginHistoryData");
        AppLog.info(TAG + "[accountOperate]getAccountLoginHistoryData - isSort: " + isSort + ", jsonString: " + jsonString);

        // This runs on every read but returns entries only the first time, since the migration
        // flag is then set.
        List<PwModBaseGenericsData<String>> oldDataList = checkGetAccountLoginOldHistoryData();

        List<PwModBaseGenericsData<String>> dataList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                List<PwModBaseGenericsData<String>> jsonDataList = GsonUtils.fromJson(jsonString, new TypeToken<List<PwModBaseGenericsData<String>>>(){}.getType());
                AppLog.info(TAG + "[accountOperate]getAccountLoginHistoryData - dataList: " + jsonDataList);
                if (!CollectUtil.isEmpty(jsonDataList)) {
                    dataList.addAll(jsonDataList);
                }
            }

            // Merges the lists: stored entries come first, then legacy entries whose account
            // differs from every stored one. This match is exact and case-sensitive. For example,
            // stored [bob] and legacy [alice, bob] give [bob, alice].
            if (!CollectUtil.isEmpty(oldDataList)) {
                if (dataList.isEmpty()) {
                    dataList.addAll(oldDataList);
                } else {
                    // 新老 数据合并 - 去重复
                    for (PwModBaseGenericsData<String> mData: dataList) {
                        oldDataList.removeIf(new Predicate<PwModBaseGenericsData<String>>() {
                            @Override
                            public boolean test(PwModBaseGenericsData<String> data) {
                                return data == null
                                        || TextUtils.equals(mData.data, data.data);
                            }
                        });
                    }

                    dataList.addAll(oldDataList);
                }
                // The merged list is saved at once, because the legacy store has already been
                // cleared and this list is the only copy.
                setAccountLoginHistoryData(dataList);
            }

        } catch (JsonSyntaxException ex) {
            // A parse failure at the JSON step happens before anything is added, so the list
            // returned is empty.
            AppLog.error(TAG + "[accountOperate]getAccountLoginHistoryData - JsonSyntaxException: " + ex);
        }

        if (isSort) {
            // The sort order comes from PwModBaseGenericsData's own comparison.
            Collections.sort(dataList);
        }

        return dataList;
    }
}
