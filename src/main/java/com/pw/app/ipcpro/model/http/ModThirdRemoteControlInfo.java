/*
 * Describes one control entry and the checks run on it: enabled state, market match, login type
 * and country exclusion. The exclude list is stored as one comma-separated string and is split
 * again on each call to isExcludeCountry.
 */
package com.pw.app.ipcpro.model.http;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 查询第三方登录控制的具体业务数据
 */
public class ModThirdRemoteControlInfo implements Serializable {

    public int id;
    public int appCode;
    public String appName;
    /**
     * 1 启用｜0 禁用
     */
    public int enableState;
    /**
     * 配置禁用第三方登录（Google）的国码列表，以逗号分隔
     */
    public String excludeCountryCode;
    /**
     * googleplay | othermarket
     */
    public String marketType;
    public String thirdLoginCode;
    /**
     * Only 1 enables the entry, and 0 or any other value counts as disabled.
     */
    public boolean isStateEnable(){
        return (this.enableState == 1);
    }
    /**
     * 当前市场启用状态
     */
    public boolean isSupportMarket(@NonNull String supportMarket){
        // TextUtils.equals compares exactly and accepts a null marketType, which simply fails to
        // match.
        return TextUtils.equals(this.marketType, supportMarket);
    }
    public boolean isSupportGoogleMarket(){
        return this.isSupportMarket("googleplay");
    }
    public boolean isSupportCnMarketEnable(){
        return this.isSupportMarket("othermarket");
    }
    public boolean isSupportThirdGoogle(){
        // The check is case-sensitive, so only the exact text loginWithGoogle matches.
        return TextUtils.equals("loginWithGoogle", this.thirdLoginCode);
    }
    /**
     * Returns null rather than an empty array when the string is null or empty. Otherwise the
     * string is split on commas without trimming, so "US,CN" gives "US" and "CN", while "US, CN"
     * gives "US" and " CN".
     */
    public String[] getExcludeCountryCodeArray(){
        if(TextUtils.isEmpty(this.excludeCountryCode)){
            return null;
        }
        return this.excludeCountryCode.split(",");
    }
    /**
     * 是否在第三方禁用的国码列表中？
     * 禁用 返回 true
     * 不禁用 返回 false
     */
    public boolean isExcludeCountry(@NonNull String countryCode){
        // A disabled entry excludes nobody, so the method returns false before reading the list.
        // isCurrMarketThirdGoogleEnable already filters on isStateEnable, so this branch is not
        // reached from there.
        if(!this.isStateEnable()){
            AppLog.w("ModThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - enableState == 0");
            return false;
        }
        String[] excludeCountryCodeArray = this.getExcludeCountryCodeArray();
        AppLog.d("ModThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry"
                + " - countryCode: " + countryCode
                + ", excludeCountryCodeArray: " + Arrays.toString(excludeCountryCodeArray));
        if(excludeCountryCodeArray == null){
            return false;
        }
        // Matching ignores case through CollectUtil.isEqualIgnoreCase and stops at the first hit.
        for (String s : excludeCountryCodeArray) {
            if(CollectUtil.isEqualIgnoreCase(s, countryCode)){
                AppLog.d("ModThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry"
                        + " - countryCode: " + countryCode + " MATCH IT");
                return true;
            }
        }
        return false;
    }
    @NonNull
    @Override
    public String toString() {
        return "[ThirdRemoteControl]ModThirdRemoteControlInfo{" +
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
