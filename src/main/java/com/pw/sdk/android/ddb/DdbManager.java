/*
 * Caches and fetches configuration data for the SDK through one shared instance reached by getIns.
 * getDdbData reads a DdbFilePack stored as JSON in AppStorage. It asks PwSdk.PwModuleSystem for a
 * fresh copy when the stored one is over an hour old or refresh is set, writes any remote result
 * back through saveDdbDataToCache and returns it, and otherwise returns the stored pack.
 * getDevicePartnerWithCache looks in an in-memory map, then in AppStorage, then asks
 * PwSdk.PwModuleDevice, filling the earlier layers on the way back. refreshBusinessBrandList turns
 * a JSON list into a brand-code table that getBusinessBrand and getBusinessSeries read, while a
 * separate enabled flag is only stored and returned.
 */
package com.pw.sdk.android.ddb;

import app.log.LogUtil;

import app.log2.Logger3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.pwsdkmodel.model.ddb.BusinessBrand;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbFilePack;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.un.componentax.utils.AppContext;

import app.util.collection.ListUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DdbManager {
    private static final String TAG = "DdbManager";

    /**
     * Holder class: INSTANCE is built when Singleton is first initialized, which happens on the
     * first getIns call, and JVM class initialization makes that creation run once even with
     * concurrent callers.
     */
    public static final class Singleton {
        private static final DdbManager INSTANCE = new DdbManager();

        private Singleton() {}
    }

    public static DdbManager getIns() {
        return Singleton.INSTANCE;
    }

    /**
     * Defaults to false; in this class only isBusinessBrandEnabled reads it, so it does not gate
     * getBusinessBrand or getBusinessSeries.
     */
    private boolean mBusinessBrandEnabled;
    /**
     * Remembers the last raw string per config key; only the brand-list key is used, so
     * refreshBusinessBrandList can skip a value it has already seen.
     */
    private final ConcurrentHashMap<String, String> mDdbValueMap = new ConcurrentHashMap<>();
    /**
     * Brand code to BusinessBrand; refreshBusinessBrandList replaces the whole map rather than
     * editing it, so a lookup sees either the old table or the new one.
     */
    private ConcurrentHashMap<String, BusinessBrand> mBizBrandMap = new ConcurrentHashMap<>();

    /**
     * Keyed by device uuid; holds storage hits and remote responses, including unsuccessful remote
     * ones.
     */
    private ConcurrentHashMap<String, DdbDevicePartnerResp> mDeviceBrandMap = new ConcurrentHashMap<>();

    public BusinessBrand getBusinessBrand(String brand) {
        // ConcurrentHashMap throws NullPointerException for a null key, so null is handled before
        // the lookup.
        if (brand == null)
            return null;

        return mBizBrandMap.get(brand);
    }

    /**
     * Falls back to the string "0" for a null or unknown brand; a known brand returns its series
     * as stored.
     */
    public String getBusinessSeries(String brand) {
        if (brand == null) {
            Logger3.debug("[" + TAG + "]getBusinessSeries() return unknown, brand is null." +
                    " brand = [" + brand + "]");
            return "0";
        }

        BusinessBrand businessBrand = mBizBrandMap.get(brand);
        if (businessBrand == null) {
            Logger3.debug("[" + TAG + "]getBusinessSeries() return unknown, businessBrand is null." +
                    " brand = [" + brand + "]");
            return "0";
        }

        String series = businessBrand.getSeries();
        Logger3.debug("[" + TAG + "]getBusinessSeries() return=[" + series + "], brand = [" + brand + "]");
        return series;
    }

    /**
     * 获取DDB文件数据
     */
    public DdbFilePack getDdbData(String ddbKey, boolean refresh) {
        // A null key returns null before any storage or remote access; the stack dump is logged to
        // identify the caller.
        if (ddbKey == null) {
            Logger3.debug("[" + TAG + "]getDdbData() return null, ddbKey = [" + ddbKey + "], stack=[" + LogUtil.dumpStackTrace() + "].");
            return null;
        }

        DdbFilePack cachePack = getDdbDataFromCache(ddbKey);
        // With no cached pack updateTime stays 0, so the age below is the whole current epoch
        // time, far beyond one hour, and a remote fetch always happens. Example: cache stamped
        // 10:00, now 10:30, refresh false: 30 minutes is under an hour, so the cached pack is
        // returned without a remote call.
        long updateTime = 0;
        if (cachePack != null) {
            cachePack.getData();
            updateTime = cachePack.getUpdateTime();
        }

        DdbFilePack remotePack = null;
        // Expired cache (older than one hour) forces a remote fetch
        if (Math.abs(System.currentTimeMillis() - updateTime) > TimeUnit.HOURS.toMillis(1) || refresh) {
            // Because of Math.abs, a cached time more than an hour ahead of the local clock also
            // counts as stale; refresh true fetches regardless of age.
            remotePack = getDdbDataFromRemote(ddbKey);
        }

        // A successful remote pack replaces the stored copy and is returned; if the fetch was
        // skipped or failed, the cached pack is returned even when stale, and both may be null.
        if (remotePack != null) {
            remotePack.getData();
            saveDdbDataToCache(ddbKey, remotePack);
            Logger3.debug("[" + TAG + "]getDdbData() return remotePack=[" + remotePack + "], ddbKey = [" + ddbKey + "], refresh = [" + refresh + "]");
            return remotePack;
        } else {
            Logger3.debug("[" + TAG + "]getDdbData() return cachePack=[" + cachePack + "], ddbKey = [" + ddbKey + "], refresh = [" + refresh + "]");
            return cachePack;
        }
    }

    /**
     * 从缓存中获取对应的DDB文件
     */
    public DdbFilePack getDdbDataFromCache(String ddbKey) {
        // A new AppStorage is created per call; the stored value is the JSON that
        // saveDdbDataToCache writes for the same key.
        Context context = AppContext.getAppContext();
        AppStorage storage = new AppStorage(context);
        String strValue = storage.getDdbFileData(ddbKey);
        // Null or empty means nothing is stored; getDdbData then keeps updateTime at 0 and goes
        // remote.
        if (TextUtils.isEmpty(strValue)) {
            Logger3.debug("[" + TAG + "]getDdbDataFromCache() return null, ddbKey = [" + ddbKey + "], strValue=[" + strValue + "].");
            return null;
        }

        try {
            DdbFilePack ddbValue = GsonUtils.fromJson(strValue, DdbFilePack.class);
            return ddbValue;
        } catch (Exception e) {
            Logger3.error("[" + TAG + "]getDdbDataFromCache() parse error, ddbkey=[" + ddbKey + "], str=[" + strValue + "].", e);
            // A stored string that no longer parses is deleted so later calls stop hitting the
            // same error; returning null makes getDdbData fetch remotely.
            storage.removeDdbFileData(ddbKey);
            return null;
        }
    }

    /**
     * 获取远端配置下来的DDB文件
     */
    @Nullable
    public DdbFilePack getDdbDataFromRemote(String ddbKey) {
        // Only a non-null response whose isSuc is true becomes a pack; its responseTime becomes
        // the update time that getDdbData compares with the local clock for the one-hour check.
        DdbStringResp resp = PwSdk.PwModuleSystem.getAppCommonConf(ddbKey);
        DdbFilePack filePack = null;
        if (resp != null && resp.isSuc()) {
            filePack = new DdbFilePack(resp.getResponseTime(), ddbKey, resp.getResult());
        }

        Logger3.debug("[" + TAG + "]getDdbDataFromRemote() return=[" + resp + "], ddbKey = [" + ddbKey + "]");
        return filePack;
    }

    /**
     * 获取设备信息 带缓存
     *
     * @param uuid 设备UUID
     */
    public DdbDevicePartnerResp getDevicePartnerWithCache(String uuid) {
        // A null or empty uuid returns null without touching memory, storage or remote.
        if (TextUtils.isEmpty(uuid)) {
            Logger3.debug("[" + TAG + "]getDevicePartnerWithCache() return null, uuid = [" + uuid + "]");
            return null;
        }

        DdbDevicePartnerResp resp = null;
        resp = mDeviceBrandMap.get(uuid);
        // A memory entry is used only when it reports success; an unsuccessful one falls through
        // to storage and remote so it can be replaced.
        if (resp != null) {
            if (resp.isSuc()) {
                Logger3.debug("[" + TAG + "]getDevicePartnerWithCache() from memory," +
                        " resp=[" + resp + "], uuid = [" + uuid + "]");
                return resp;
            }
        }

        Context context = AppContext.getAppContext();
        AppStorage storage = new AppStorage(context);
        resp = storage.getDevicePartner(uuid);
        // A successful storage entry is promoted into memory so the next call stops at the first
        // layer.
        if (resp != null && resp.isSuc()) {
            mDeviceBrandMap.put(uuid, resp);
            Logger3.debug("[" + TAG + "]getDevicePartnerWithCache() from cache," +
                    " resp=[" + resp + "], uuid = [" + uuid + "]");
            return resp;
        }

        // Any non-null remote response is persisted and kept in memory, successful or not; because
        // both earlier layers accept only successful responses, a stored failure leads to another
        // remote call next time.
        resp = PwSdk.PwModuleDevice.getDevicePartner(uuid);
        if (resp != null) {
            storage.setDevicePartner(uuid, resp);
            mDeviceBrandMap.put(uuid, resp);
            Logger3.debug("[" + TAG + "]getDevicePartnerWithCache() from remote," +
                    " resp=[" + resp + "], uuid = [" + uuid + "]");
            return resp;
        }

        // Null when the remote call also returns null; nothing is cached in that case.
        return null;
    }

    public boolean isBusinessBrandEnabled() {
        return mBusinessBrandEnabled;
    }

    /**
     * 刷新品牌列表
     *
     * @param value 品牌列表值
     */
    public void refreshBusinessBrandList(String value) {
        // Null or empty input leaves the current brand table as it is.
        if (TextUtils.isEmpty(value)) {
            Logger3.debug("[" + TAG + "]refreshBusinessBrandList() cancel, value=[" + value + "]");
            return;
        }

        // An unchanged string skips parsing. The value is recorded before parsing, so a string
        // that fails to parse or yields an empty list is also remembered and not retried until a
        // different string arrives.
        if (TextUtils.equals(value, mDdbValueMap.get("app_conf_5_brand_list"))) {
            Logger3.debug("[" + TAG + "]refreshBusinessBrandList() cancel, value not change. value=[" + value + "]");
            return;
        }
        mDdbValueMap.put("app_conf_5_brand_list", value);

        List<BusinessBrand> brandList = null;
        try {
            // A parse failure is logged and leaves brandList null, which the next check treats
            // like an empty list.
            brandList = GsonUtils.fromJson(value, GsonUtils.getListType(BusinessBrand.class));
        } catch (Exception e) {
            Logger3.error("[" + TAG + "]refreshBusinessBrandList() parse err." +
                    " value=[" + value + "].", e);
        }
        // On a null or empty list the previous mBizBrandMap stays in place.
        if (ListUtils.isNullOrEmpty(brandList)) {
            Logger3.debug("[" + TAG + "]refreshBusinessBrandList() fail, list empty." +
                    " value=[" + value + "]");
            return;
        }

        // Built separately and swapped in at the end so readers never see a half-filled table.
        // Entries with a null model or null code are skipped, since the map rejects null keys;
        // duplicate codes keep the later entry, e.g. two items with code "a" leave one entry, the
        // second.
        ConcurrentHashMap<String, BusinessBrand> bizMap = new ConcurrentHashMap<>();
        for (BusinessBrand model : brandList) {
            if (model != null && model.getCode() != null) {
                bizMap.put(model.getCode(), model);
            }
        }
        mBizBrandMap = bizMap;
        Logger3.debug("[" + TAG + "]refreshBusinessBrandList() size=[" + bizMap.size() +
                "], value=[" + value + "].");
    }

    public void saveDdbDataToCache(String ddbKey, DdbFilePack data) {
        // A null pack writes nothing and the existing stored entry stays.
        if (data == null) {
            Logger3.debug("[" + TAG + "]saveDdbDataToCache fail, data is null. ddbKey = [" + ddbKey + "].");
            return;
        }

        // Serialized with the same DdbFilePack type that getDdbDataFromCache parses back.
        String strValue = GsonUtils.toJson(data, DdbFilePack.class);

        Context context = AppContext.getAppContext();
        AppStorage storage = new AppStorage(context);
        storage.setDdbFileData(ddbKey, strValue);

        Logger3.debug("[" + TAG + "]saveDdbDataToCache() ddbKey = [" + ddbKey + "]" +
                ", value=[" + strValue + "].");
    }

    public void setBusinessBrandEnabled(boolean enabled) {
        Logger3.debug("[" + TAG + "]setBusinessBrandEnabled() value = [" + enabled + "]");
        mBusinessBrandEnabled = enabled;
    }
}
