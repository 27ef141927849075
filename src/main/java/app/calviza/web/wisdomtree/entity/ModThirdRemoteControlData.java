/*
 * Holds a list of third-party login rules together with a total and the time the list was cached
 * locally. It answers two questions from them: whether Google login may be offered for the current
 * market and country, and whether the cached copy is still fresh.
 */
package app.calviza.web.wisdomtree.entity;

import app.log.LogUtil;

import app.convert.CollectUtil;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 包含 列表 和 本地缓存时间
 */
public class ModThirdRemoteControlData implements Serializable {

    public int total;
    public List<ModThirdRemoteControlInfo> list;

    // 本地数据缓存时间戳(毫秒)
    public long localCacheTime;

    /**
     * 业务：判断当前市场下是否允许 Google 第三方登录
     * @param currCountryCode 当前国家编码
     * @param currMarketType 当前市场
     * @return true 满足条件 false 不满足
     */
    public boolean isCurrMarketThirdGoogleEnable(@NonNull String currCountryCode, String currMarketType) {
        LogUtil.info("ModelThirdRemoteControlData[ThirdRemoteControl]isCurrMarketThirdGoogleEnable - currCountryCode: " + currCountryCode +", curr market: " + currMarketType);
        // A null or empty rule list allows nothing.
        if(CollectUtil.isListEmpty(list)) {
            return false;
        }
        //循环遍历列表, 至少要一个 启用 && 支持市场 && 支持登录 && 不在排除国家中 才符合条件
        for (ModThirdRemoteControlInfo info : list) {
            // The first rule that is enabled, matches the market, controls Google login and does
            // not exclude the country ends the loop with true. For example, a single rule with
            // enableState 1, marketType googleplay, thirdLoginCode loginWithGoogle and
            // excludeCountryCode "IN" gives true for "US" on googleplay. The same rule gives false
            // for "IN".
            if (info.isStateEnable() && info.isSupportMarket(currMarketType) && info.isSupportThirdGoogle() && !info.isExcludeCountry(currCountryCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 业务：判断本地缓存是否仍在24H有效期内
     * @return true 还在24H时间内，可直接读本地 false 无缓存或已超过24H
     */
    public boolean isLocalDataValidityPeriod() {
        // A zero or negative cache time means no cache was recorded.
        if(localCacheTime <= 0) {
            return false;
        }
        long currTime = System.currentTimeMillis();
        // 86400000 ms is 24 h (24 × 60 × 60 × 1000), so data cached at time T counts as valid up
        // to T + 86399999 ms. A clock set back before T gives a negative difference, which also
        // counts as valid.
        return (currTime - localCacheTime) < 86400000L;
    }

    @NonNull
    @Override
    public String toString() {
        return "[ThirdRemoteControl]ModelThirdRemoteControlData{" +
                ", localCacheTime=" + localCacheTime +
                "total=" + total +
                ", list=" + list +
                '}';
    }


}
