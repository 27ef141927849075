/*
 * Holds the account part of a logged event: user id and account, country code, time zone, server
 * code and a management IP. It uses plain getters and setters with no checks.
 */
package com.pw.sdk.core.model.net.esEntity;

/**
 * 账号信息
 */
public class AccountInfo {
    private String countryCode;
    /**
     * Stored as text; nothing checks the address format.
     */
    private String mgrIp;
    private String serverCode;
    private String timeZone;
    private String userAccount;
    /**
     * Boxed, so an unset user id is null rather than 0.
     */
    private Long userId;

    public AccountInfo() {
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getMgrIp() {
        return this.mgrIp;
    }

    public String getServerCode() {
        return this.serverCode;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMgrIp(String mgrIp) {
        this.mgrIp = mgrIp;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
