package com.pw.sdk.pwsdkmodel.param.sys;

import app.log.LogUtil;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountThirdRelateType;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountType;

import java.io.Serializable;
import java.util.Locale;

/**
 * sdk cmd:账号登录
 */

public class ParamLogin extends ParamAccountBase implements Serializable, Cloneable {
    /**
     * Has no initializer, so clientId and thirdId stay null until their setters run, and toString
     * prints them as "null".
     */
    private String clientId;
    private String thirdId;
    /**
     * 第三方账号绑定类型
     */
    @PwAccountThirdRelateType
    private int thirdRelateType;
    /**
     * 由sdk定义的第三方登录类型
     */
    @PwAccountNativeThirdType
    private int thirdType;
    /**
     * Defaults to 0; it is only written through setTokenType and only read by its getter, toString
     * and clone.
     */
    private int tokenType;
    /**
     * 登录账号类型
     */
    @PwAccountType
    private int accountType = 0;
    /**
     * 平台账号名
     */
    private String account = "";
    /**
     * Start as empty strings rather than null, but setPassword and setToken accept null unchanged.
     */
    private String password = "";
    private String token = "";

    /**
     * Defaults to 0 when setLang is never called.
     */
    private int lang;
    /**
     * 用户类型
     */
    private int userType = 1;
    /**
     * 操作系统类型
     */
    private int osType = 0;

    /**
     * Set to "" in the constructor. resetOtpVerifyParam clears otpAccount and otpCode again but
     * leaves otpClientId as it is.
     */
    String otpAccount; // 可以为空
    String otpCode; // 可以为空
    String otpClientId; // 可以为空

    public ParamLogin() {
        otpAccount = "";
        otpCode = "";
        otpClientId = "";
    }

    public String getAccount() {
        return account;
    }

    /**
     * 获取登录账号类型
     */
    public int getAccountType() {
        return accountType;
    }

    public String getClientId() {
        return clientId;
    }

    public int getLang() {
        return lang;
    }

    public int getOsType() {
        return osType;
    }

    public String getOtpAccount() {
        return otpAccount;
    }

