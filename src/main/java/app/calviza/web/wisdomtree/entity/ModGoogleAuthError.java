/*
 * Collects phone, app, account and server details together with a Google error code and message
 * into one record. All fields are public and set directly, with no getters, setters or
 * constructor, so any unset field stays null or 0. createTime is an int, unlike the String or Long
 * times in the other records here, and this code fixes no unit or epoch for it.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Google 授权错误记录模型
 */
public class ModGoogleAuthError implements Serializable {

    /** 手机品牌类型 */
    public String phoneBrandType;
    /** 手机型号 */
    public String phoneModel;
    /** 手机操作系统类型。如Android or IOS */
    public String phoneOsType;
    /** 手机操作系统版本 */
    public String phoneOsVersion;
    /** 用户ID */
    public int userId;
    /** 用户账号 */
    public String userAccount;
    /** 应用编码 */
    public int appCode;
    /** APP版本号 */
    public String appVersion;
    /** 国家编码 */
    public String countryCode;
    /** 服务器编码 */
    public String serverCode;
    /** 管理接口IP */
    public String mgrIp;
    /** Google 错误码 */
    public int googleErrorCode;
    /** Google 错误消息 */
    public String googleErrorMsg;
    /** 用户当前时区 */
    public String timeZone;
    /** 创建时间 */
    public int createTime;

    @NonNull
    @Override
    public String toString() {
        // Prints all fifteen fields in declaration order, including userAccount, mgrIp and the
        // error message. Any log that receives this string therefore carries the whole record.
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
