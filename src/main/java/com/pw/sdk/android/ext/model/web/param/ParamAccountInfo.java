/*
 * Carries account details that Gson reads from JSON keys such as "account_id", "app_id" and
 * "app_version", with plain getters and setters and no checks. An absent number key leaves 0 and
 * an absent text key leaves null.
 */
package com.pw.sdk.android.ext.model.web.param;

import com.google.gson.annotations.SerializedName;

public class ParamAccountInfo {

    // region Parser field

    @SerializedName("zone")
    private int zone;
    @SerializedName("account")
    private String account;
    /**
     * Read as an int, so only 32-bit values fit; a larger number in the input makes Gson parsing
     * fail.
     */
    @SerializedName("account_id")
    private int accountId;
    @SerializedName("app_id")
    private int appId;
    /**
     * Also read as an int, so a dotted version text cannot be parsed into this field.
     */
    @SerializedName("app_version")
    private int appVersion;
    @SerializedName("lan")
    private String lan;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("region")
    private String region;

    // endregion

    // region Public getter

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

    /**
     * Returns 0 when "zone" was absent from the input.
     */
    public int getZone() {
        return zone;
    }

    // endregion

    // region Public Setter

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

    // endregion
}