    public String getOtpClientId() {
        return otpClientId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public String getPassword() {
        return password;
    }

    public String getThirdId() {
        return thirdId;
    }

    /**
     * 获取第三方账号绑定类型
     */
    @PwAccountThirdRelateType
    public int getThirdRelateType() {
        return thirdRelateType;
    }

    /**
     * 由sdk定义的第三方登录类型
     */
    @PwAccountNativeThirdType
    public int getThirdType() {
        return thirdType;
    }

    public String getToken() {
        return token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Login by email
     */
    public boolean isAccountEmail() {
        // A direct email account (type 2) wins first. Otherwise a third-account login with
        // thirdType 1 and thirdRelateType 1 also counts as email; for example accountType 0,
        // thirdType 1, thirdRelateType 1 gives true.
        if (accountType == 2) {
            return true;
        }

        // Login by third account
        return thirdType == 1
                && thirdRelateType == 1;
    }

    /**
     * Via third account - Google
     */
    public boolean isAccountGoogle() {
        return accountType == 100;
    }

    /**
     * Login by phone number
     */
    public boolean isAccountPhone() {
        // Same shape as isAccountEmail, with type 3 for direct phone and thirdRelateType 2 for the
        // third-account case.
        if (accountType == 3) {
            return true;
        }

        // Login by third account
        return thirdType == 1
                && thirdRelateType == 2;
    }

    /**
     * Via phone one tap
     */
    public boolean isAccountPhoneOneTap() {
        return accountType == 10;
    }

    public boolean isAccountThird() {
        // Matches the same two account types as isAccountThirdFastLogin, 10 and 100, but compares
        // them directly.
        return accountType == 10 || accountType == 100;
    }

    /**
     * Via phone one tap or Google
     */
    public boolean isAccountThirdFastLogin() {
        return isAccountPhoneOneTap() || isAccountGoogle();
    }

    public boolean isGoogleLogin() {
        return accountType == 100;
    }

    public boolean isPhoneOneTapLogin() {
        return accountType == 10;
    }

    @Deprecated
    public boolean isThirdLogin() {
        // Accepts any non-zero thirdType, whereas the other third-account predicates require
        // thirdType to be exactly 1.
        return thirdType != 0;
    }

    public boolean isThirdRelateDefault() {
        // Uses the same condition as isUseThirdLoginApi, so both return the same answer for any
        // state.
        return thirdType == 1 && thirdRelateType == 0;
    }

    /**
     * Login via phone one tap (type = 10)
     *
     * @return true - yes, false - no
     */
    public boolean isUseOneTapLoginApi() {
        return accountType == 10;
    }

    /**
     * 发送云登录接口
     *
     * @return true - yes, false - no
     */
    public boolean isUseThirdLoginApi() {
        return thirdType == 1 && thirdRelateType == 0;
    }

    /**
     * 重置邮箱验证参数.
     */
    public void resetOtpVerifyParam() {
        // Only the account and code are cleared; otpClientId keeps its value.
        setOtpAccount("");
        setOtpCode("");
    }

    /**
     * 平台账号名, 存储为小写
     */
    public void setAccount(String account) {
        this.account = null != account ? account.toLowerCase(Locale.ROOT) : account;
    }

    /**
     * 登录账号登录类型
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    /**
     * 正在验证的账号.
     */
    public void setOtpAccount(String otpAccount) {
        this.otpAccount = otpAccount;
    }

    public void setOtpClientId(String otpClientId) {
        this.otpClientId = otpClientId;
    }

    /**
     * 当前帐号密码对应的otpcode
     **/
    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    /**
     * 第三方账号绑定类型
     */
    public void setThirdRelateType(@PwAccountThirdRelateType int isThirdRelate) {
        this.thirdRelateType = isThirdRelate;
    }

    /**
     * 由sdk定义的第三方登录类型
     */
    public void setThirdType(@PwAccountNativeThirdType int thirdType) {
        this.thirdType = thirdType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    @NonNull
    public String toString() {
        // password and token are left out of this text; every other field of this class and
        // platformPrefix are printed.
        return "ParamLogin{" +
                "accountType=" + accountType +
                ", account='" + account + '\'' +
                ", platformPrefix='" + platformPrefix + '\'' +
                "\n, lang=" + lang +
                ", userType=" + userType +
                ", osType=" + osType +
                ", tokenType=" + tokenType +
                ", thirdId='" + thirdId + '\'' +
                ", thirdType=" + thirdType +
                ", thirdRelateType=" + thirdRelateType +
                "\n, clientId='" + clientId + '\'' +
                "\n, otpAccount='" + otpAccount + '\'' +
                ", otpCode='" + otpCode + '\'' +
                ", otpClientId='" + otpClientId + '\'' +
                '}';
    }

    @Override
    @NonNull
    public ParamLogin clone() {
        // super.clone gives a shallow copy, so the string fields of the copy point to the same
        // objects as the original.
        ParamLogin obj = null;
        try {
            obj = (ParamLogin) super.clone();
        } catch (Exception e) {
            // The exception is only logged and not rethrown; obj stays null and the manual copy
            // below runs.
            LogUtil.info("ParamLogin: clone - Exception: " + e);
        }

        // Fall back to a manual copy if the shallow clone failed
        if (null == obj) {
            // The no-arg constructor first sets the OTP fields to "", and the assignments that
            // follow overwrite them with this instance's values.
            obj = new ParamLogin();
            obj.platformPrefix = this.platformPrefix;
            obj.accountType = this.accountType;
            obj.account = this.account;
            obj.password = this.password;
            obj.lang = this.lang;
            obj.userType = this.userType;
            obj.osType = this.osType;
            obj.token = this.token;
            obj.tokenType = this.tokenType;
            obj.thirdId = this.thirdId;
            obj.thirdType = this.thirdType;
            obj.thirdRelateType = this.thirdRelateType;
            obj.clientId = this.clientId;
            obj.otpAccount = this.otpAccount;
            obj.otpCode = this.otpCode;
            obj.otpClientId = this.otpClientId;
        }

        // Both paths produce an instance, so the @NonNull return holds.
        return obj;
    }


}
