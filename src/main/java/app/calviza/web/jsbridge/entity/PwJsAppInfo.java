/*
 * Serializable holder for app details: language, region, app code, version, market and zone.
 * Fields are set and read only through plain accessors, and toString lists all six.
 */
package app.calviza.web.jsbridge.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwJsAppInfo implements Serializable {

    private String lang;
    private String region;
    /**
     * A String here, while PwJsUserInfo keeps its appCode as an int, so moving the value between
     * the two needs a conversion.
     */
    private String appCode;
    private String appVersion;
    private String market;
    /**
     * The only numeric field; it is a long and stays 0 if never set, while the String fields stay
     * null.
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

    public void setMarket(String market) {
        this.market = market;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setZone(long zone) {
        this.zone = zone;
    }

    /**
     * Strings are printed quoted, so a null field shows as 'null' and an empty one as ''.
     */
    @Override
    public @NonNull String toString() {
        return "PwJsAppInfo{" +
                "lang='" + lang + '\'' +
                ", region='" + region + '\'' +
                ", appCode='" + appCode + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", market='" + market + '\'' +
                ", zone=" + zone +
                '}';
    }
}
