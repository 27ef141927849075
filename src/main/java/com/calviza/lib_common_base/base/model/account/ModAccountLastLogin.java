/*
 * Holds the saved state of the last login so the app can restore the user or log in again
 * automatically. It keeps the account type and credentials, third-party identifiers, one-tap
 * tokens with their expiry, and one-time-password verification fields. It is serialized with Gson
 * under fixed JSON keys and with Java serialization, and it can be cloned so callers edit a copy.
 * Helper checks classify the account by accountType and use accessExpiredTime to decide whether
 * the access token must be refreshed.
 */
package com.calviza.lib_common_base.base.model.account;

import app.log2.Logger3;

import app.device.AppUtils;

import app.log.LogMasker;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountThirdRelateType;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountType;

import java.io.Serializable;
import java.util.Locale;

public class ModAccountLastLogin implements Serializable, Cloneable {
    /**
     * The SerializedName keys are what saved JSON contains. Renaming a field is harmless, but
     * changing a key makes earlier saved data load with the field's default.
     */
    @SerializedName("accountType")
    @PwAccountType
    private int accountType = 0;
    @SerializedName("account")
    private String account;
    @SerializedName("password")
    private String password;
    @SerializedName("isAutoLogin")
    private boolean isAutoLogin = false;
    @SerializedName("thirdId")
    private String thirdId;
    @SerializedName("thirdToken")
    private String thirdToken;
    @SerializedName("thirdRelateType")
    @PwAccountThirdRelateType
    private int thirdRelateType;

    @SerializedName("clientId")
    private String clientId;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("refreshToken")
    private String refreshToken;
    /**
     * This is in milliseconds on the same scale as System.currentTimeMillis, since
     * isAccessNotExpired subtracts it from the current time; a value of 0 fails
     * isClientDataValidity.
     */
    @SerializedName("accessExpiredTime")
    private long accessExpiredTime;
    @SerializedName("isRefreshData")
    private boolean isRefreshData;

    @SerializedName("otp2faEnable")
    private boolean otp2faEnable;
    @SerializedName("otpClientId")
    private String otpClientId;
    @SerializedName("otpAccountType")
    @PwAccountType
    private int otpAccountType;

    @SerializedName("otpAccount")
    private String otpAccount;
    @SerializedName("otpCode")
    private String otpCode;

    @SerializedName("otpAccountNeedInput")
    private boolean otpAccountNeedInput;

