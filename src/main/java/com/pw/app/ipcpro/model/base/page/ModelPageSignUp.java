/*
 * Holds the inputs of the sign-up flow (account, verification code, two password entries and
 * country code) as mutable strings, and builds a text form for logging in which only the two
 * passwords are masked. The class is marked deprecated.
 */
package com.pw.app.ipcpro.model.base.page;

import app.log.LogMasker;

import androidx.annotation.NonNull;

/**
 * 放SignUp数据，(关于"注册"业务的临时数据)
 */
@Deprecated
public class ModelPageSignUp {
    private String account;
    private String verifyCode;
    private String password;
    /**
     * Second password entry, stored apart from password; this class never compares the two.
     */
    private String password2;
    private String countryCode;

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
        // Both password fields pass through LogMasker.maskString before concatenation. Country
        // code, account and verification code are printed as they are, and a null one among them
        // appears as the text null.
        return "ModelPageSignUp{"
                + "countryCode='"+ countryCode +"'"
                + ", account='"+ account +"'"
                + ", verifyCode='"+ verifyCode +"'"
                + ", password='"+ LogMasker.maskString(password) +"'"
                + ", password2='"+ LogMasker.maskString(password2) +"'"
                + "}";
    }
}
