package com.pw.sdk.android.ext.model.base.page;

import app.log.LogMasker;

import androidx.annotation.NonNull;

/**
 * @description: 注册输入数据
 **/
@Deprecated
public class ModelPageSignUp {
    /**
     * Every field stays null until its setter runs, and toString then prints "null" for it.
     */
    private String countryCode; //国家码
    private String account; //邮箱,手机，用户名
    private String verifyCode; //验证码
    private String password; //第一次输入的密码
    private String password2; //确认密码


    public String getAccount() {
        return account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the two password fields pass through LogMasker.maskString before printing.
        // Country code, account and verify code appear as they are, so keep this in mind when
        // logging the object.
        return "ModelPageSignUp{" +
                "countryCode='" + countryCode + '\'' +
                ", account='" + account + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", password='" + LogMasker.maskString(password) + '\'' +
                ", password2='" + LogMasker.maskString(password2) + '\'' +
                '}';
    }
}
