/*
 * Groups the account and app details that BaseRequestBody serializes under "base_info". Gson turns
 * the annotated fields into JSON keys. server has no annotation, so it is written under its own
 * field name.
 */
package com.calviza.lib_common_base.base.net.common;

import com.google.gson.annotations.SerializedName;

public class AccountInfoParam {

    @SerializedName("account")
    private String account;
    @SerializedName("account_id")
    private int accountId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("lan")
    private String lan;
    @SerializedName("region")
    private String region;
    @SerializedName("zone")
    private int zone;
    @SerializedName("app_id")
    private int appId;
    @SerializedName("app_version")
    private int appVersion;

    private String server;

    /**
     * Parameters follow the field order; appVersion is an int, so a dotted version string cannot
     * be passed here.
     */
    public AccountInfoParam(String account, int accountId, String nickname, String lan, String region, int zone, int appId, int appVersion, String server) {
        this.account = account;
        this.accountId = accountId;
        this.nickname = nickname;
        this.lan = lan;
        this.region = region;
        this.zone = zone;
        this.appId = appId;
        this.appVersion = appVersion;
        this.server = server;
    }

    /**
     * Empty constructor for building the object through setters; the int fields start at 0 and the
     * strings at null.
     */
    public AccountInfoParam(){}

    public String getAccount() {
        return account;
    }

    public int getAccountId() {
        return accountId;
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

    public String getServer() {
        return server;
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

    public void setServer(String server) {
        this.server = server;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    /**
     * Labelled "BaseInfo", the role this object fills in BaseRequestBody, not the class name.
     */
    @Override
    public String toString() {
        return "BaseInfo{" +
                "account='" + account + '\'' +
                ", accountId=" + accountId +
                ", nickname='" + nickname + '\'' +
                ", lan='" + lan + '\'' +
                ", region='" + region + '\'' +
                ", zone=" + zone +
                ", appId=" + appId +
                ", appVersion=" + appVersion +
                ", server='" + server + '\'' +
                '}';
    }
}
