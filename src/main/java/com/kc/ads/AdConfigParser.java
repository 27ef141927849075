/*
 * Turns a JSON ad-group payload into an AdGroupConfig and offers static helpers for that config
 * and for AdItem objects. parseConfig reads the top-level timeouts and hands the two source arrays
 * to parseAdSources, which builds the primaryAds and backupAds lists. hasAnySource then tells
 * whether either list holds an entry. The other helpers stand alone: one checks an AdItem status
 * code, one releases an item only if it is not already released, and one maps a numeric platform
 * id to a name string. No state is kept between calls.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parser for ad configuration and data extraction.
 * 广告配置解析和数据提取。
 */
@Keep
public final class AdConfigParser {

    /** Request data keys | 请求数据键 */
    private static final String KEY_REQUEST_ID = "reqId";
    private static final String KEY_PRICE_RESULTS = "wfs";
    private static final String KEY_FLOW_RESULTS = "bid";
    private static final String KEY_FLOW_GROUP_ID = "flowGroupId";
    private static final String KEY_WATERFALL_TIMEOUT = "waterfallTimeout";
    private static final String KEY_BID_TIMEOUT = "bidTimeout";
    private static final String KEY_TAG_TIMEOUT = "tagTimeout";
    private static final String KEY_SV = "sv";
    private static final String KEY_CACHE_TIME = "cacheTime";
    private static final String KEY_LOADED_TIME = "loadedTime";

    /** Price data keys | 价格数据键 */
    private static final String KEY_PLATFORM_ID = "platformId";
    private static final String KEY_AD_CODE_ID = "codePositionId";
    private static final String KEY_AD_SOURCE_ID = "adSourceId";
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_SORT_PRICE = "sortPrice";
    private static final String KEY_TIMEOUT = "timeout";
    private static final String KEY_RENDER_TYPE = "renderType";
    private static final String KEY_PRICE_RATE = "priceRate";
    private static final String KEY_REQUEST_TYPE = "requestMode";


    /**
     * Parses raw JSON into the ad configuration object.
     * 将原始JSON解析为广告配置对象。
     */
    public static AdGroupConfig parseConfig(JSONObject data) {
        // A null payload yields null rather than an empty config, so callers must null-check the
        // result.
        if (data == null) {
            return null;
        }
        AdGroupConfig config = new AdGroupConfig();
        // Request-level data | 请求级别数据
        data.optString(KEY_REQUEST_ID);
        // The wfs array fills primaryAds with priorities kept, while the bid array fills backupAds
        // with priority forced to 0; either list is null when its array is absent or empty.
        config.primaryAds = parseAdSources(data.optJSONArray(KEY_PRICE_RESULTS), false);
        config.backupAds = parseAdSources(data.optJSONArray(KEY_FLOW_RESULTS), true);
        data.optInt(KEY_REQUEST_TYPE, 1);
        // Ad location data | 广告位数据
        config.adSpaceId = data.optString(KEY_FLOW_GROUP_ID);
        // Missing keys fall back to 15000, 10000 and 20000 for loadTimeout, requestTime and
        // retryInterval; cacheTime is read from the sv key and refreshInterval from the cacheTime
        // key, both defaulting to 0.
        config.loadTimeout = data.optLong(KEY_WATERFALL_TIMEOUT, 15 * 1000);
        config.requestTime = data.optLong(KEY_BID_TIMEOUT, 10 * 1000);
        config.retryInterval = data.optLong(KEY_TAG_TIMEOUT, 20 * 1000);
        config.cacheTime = data.optLong(KEY_SV);
        config.refreshInterval = data.optLong(KEY_CACHE_TIME, 0);
        config.expireTime = data.optLong(KEY_LOADED_TIME);

        return config;
    }

    /**
     * Checks if the ad object is valid and in a usable state.
     * 检查广告对象是否有效且处于可用状态。
     */
    public static boolean isAdAvailable(AdItem ad) {
        // Only status codes 2, 3 and 4 count as available; a null item or any other code, such as
        // 1 or 5, gives false.
        if (ad != null) {
            int status = ad.getStatus();
            return status == 2 || status == 3 || status == 4;
        }
        return false;
    }

