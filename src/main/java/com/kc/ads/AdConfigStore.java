/*
 * Holds one process-wide ad configuration. applyConfig copies the timeout of an AdSettings into
 * configVersion and rebuilds appConfigs, which maps each DownloadRecord's timestamp to its appId,
 * appKey and appSecret strings. The other fields are plain public slots that are set elsewhere.
 */
package com.kc.ads;

import android.util.ArrayMap;

import com.kc.gw.core.YoCustomControllerSimple;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

/**
 * 广告系统配置存储
 * <p>
 * 保存从 {@link AdSettings} 解析出的应用配置（appId/appKey/appSecret）以及
 * {@link YoCustomControllerSimple}。单例由 {@link ConfigHolder} 持有。
 */

@Keep
public final class AdConfigStore {
    @Keep
    public static final class ConfigHolder {
        /**
         * Created when ConfigHolder is first touched, under the JVM's class-initialisation rules,
         * so every caller shares this one instance.
         */
        public static final AdConfigStore instance = new AdConfigStore();
    }

    public volatile SharedAdCache configProvider;
    public YoCustomControllerSimple customController;
    public volatile AdConfigHolder adConfigHolder = null;            // 广告系统根配置实体
    public long configVersion;
    public ArrayMap<Long, ArrayMap<String, String>> appConfigs;          // 每项存放 "appId"、"appKey"、"appSecret"

    /**
     * 将 {@link AdSettings} 解析并写入内部存储字段
     * <p>
     * 广告列表为空时保持现有应用配置不变。
     */
    public final void applyConfig(AdSettings endpointConfig) {
        if (endpointConfig == null) return;

        // Written before the list check, so a call with an empty list still updates it while
        // appConfigs stays as it was.
        this.configVersion = endpointConfig.timeout;

        if (endpointConfig.adList == null || endpointConfig.adList.isEmpty()) {     // 广告列表为空，保留旧配置
            return;
        }

        if (appConfigs == null) {
            appConfigs = new ArrayMap<>();
        } else {
            appConfigs.clear();                 // 先清空再写入
        }

        for (DownloadRecord entity : endpointConfig.adList) {
            if (entity == null) {
                continue;
            }

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("appId", entity.name);
            map.put("appKey", entity.key);
            map.put("appSecret", entity.value);
            // Keyed by timestamp, so when two records share a timestamp only the later one's map
            // remains.
            appConfigs.put(entity.timestamp, map);
        }
    }
}
