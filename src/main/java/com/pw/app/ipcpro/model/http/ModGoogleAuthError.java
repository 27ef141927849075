/*
 * Gathers phone, app, account, server and time-zone details, together with a Google error code and
 * message, into one flat Serializable record. All fields are public and set directly, and the only
 * logic is a toString that prints each field in declaration order.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModGoogleAuthError implements Serializable {
    public String phoneBrandType;
    public String phoneModel;
    public String phoneOsType;
    public String phoneOsVersion;
    public int userId;
    public String userAccount;
    public int appCode;
    public String appVersion;
    /** 国码 */
    public String countryCode;
    public String serverCode;
    public String mgrIp;
    /**
     * The code and message are held as reported, and no mapping between them happens here.
     */
    public int googleErrorCode;
    public String googleErrorMsg;
    /** 手机时区 */
    public String timeZone;
    /**
     * This is an int, and this class does not fix its unit.
     */
    public int createTime;
    @NonNull
    @Override
    public String toString() {
        return "ModGoogleAuthError{" +
                "phoneBrandType='" + phoneBrandType + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", phoneOsType='" + phoneOsType + '\'' +
                ", phoneOsVersion='" + phoneOsVersion + '\'' +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", appCode=" + appCode +
                ", appVersion='" + appVersion + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", mgrIp='" + mgrIp + '\'' +
                ", googleErrorCode=" + googleErrorCode +
                ", googleErrorMsg='" + googleErrorMsg + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