    /**
     * Releases the underlying resources of the ad object.
     * 释放广告对象的底层资源。
     */
    public static void releaseAd(AdItem object) {
        // The isReleased check stops release from running twice on one item, and the log line is
        // written only when a release actually happens.
        if (object != null && !object.isReleased()) {
            object.release();
            Logger2.log("释放广告");
        }
    }

    /**
     * Retrieves the platform name corresponding to the ad object.
     * 获取广告对象对应的平台名称。
     */
    public static String getPlatformName(AdItem object) {
        String name = "other";
        if (object != null) {
            if (object.getPlatform() != null) {
                AdPlatform adPlatform = object.getPlatform();
                long platformId = adPlatform.platformId;
                // Ids 1 through 14 each map to a fixed name; a null item, a null platform or any
                // other id, such as 0 or 15, keeps the default other.
                if (platformId == 1) {
                    name = "KcGw";
                } else if (platformId == 2) {
                    name = "JingDong";
                } else if (platformId == 3) {
                    name = "csj";
                } else if (platformId == 4) {
                    name = "gdt";
                } else if (platformId == 5) {
                    name = "KuaiShou";
                } else if (platformId == 6) {
                    name = "Baidu";
                } else if (platformId == 7) {
                    name = "vivo";
                } else if (platformId == 8) {
                    name = "oppo";
                } else if (platformId == 9) {
                    name = "XiaoMi";
                } else if (platformId == 10) {
                    name = "HuaWei";
                } else if (platformId == 11) {
                    name = "Sigmob";
                } else if (platformId == 12) {
                    name = "IQiYi";
                } else if (platformId == 13) {
                    name = "AliMama";
                } else if (platformId == 14) {
                    name = "Tanx";
                }
            }
        }
        return name;
    }

    /**
     * Returns null, not an empty list, for a null or zero-length array; entries that are not JSON
     * objects are skipped, so an array holding only such entries yields an empty list.
     */
    public static List<CacheRecord> parseAdSources(JSONArray adSources, boolean isBidType) {
        if (adSources == null || adSources.length() < 1) {
            return null;
        }
        List<CacheRecord> adCacheInfos = new ArrayList<>();
        for (int i = 0; i < adSources.length(); i++) {
            JSONObject object = adSources.optJSONObject(i);
            CacheRecord adCacheInfo = null;
            if (object != null) {
                adCacheInfo = new CacheRecord();
                // Keys land in fields with different names: platformId in createdTime,
                // codePositionId in title, adSourceId in url, priority in width and sortPrice in
                // height; timeout defaults to 5000 and priceRate to 1.0, while other missing keys
                // give 0 or an empty string.
                adCacheInfo.createdTime = object.optLong(KEY_PLATFORM_ID);
                adCacheInfo.title = object.optString(KEY_AD_CODE_ID);
                adCacheInfo.url = object.optString(KEY_AD_SOURCE_ID);
                // 优先级
                if (isBidType) {
                    // 比价类型
                    adCacheInfo.width = 0;
                } else {
                    // 瀑布流，可以传递优先级过来
                    adCacheInfo.width = object.optInt(KEY_PRIORITY);
                }
                // 排序价格
                adCacheInfo.height = object.optInt(KEY_SORT_PRICE);
                // 广告的超时时间
                adCacheInfo.expireTime = object.optLong(KEY_TIMEOUT, 5 * 1000);
                object.optInt(KEY_RENDER_TYPE, 0);
                // 价格加成系数
                adCacheInfo.ratio = (float) object.optDouble(KEY_PRICE_RATE, 1);
            }
            if (adCacheInfo != null) {
                adCacheInfos.add(adCacheInfo);
            }
        }
        return adCacheInfos;
    }

    /**
     * True when at least one of primaryAds or backupAds is non-null and non-empty; e.g. an empty
     * primaryAds with one backup entry gives true, and a null config gives false.
     */
    public static boolean hasAnySource(AdGroupConfig config) {
        if (config == null) {
            return false;
        }
        List<CacheRecord> priceResults = config.primaryAds;
        if (priceResults == null || priceResults.isEmpty()) {
            List<CacheRecord> flowResults = config.backupAds;
            if (flowResults == null || flowResults.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
