/*
 * Holds a list of third-party login switches with a cache timestamp and answers two questions:
 * whether Google third-party login is on for this build's market and a given country, and whether
 * the cached copy is under one day old.
 */
package com.pw.sdk.android.ext.model.http;

import app.log2.AppLog;

import androidx.annotation.NonNull;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.List;

public class ModelThirdRemoteControlData implements Serializable {

    /**
     * Not compared with the list size anywhere in this class.
     */
    public int total;
    public List<ModelThirdRemoteControlInfo> list;

    // 设定成Local缓存时间
    public long localCacheTime;

    /**
     * 是否当前国家码所在这个市场是可用三方Google
     */
    public boolean isCurrMarketThirdGoogleEnable(@NonNull String currCountryCode) {
        AppLog.log("ModelThirdRemoteControlData[ThirdRemoteControl]isCurrMarketThirdGoogleEnable - currCountryCode: " + currCountryCode
                + ", curr market: " + GlobalBuildConfig.FLAVOR_MARKET);

        // A null or empty list means the feature is off.
        if (CollectUtil.isEmpty(list)) {
            return false;
        }
        // Any single entry passing all four checks is enough; for example, an enabled entry whose
        // market equals GlobalBuildConfig.FLAVOR_MARKET, with thirdLoginCode "loginWithGoogle" and
        // excludeCountryCode "US,CA", returns true for "DE".
        for (ModelThirdRemoteControlInfo info : list) {
            // 是否可用, 市场上是否是可以支持的，是否是Third Google渠道，是否在国家码是不排除的
            if (info.isStateEnable() && info.isSupportMarket(GlobalBuildConfig.FLAVOR_MARKET)
                    && info.isSupportThirdGoogle() && !info.isExcludeCountry(currCountryCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return 本地缓存数据的有效性 一天
     */
    public boolean isLocalDataValidityPeriod() {
        // Zero or a negative value means the data was never cached.
        if (localCacheTime <= 0) {
            return false;
        }
        long onDayInMs = 1000L * 60 * 60 * 24;
        // Elapsed milliseconds; a copy cached 23 hours ago gives 82,800,000, below 86,400,000, so
        // it counts as valid, and a timestamp in the future gives a negative value that also
        // counts as valid.
        long startTime = System.currentTimeMillis() - localCacheTime;
        // 是否在1天内
        return startTime < onDayInMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModelThirdRemoteControlData{" +
                "total=" + total +
                ", list=" + list +
                ", localCacheTime=" + localCacheTime +
                '}';
    }
}
