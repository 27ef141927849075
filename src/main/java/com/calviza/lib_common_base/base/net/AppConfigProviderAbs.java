/*
 * Keeps app configuration as string items in three layers: an in-memory cache, persistent storage
 * reached through MmkvUtil under keys of the form prefix_itemKey, and per-key defaults supplied by
 * a subclass. getConfigItemByKey reads through the layers in that order and caches the first
 * non-empty value it finds. saveAndParseConfig, also reached from updateConfigFromRemote, writes
 * each item of a flat JSON object to both the cache and storage, so later reads are served from
 * the cache.
 */
package com.calviza.lib_common_base.base.net;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class AppConfigProviderAbs implements ItfAppConfigProvider {
    private static final String TAG = "AppConfigProviderAbs";
    /**
     * Only non-empty values are ever put, which also keeps out the null values ConcurrentHashMap
     * rejects; entries are never removed, only overwritten.
     */
    private final ConcurrentHashMap<String, String> mConfigItemMap;
    private final String mDdbConfType;
    private final String mSaveKeyPrefix;

    /**
     * The provide methods run before any subclass field initializer, so their overrides must not
     * rely on subclass instance state; a null from either one makes construction throw
     * NullPointerException.
     */
    public AppConfigProviderAbs() {
        this.mConfigItemMap = new ConcurrentHashMap<>();
        this.mDdbConfType = provideDdbConfigType();
        String provideSaveKeyPrefix = provideSaveKeyPrefix();
        this.mSaveKeyPrefix = provideSaveKeyPrefix;
        Objects.requireNonNull(this.mDdbConfType);
        Objects.requireNonNull(provideSaveKeyPrefix);
        Logger3.info("[AppConfigProviderAbs]AppConfigProviderAbs() new instance@0x" + Integer.toHexString(hashCode()) + ", ddbConfType=[" + this.mDdbConfType + "], saveKeyPrefix=[" + this.mSaveKeyPrefix + "].");
    }

    @NonNull
    public String getConfigItemByKey(String itemKey, String defValue) {
        // Needed because ConcurrentHashMap.get throws on a null key.
        if (itemKey == null) {
            Logger3.info("[AppConfigProviderAbs]getConfigItemByKey() return defValue, itemKey=[" + itemKey + "].");
            return defValue;
        }
        String cachedValue = this.mConfigItemMap.get(itemKey);
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        // Example: prefix "cfg" and key "region" read storage key "cfg_region"; a hit is cached,
        // so later calls for that key return from the cache step.
        String loadConfigItem = loadConfigItem(itemKey);
        if (!TextUtils.isEmpty(loadConfigItem)) {
            this.mConfigItemMap.put(itemKey, loadConfigItem);
            Logger3.info("[AppConfigProviderAbs]getConfigItemByKey() from local, itemKey=[" + itemKey + "], value=[" + loadConfigItem + "].");
            return loadConfigItem;
        }
        // A cached default hides any later direct saveConfigItem write, which updates storage
        // only, until saveAndParseConfig replaces the cache entry.
        String defaultConfigItemByKey = getDefaultConfigItemByKey(itemKey);
        if (!TextUtils.isEmpty(defaultConfigItemByKey)) {
            this.mConfigItemMap.put(itemKey, defaultConfigItemByKey);
            Logger3.info("[AppConfigProviderAbs]getConfigItemByKey() from default, itemKey=" + "[" + itemKey + "], value=[" + defaultConfigItemByKey + "].");
            return defaultConfigItemByKey;
        }
        Logger3.warn("[AppConfigProviderAbs]getConfigItemByKey() return defValue, itemKey not found, itemKey=[" + itemKey + "].");
        return defValue;
    }

    @Override
    public String loadConfigItem(String itemKey) {
        if (itemKey == null) {
            return null;
        }
        return MmkvUtil.getString(this.mSaveKeyPrefix + '_' + itemKey);
    }

    @Override
    public boolean saveAndParseConfig(String configStr) {
        String value;
        if (TextUtils.isEmpty(configStr)) {
            Logger3.info("[AppConfigProviderAbs]saveAndParseConfig() fail, configStr=[" + configStr + "].");
            return false;
        }
        try {
            // Text that is not a JSON object throws here, before any item is written, and the
            // catch returns false.
            JSONObject jSONObject = new JSONObject(configStr);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // Items with empty values are skipped rather than cleared, and keys absent from
                // configStr keep their earlier values; for example {"a":"1","b":""} writes a=1 and
                // leaves b as it was.
                if (!TextUtils.isEmpty(next) && !TextUtils.isEmpty(value = jSONObject.optString(next))) {
                    this.mConfigItemMap.put(next, value);
                    saveConfigItem(next, value);
                }
            }
            Logger3.info("[AppConfigProviderAbs]saveAndParseConfig() end, configStr=[" + configStr + "].");
            return true;
        } catch (Exception e) {
            Logger3.error("[AppConfigProviderAbs]saveAndParseConfig err, str=[" + configStr + "].", e);
            return false;
        }
    }

    @Override
    public void saveConfigItem(String itemKey, String value) {
        if (itemKey == null) {
            return;
        }
        MmkvUtil.putString(this.mSaveKeyPrefix + '_' + itemKey, value);
    }

    @Override
    public void updateConfigFromRemote(DdbStringResp ddbStringResp) {
        boolean requestSuccess;
        boolean saved;
        // requestSuccess reflects only the response status, so a successful response whose result
        // is empty or malformed logs success=true, saved=false.
        if (ddbStringResp != null && ddbStringResp.isSuc()) {
            saved = saveAndParseConfig(ddbStringResp.getResult());
            requestSuccess = true;
        } else {
            saved = false;
            requestSuccess = false;
        }
        Logger3.info("[AppConfigProviderAbs]updateConfigFromRemote() request success=[" + requestSuccess + "], saved=[" + saved + "].");
    }

    /**
     * Consulted only after both the cache and storage miss; a null or empty return makes
     * getConfigItemByKey fall back to the caller's defValue.
     */
    public abstract String getDefaultConfigItemByKey(String itemKey);

    @NonNull
    public abstract String provideDdbConfigType();

    @NonNull
    public abstract String provideSaveKeyPrefix();
}
