/*
 * Holds the credentials and session state kept from the most recent sign-in. This covers the
 * account type and identifiers, the password, a third-party id and token, the client, access and
 * refresh tokens with their expiry, and the parameters of a pending OTP two-factor step. Callers
 * fill it through setters and query it through derived checks. The account type decides whether it
 * reports a phone one-tap, Google or third-party login, and the stored expiry decides whether the
 * access token needs a refresh. Apart from plain setters, only getOtpClientIdCheckFill and
 * resetOtpVerifyParam change state.
 */
package com.pw.sdk.android.storage;

import app.log2.Logger3;

import app.device.AppUtils;

import app.log.LogMasker;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountThirdRelateType;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountType;

import java.io.Serializable;

public class ModAccountLastLogin implements Serializable, Cloneable {
    

    /**
     * Defaults to 0. Every type check below (10, 100, above 3) reads this one field, so changing
     * it changes which login path the object reports.
     */
    @PwAccountType
    private int accountType = 0;
    
    /**
     * account, password, thirdId and thirdToken start as empty strings, while the token and OTP
     * strings further down start as null. TextUtils.isEmpty treats both the same.
     */
    private String account = "";
    
    private String password = "";
 
    private boolean isAutoLogin = false;

    private String thirdId = "";
    
    private String thirdToken = "";

    //0:第三方登入註銷或停用後，是否需關聯第三方帳號到本帳號
    @PwAccountThirdRelateType
    private int thirdRelateType;

    //ClientId
    private String clientId;

    //access_token
    private String accessToken;

    //refresh_token
    private String refreshToken;

    //access 過期時間(時間戳，毫秒) 判斷是否需要刷新access
    private long accessExpiredTime;

    //oneTapLogin: 資料是否需要刷新
    private boolean isRefreshData;

    //otpVerifyEnable
    private boolean otp2faEnable;

    /**
     * Has no initializer, so it stays null until set; getOtpClientIdCheckFill fills it when it is
     * null or empty.
     */
    private String otpClientId;

    //otpBindAccKind
    @PwAccountType
    private int otpAccountType;

    //otpBindAccValue
    private String otpAccount;

    //otpVerifyCode
    private String otpCode;

    //otp account is need
    private boolean otpAccountNeedInput;

    /**
     * Leaves every field at its declared default, so a fresh object has accountType 0 and
     * accessExpiredTime 0, which isAccessNotExpired reports as expired.
     */
    public ModAccountLastLogin() {
    }

