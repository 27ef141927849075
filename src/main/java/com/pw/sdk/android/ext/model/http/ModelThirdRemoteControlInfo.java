/*
 * Describes one third-party login switch: whether it is enabled, which market it applies to, which
 * login kind it is, and a comma-separated list of excluded country codes.
 * ModelThirdRemoteControlData combines these checks to decide whether Google third-party login is
 * available.
 */
package com.pw.sdk.android.ext.model.http;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.Arrays;

public class ModelThirdRemoteControlInfo implements Serializable {

    public int id;
    public int appCode;
    public String appName;
    /**
     * Only the value 1 counts as enabled; 0 or any other number is off.
     */
    public int enableState;
    public String excludeCountryCode;
    public String marketType;
    public String thirdLoginCode;

    /**
     * 获取不支持的第三方方渠道的国家代码们
     */
    public String[] getExcludeCountryCodeArray() {
        // Null or "" gives null rather than an empty array.
        if (TextUtils.isEmpty(excludeCountryCode)) {
            return null;
        }
        // The pieces are not trimmed, and split drops trailing empty pieces, so "US,CA," gives
        // "US" and "CA" while "US, CA" gives "US" and " CA".
        return excludeCountryCode.split(",");
    }

    /**
     * 是否这个国家码在排除范围内，即不支持
     */
    public boolean isExcludeCountry(@NonNull String countryCode) {
        // A disabled entry never reports an exclusion, and the code list is not read at all.
        if (!isStateEnable()) {
            AppLog.logWarning("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - enableState == 0");
            return false;
        }

        String[] array = getExcludeCountryCodeArray();
        AppLog.log("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - countryCode: " + countryCode
                + ", excludeCountryCodeArray: " + Arrays.toString(array));

        // With no list, no country is excluded.
        if (array == null) {
            return false;
        }
        for (String excludeCode : array) {
            // Stops at the first match; the comparison goes through CollectUtil.isEqualIgnoreCase.
            if (CollectUtil.isEqualIgnoreCase(excludeCode, countryCode)) {
                AppLog.log("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - countryCode: " + countryCode +
                        " MATCH IT");
                return true;
            }
        }

        return false;
    }

    /**
     * 使用状态, 1 为启用
     */
    public boolean isStateEnable() {
        return enableState == 1;
    }

    /**
     * 是否支持国内市场使用
     */
    public boolean isSupportCnMarketEnable() {
        return isSupportMarket("othermarket");
    }

    /**
     * 是否支持Google渠道
     */
    public boolean isSupportGoogleMarket() {
        return isSupportMarket("googleplay");
    }

    /**
     * 是否支持目标渠道
     */
    public boolean isSupportMarket(@NonNull String targetMarket) {
        // Exact, case-sensitive comparison; a null marketType never matches a non-null target.
        return TextUtils.equals(marketType, targetMarket);
    }

    /**
     * 是否支持第三方 Google，该判断是第三方当前支持的渠道是 Google 类型，即为第三方 Google 渠道
     */
    public boolean isSupportThirdGoogle() {
        // Also an exact, case-sensitive match on the login code.
        return TextUtils.equals("loginWithGoogle", thirdLoginCode);
    }

    @NonNull
    @Override
    public String toString() {
        return "[ThirdRemoteControl]ModelThirdRemoteControlInfo{" +
                "id=" + id +
                ", appCode=" + appCode +
                ", appName='" + appName + '\'' +
                ", enableState=" + enableState +
                ", excludeCountryCode='" + excludeCountryCode + '\'' +
                ", marketType='" + marketType + '\'' +
                ", thirdLoginCode='" + thirdLoginCode + '\'' +
                '}';
    }
}
