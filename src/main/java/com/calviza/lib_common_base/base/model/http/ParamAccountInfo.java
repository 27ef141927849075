/*
 * Carries account and app details as a Gson-mapped object, with each field tied to a JSON key by
 * @SerializedName. It has only the implicit no-argument constructor, so it is filled either by
 * Gson or by calling the setters one by one. The getters return stored values unchanged, and
 * toString lists every field for logging.
 */
package com.calviza.lib_common_base.base.model.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ParamAccountInfo {

    @SerializedName("account")
    private String account ;

    /**
     * A primitive int, so a JSON object without account_id, or a new instance never set, reads as
     * 0 rather than null; the same holds for zone, appId and appVersion.
     */
    @SerializedName("account_id")
    private int accountId ;

    @SerializedName("nickname")
    private String nickname ;

    @SerializedName("lan")
    private String lan ;

    @SerializedName("region")
    private String region ;

    @SerializedName("zone")
    private int zone ;

    @SerializedName("app_id")
    private int appId;

    @SerializedName("app_version")
    private int appVersion ;

    @SerializedName("agent")
    private String agent;

    public String getAccount() {
        return account;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAgent() {
        return agent;
    }

    public int getAppId() {
        return appId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getLan() {
        return lan;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegion() {
        return region;
    }

    public int getZone() {
        return zone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    /**
     * Puts quotes around the String fields and leaves the int fields bare, so a null String prints
     * as 'null' inside quotes and an unset int prints as 0.
     */
    @NonNull
    @Override
    public String toString() {
        return "ParamAccountInfo{" +
                "account='" + account + '\'' +
                ", accountId=" + accountId +
                ", nickname='" + nickname + '\'' +
                ", lan='" + lan + '\'' +
                ", region='" + region + '\'' +
                ", zone=" + zone +
                ", appId=" + appId +
                ", appVersion=" + appVersion +
                ", agent='" + agent + '\'' +
                '}';
    }
}
