/*
 * Holds the third-party login control list plus a local cache timestamp. isLocalDataValidityPeriod
 * judges whether the cached copy is still fresh. isCurrMarketThirdGoogleEnable scans the entries
 * for one that enables Google login for the build's market and the given country.
 */
package com.pw.app.ipcpro.model.http;

import app.log2.AppLog;

import androidx.annotation.NonNull;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 查询第三方登录控制的业务数据
 */
public class ModThirdRemoteControlData implements Serializable {

    /** 查询第三方登录控制的总条数 */
	public int total;
	public List<ModThirdRemoteControlInfo> list; // 第三方登录控制的具体业务数据
	public long localCacheTime; // 本地缓存的时间（毫秒），初始值为 0
	/**
	 * A timestamp of 0 or less means the data was never cached. For data cached at time T, a call
	 * at T + 86,399,999 ms counts as fresh but a call at T + 86,400,000 ms does not, because the
	 * test is strict.
	 */
	public boolean isLocalDataValidityPeriod() {
        if(localCacheTime <= 0){
            return false;
        }
        // 本地缓存一天内有效
        if((System.currentTimeMillis() - localCacheTime) < 86400000L){
            return true;
        }
        return false;
    }
    /**
     * 当前市场是否启用第三方（Google）登录
     * @param countryCode 当前国码
     */
    public boolean isCurrMarketThirdGoogleEnable(@NonNull String countryCode) {
        AppLog.d("ModThirdRemoteControlData[ThirdRemoteControl]isCurrMarketThirdGoogleEnable - currCountryCode: "
                + countryCode + ", curr market: " + GlobalBuildConfig.FLAVOR_MARKET);
        if(CollectUtil.isEmpty(this.list)) {
            return false;
        }
        // The first entry that passes all four checks wins, and later entries, even ones that
        // exclude this country, are not consulted.
        for (ModThirdRemoteControlInfo mInfo : this.list) {
            if(mInfo.isStateEnable() // 是否开启控制
                && mInfo.isSupportMarket(GlobalBuildConfig.FLAVOR_MARKET) // 当前市场是否支持
                && mInfo.isSupportThirdGoogle() // 支持第三方Google功能
                && !mInfo.isExcludeCountry(countryCode)){ // 当前国码不在排除列表中
                return true;
            }
        }
        return false;
    }
    @NonNull
    @Override
    public String toString() {
        return "ModThirdRemoteControlData{" +
                "total=" + total +
                ", list=" + list +
                ", localCacheTime=" + localCacheTime +
                '}';
    }
}
