/*
 * Holds app context as a serializable bean: language, region, app code, app version and market as
 * Strings, and a time zone as a long. Fields are set and read through plain accessors, and
 * toString prints all six.
 */
package com.pw.sdk.core.web.ability.js;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * App 信息
 */
public class PwJsAppInfo implements Serializable {

    /**
     * 当前语言标记
     */
    private String lang;

    /**
     * 地区标记
     */
    private String region;

    /**
     * App 标记
     */
    private String appCode;

    /**
     * App 版本标记
     */
    private String appVersion;

    /**
     * market
     */
    private String market;

    /**
     * 时区
     */
    private long zone;

    public String getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLang() {
        return lang;
    }

    public String getMarket() {
        return market;
    }

    public String getRegion() {
        return region;
    }

    /**
     * zone is a long that reads 0 until set; no unit or range is checked here.
     */
    public long getZone() {
        return zone;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * market is stored as given; nothing here checks it against a set of values.
     */
    public void setMarket(String market) {
        this.market = market;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setZone(long zone) {
        this.zone = zone;
    }

    @NonNull
    @Override
    public String toString() {
        // Marked NonNull because string concatenation always produces a String, even when every
        // field is null.
        return "PwJsAppInfo{"
                + "lang='" + lang + '\''
                + ", region='" + region + '\''
                + ", appCode='" + appCode + '\''
                + ", appVersion='" + appVersion + '\''
                + ", market='" + market + '\''
                + ", zone=" + zone
                + '}';
    }
}
