/*
 * Describes one remote rule for a third-party login option: the app and market it targets, whether
 * it is on, which login it controls, and which countries it leaves out. String checks go through
 * TextUtils.equals, which treats two nulls as equal. The comma list of excluded countries is split
 * again on every call. ModThirdRemoteControlData combines isStateEnable, isSupportMarket,
 * isSupportThirdGoogle and isExcludeCountry to decide whether Google login is allowed.
 */
package app.calviza.web.wisdomtree.entity;

import app.log.LogUtil;

import app.convert.CollectUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 第三方登录远程控制的单条规则
 */
public class ModThirdRemoteControlInfo implements Serializable {

    public int id;
    public int appCode;
    public String appName;

    //是否启用（1 启用 others 不启用）
    public int enableState;
    // 排除的国家编码，以逗号分隔
    public String excludeCountryCode;
    public String marketType;

    // 第三方登录编码
    public String thirdLoginCode;

    /**
     * @return true 是启用状态（enableState == 1）
     */
    public boolean isStateEnable() {
        return enableState == 1;
    }

    public boolean isSupportCnMarketEnable() {
        // Matches only the exact marketType text "othermarket"; case and spacing must agree.
        return isSupportMarket("othermarket");
    }

    public boolean isSupportGoogleMarket() {
        // Matches only the exact marketType text "googleplay".
        return isSupportMarket("googleplay");
    }

    /**
     * 业务：判断此条数据是否支持所指定的市场
     */
    public boolean isSupportMarket(@NonNull String marketType) {
        // Null-aware: a null stored marketType matches only a null argument.
        return TextUtils.equals(this.marketType, marketType);
    }

    /**
     * @return true 支持 Google 登录
     */
    public boolean isSupportThirdGoogle() {
        // Only the exact code loginWithGoogle counts; any other code, or null, gives false.
        return TextUtils.equals("loginWithGoogle", thirdLoginCode);
    }

    public String[] getExcludeCountryCodeArray() {
        // Null or empty text yields null rather than an empty array, so callers must check for
        // null.
        if(TextUtils.isEmpty(excludeCountryCode)) {
            return null;
        }
        // Splits on commas without trimming, so "US, CN" gives "US" and " CN" with its leading
        // space kept. Trailing empty pieces are dropped by String.split.
        return excludeCountryCode.split(",");
    }

    /**
     * 业务：国家是否属于此条规则排除的国家之一
     * @return true 在排除范围
     */
    public boolean isExcludeCountry(@NonNull String currCountryCode) {
        // 未启用的规则不做排除
        if(!isStateEnable()) {
            LogUtil.warn("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - enableState == 0");
            return false;
        }
        String[] excludeCountryArray = getExcludeCountryCodeArray();
        LogUtil.info("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - countryCode: " + currCountryCode +", excludeCountryCodeArray: " + Arrays.toString(excludeCountryArray));
        // With no excluded list, no country is excluded.
        if(excludeCountryArray != null){
            for (String excludeCode : excludeCountryArray) {
                // Returns true on the first listed code that CollectUtil.equalsIgnoreCaseNonNull
                // accepts against the current country.
                if(CollectUtil.equalsIgnoreCaseNonNull(excludeCode, currCountryCode)) {
                    LogUtil.info("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - countryCode: " + currCountryCode +" MATCH IT");
                    return true;
                }
            }
        }
        return false;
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