    public long getAccessExpiredTime() {
        return accessExpiredTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    @PwAccountType
    public int getAccountType() {
        return accountType;
    }

    /**
     * Static form of the instance check, for a type value not stored in an object; 100 is also the
     * value getThirdType maps to 1.
     */
    public static boolean isGoogleLogin(@PwAccountType int type) {
        return type == 100;
    }

    public String getClientId() {
        return clientId;
    }

    public String getOtpAccount() {
        return otpAccount;
    }

    @PwAccountType
    public int getOtpAccountType() {
        return otpAccountType;
    }

    public String getOtpClientId() {
        return otpClientId;
    }

    /**
     * Lazily assigns AppUtils.getShortPhoneUuid() when otpClientId is null or empty and keeps it
     * in the field, so later calls here and getOtpClientId return that same value until
     * setOtpClientId replaces it.
     */
    public String getOtpClientIdCheckFill() {
        if (TextUtils.isEmpty(otpClientId)) {
            otpClientId = AppUtils.getShortPhoneUuid();
        }
        return otpClientId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    /**
     * Static form of isPhoneOneTapLogin(); the same value 10 is the one isClientDataValidity
     * requires.
     */
    public static boolean isPhoneOneTapLogin(@PwAccountType int type) {
        return type == 10;
    }

    public String getPassword() {
        return password;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getThirdId() {
        return thirdId;
    }

    public int getThirdRelateType() {
        return thirdRelateType;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    @PwAccountNativeThirdType
    public int getThirdType() {
        // Only accountType 100, the Google case, maps to 1. Every other type maps to 0, including
        // other values above 3 that isThirdLogin still counts as third-party.
        if (accountType == 100) {
            return 1;
        }

        return 0;
    }

    /**
     * 判断accessToken是否未过期
     * @return true accessToken未过期
     * */
    public boolean isAccessNotExpired() {
        // A negative difference means the expiry instant is still ahead. With accessExpiredTime
        // 1000 and now 900, diff is -100 and the token counts as valid. At diff 0, or while the
        // field is still 0, it counts as expired.
        long diffValue = System.currentTimeMillis() - accessExpiredTime;
        Logger3.debug("ModOneTapAuthInfo[oneTapLogin]isAccessNotExpired - diffValue: " + diffValue);
        return (diffValue < 0);
    }

    /**
     * 判断access是否已经过期
     * @return true 代表已过期
     */
    public boolean isNeedRefreshAccessToken() {
        // Exact negation of isAccessNotExpired, so the boundary moment diff == 0 already needs a
        // refresh.
        return !isAccessNotExpired();
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    /**
     * 客户端数据是否有效
     * @return true:有效(未过期)
     */
    public boolean isClientDataValidity() {
        // Checks that phone one-tap session data is present and an expiry was set. It does not
        // compare the expiry with the current time, so a true result can still need
        // isNeedRefreshAccessToken.
        return accountType == 10
                && !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(clientId)
                && !TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(refreshToken)
                && accessExpiredTime > 0;
    }

    public boolean isPhoneOneTapLogin() {
        return accountType == 10;
    }

    public boolean isGoogleLogin() {
        return accountType == 100;
    }

    public boolean isOtp2faEnable() {
        return otp2faEnable;
    }

    public boolean isOtpAccountNeedInput() {
        return otpAccountNeedInput;
    }

    public boolean isRefreshData() {
        return isRefreshData;
    }

    /**
     * @return true:third登入
     */
    public boolean isThirdLogin() {
        // Any type greater than 3 counts, so both 10 (phone one-tap) and 100 (Google) are reported
        // as third-party logins.
        return accountType > 3;
    }

    /**
     * thirdRelateType has no initializer, so a fresh object reports the default relation.
     */
    public boolean isThirdRelateDefault() {
        return thirdRelateType == 0;
    }

    /**
     * Clears only the per-attempt OTP input; otp2faEnable, otpClientId and otpAccountType are left
     * as they are. otpAccount and otpCode become empty strings, not null.
     */
    public void resetOtpVerifyParam() {
        setOtpAccount("");
        setOtpCode("");
        setOtpAccountNeedInput(false);
    }

    public void setAccessExpiredTime(long accessExpiredTime) {
        this.accessExpiredTime = accessExpiredTime;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(@PwAccountType int accountType) {
        this.accountType = accountType;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setOtp2faEnable(boolean otpEnable) {
        this.otp2faEnable = otpEnable;
    }


    public void setOtpAccount(String otpAccount) {
        this.otpAccount = otpAccount;
    }

    public void setOtpAccountNeedInput(boolean otpAccountNeedInput) {
        this.otpAccountNeedInput = otpAccountNeedInput;
    }

    public void setOtpAccountType(@PwAccountType int otpAccountType) {
        this.otpAccountType = otpAccountType;
    }

    public void setOtpClientId(String otpClientId) {
        this.otpClientId = otpClientId;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefreshData(boolean refreshData) {
        isRefreshData = refreshData;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdRelateType(int thirdRelateType) {
        this.thirdRelateType = thirdRelateType;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    @Override @NonNull
    public String toString() {
        // Only password passes through LogMasker.maskString; every other field is written as
        // stored.
        return "ModAccountLastLogin" + "{"
                + "accountType=" + accountType
                + ", account='" + account + '\''
                + ", password='" + LogMasker.maskString(password) + '\''
                + ", isAutoLogin=" + isAutoLogin

                + ", thirdId='" + thirdId + '\''
                + ", thirdToken='" + thirdToken + '\''
                + ", thirdRelateType=" + thirdRelateType

                + "\n, clientId='" + clientId + '\''
                + ", accessToken='" + accessToken + '\''
                + ", refreshToken='" + refreshToken + '\''
                + ", accessExpiredTime=" + accessExpiredTime
                + ", isRefreshData=" + isRefreshData

                + "\n, otp2faEnable=" + otp2faEnable
                + ", otpClientId=" + otpClientId
                + ", otpAccountType=" + otpAccountType
                + ", otpAccount=" + otpAccount
                + ", otpCode=" + otpCode
                + ", otpAccountNeedInput=" + otpAccountNeedInput
                + '}';
    }

    @NonNull
    @Override
    public ModAccountLastLogin clone() {
        ModAccountLastLogin obj = null;
        try {
            // Object.clone copies every field. All fields are primitives or immutable Strings, so
            // setting a field on the copy leaves the original unchanged.
            obj = (ModAccountLastLogin) super.clone();
        } catch (Exception ex) {
            Logger3.error("ModAccountLastLogin: clone - Exception: " + ex);
        }

        // Fallback after super.clone threw and was logged: it builds a new instance and copies
        // every field by hand, so the method does not return null. Any field added to the class
        // must also be copied here.
        if (obj == null) {
            obj = new ModAccountLastLogin();
            obj.accountType = this.accountType;
            obj.account = this.account;
            obj.password = this.password;
            obj.isAutoLogin = this.isAutoLogin;
            obj.thirdId = this.thirdId;
            obj.thirdToken = this.thirdToken;
            obj.thirdRelateType = this.thirdRelateType;
            obj.clientId = this.clientId;
            obj.accessToken = this.accessToken;
            obj.refreshToken = this.refreshToken;
            obj.accessExpiredTime = this.accessExpiredTime;
            obj.isRefreshData = this.isRefreshData;
            obj.otp2faEnable = this.otp2faEnable;
            obj.otpClientId = this.otpClientId;
            obj.otpAccountType = this.otpAccountType;
            obj.otpAccount = this.otpAccount;
            obj.otpCode = this.otpCode;
            obj.otpAccountNeedInput = this.otpAccountNeedInput;
        }

        return obj;
    }

}