    public void checkAccountToLower() {
        if (!TextUtils.isEmpty(account)) {
            account = account.toLowerCase(Locale.ROOT);
        }
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public String getPassword() {
        return password;
    }

    @PwAccountType
    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(@PwAccountType int accountType) {
        this.accountType = accountType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    @PwAccountNativeThirdType
    public int getThirdType() {
        // Only Google login maps to 1; every other account type, including other values above 3,
        // returns 0.
        if (isGoogleLogin()) {
            return 1;
        }
        return 0;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public int getThirdRelateType() {
        return thirdRelateType;
    }

    public void setThirdRelateType(int thirdRelateType) {
        this.thirdRelateType = thirdRelateType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getAccessExpiredTime() {
        return accessExpiredTime;
    }

    public void setAccessExpiredTime(long accessExpiredTime) {
        this.accessExpiredTime = accessExpiredTime;
    }

    /**
     * 客户端保存的一键登录的数据是否是完整的
     */
    public boolean isClientDataValidity() {
        // All six conditions must hold: accountType 10 with every string filled but
        // accessExpiredTime 0 still returns false. Whether the token has expired is not checked
        // here, only that an expiry value exists.
        return accountType == 10
                && !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(clientId)
                && !TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(refreshToken)
                && accessExpiredTime > 0;
    }

    /**
     * accessToken 是否有效
     */
    public boolean isAccessNotExpired() {
        long nowTime = System.currentTimeMillis();
        // A negative difference means now is before expiry. Expiry 1000 and now 900 give -100, so
        // the token is not expired; when now equals expiry the difference is 0 and the token
        // counts as expired.
        long diffValue = nowTime - accessExpiredTime;
        Logger3.info("ModAccountLastLogin: ModOneTapAuthInfo[oneTapLogin]isAccessNotExpired - diffValue: " + diffValue);
        return diffValue < 0;
    }


    public boolean isNeedRefreshAccessToken() {
        // This is the exact negation, so it also logs on each call and treats the expiry
        // millisecond itself as needing a refresh.
        return !isAccessNotExpired();
    }

    public boolean isRefreshData() {
        return isRefreshData;
    }

    public void setRefreshData(boolean refreshData) {
        isRefreshData = refreshData;
    }

    public boolean isAccountTypeCustom() {
        return accountType == 1;
    }

    /**
     * 当前用户是否是手机一键登录
     */
    public boolean isPhoneOneTapLogin() {
        return isPhoneOneTapLogin(accountType);
    }

    /**
     * 是否是手机一键登录
     */
    public static boolean isPhoneOneTapLogin(@PwAccountType int accountType) {
        return accountType == 10;
    }


    /**
     * 第三方登录
     */
    public boolean isThirdLogin() {
        // Any type above 3 counts, so both 10 (phone one-tap) and 100 (see isGoogleLogin) are
        // treated as third-party logins here.
        return accountType > 3;
    }

    public boolean isGoogleLogin() {
        return isGoogleLogin(accountType);
    }

    public static boolean isGoogleLogin(@PwAccountType int accountType) {
        return accountType == 100;
    }

    public boolean isThirdRelateDefault() {
        return thirdRelateType == 0;
    }

    public boolean isOtpAccountNeedInput() {
        return otpAccountNeedInput;
    }

    public void setOtpAccountNeedInput(boolean otpAccountNeedInput) {
        this.otpAccountNeedInput = otpAccountNeedInput;
    }

    public String getOtpAccount() {
        return otpAccount;
    }

    public void setOtpAccount(String otpAccount) {
        this.otpAccount = otpAccount;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public String getOtpClientId() {
        return otpClientId;
    }

    public void setOtpClientId(String otpClientId) {
        this.otpClientId = otpClientId;
    }

    /**
     * An empty id is filled lazily with AppUtils.getShortPhoneUuid and stored in the field, so
     * once this has run, later calls, clones and saved copies reuse the same id.
     */
    public String getOtpClientIdCheckFill() {
        if (TextUtils.isEmpty(otpClientId)) {
            otpClientId = AppUtils.getShortPhoneUuid();
        }
        return otpClientId;
    }

    @PwAccountType
    public int getOtpAccountType() {
        return otpAccountType;
    }

    public void setOtpAccountType(@PwAccountType int otpAccountType) {
        this.otpAccountType = otpAccountType;
    }

    public boolean isOtp2faEnable() {
        return otp2faEnable;
    }

    public void setOtp2faEnable(boolean otp2faEnable) {
        this.otp2faEnable = otp2faEnable;
    }

    /**
     * Clears with empty strings rather than null and leaves otpClientId, otpAccountType and
     * otp2faEnable untouched, so the next verification starts with the same client id.
     */
    public void resetOtpVerifyParam() {
        setOtpAccount("");
        setOtpCode("");
        setOtpAccountNeedInput(false);
    }

    @NonNull
    @Override
    public String toString() {
        // The password goes through LogMasker. The '\n' characters split the output into three
        // groups: base login, one-tap tokens and OTP fields.
        return "ModAccountLastLogin{" +
                "accountType=" + accountType +
                ", account='" + account + '\'' +
                ", password='" + LogMasker.maskString(password) + '\'' +
                ", isAutoLogin=" + isAutoLogin +
                ", thirdId='" + thirdId + '\'' +
                ", thirdToken='" + thirdToken + '\'' +
                ", thirdRelateType=" + thirdRelateType +
                '\n' +
                ", clientId='" + clientId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", accessExpiredTime=" + accessExpiredTime +
                ", isRefreshData=" + isRefreshData +
                '\n' +
                ", otp2faEnable=" + otp2faEnable +
                ", otpClientId=" + otpClientId +
                ", otpAccountType=" + otpAccountType +
                ", otpAccount=" + otpAccount +
                ", otpCode=" + otpCode +
                ", otpAccountNeedInput=" + otpAccountNeedInput +
                '}';
    }

    @NonNull
    @Override
    public ModAccountLastLogin clone() {
        ModAccountLastLogin copyData = null;
        try {
            // super.clone gives a field-by-field copy. Every field is a primitive or an immutable
            // String, so the copy shares nothing that can be changed through the original.
            copyData = (ModAccountLastLogin) super.clone();
        } catch (Exception e) {
            Logger3.error("ModAccountLastLogin: clone - Exception: " + e);
        }
        // This fallback runs only if super.clone threw. It copies each field by hand, so any new
        // field must also be added here or clones made this way lose it.
        if (copyData == null) {
            copyData = new ModAccountLastLogin();
            copyData.accountType = accountType;
            copyData.account = account;
            copyData.password = password;
            copyData.isAutoLogin = isAutoLogin;
            copyData.thirdId = thirdId;
            copyData.thirdToken = thirdToken;
            copyData.thirdRelateType = thirdRelateType;
            copyData.clientId = clientId;
            copyData.accessToken = accessToken;
            copyData.refreshToken = refreshToken;
            copyData.accessExpiredTime = accessExpiredTime;
            copyData.isRefreshData = isRefreshData;

            copyData.otp2faEnable = otp2faEnable;
            copyData.otpClientId = otpClientId;
            copyData.otpAccountType = otpAccountType;
            copyData.otpAccount = otpAccount;
            copyData.otpCode = otpCode;
            copyData.otpAccountNeedInput = otpAccountNeedInput;
        }
        return copyData;
    }
}
