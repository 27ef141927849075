/*
 * Carries account and app details for request parameters as a Gson-mapped object with snake_case
 * JSON keys. ParamInitCardInfo holds one of these as base_info. This class declares no toString,
 * so ParamInitCardInfo.toString prints it in the default Object form of class name and hash code.
 */
package com.calviza.lib_common_base.base.model.web.param;

import com.google.gson.annotations.SerializedName;

public class ParamAccountInfo {

    @SerializedName("account")
    private String account ;

    /**
     * Like zone, appId and appVersion, this is a primitive int, so an unset value is written by
     * Gson as 0, while unset String fields are left out of Gson output under its default settings.
     */
    @SerializedName("account_id")
    private int accountId;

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

    public void setZone(int zone) {
        this.zone = zone;
    }
}
