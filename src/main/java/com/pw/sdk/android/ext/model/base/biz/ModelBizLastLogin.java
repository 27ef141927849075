/*
 * Stores the account details of the last login, covering both typed-in and third-party logins, and
 * can produce a copy of itself through clone. accountType drives every classification. The value
 * 100 counts as Google login, and any value above 3 counts as third-party, so 100 is both.
 * toString hides password and thirdToken behind *** whenever they are set. clone falls back to a
 * field-by-field copy if super.clone fails.
 */
package com.pw.sdk.android.ext.model.base.biz;

import app.log2.AppLog;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * class description：最后登录的账号信息
 *
 */
public class ModelBizLastLogin implements Serializable, Cloneable {
    /**
     * Type code read by isGoogleLogin and getThirdType, where 100 means Google, and by
     * isThirdLogin, where any value above 3 is third-party.
     */
    private int accountType;        //用户输入登录时
    private String account;
    private String password;
    private boolean isAutoLogin = false;
    //第三方登录时
    private String thirdId;
    private String thirdToken;
    private int thirdRelateType;

    /**
     * Static form of isGoogleLogin for callers that hold only a type code and no instance.
     */
    public static boolean isGoogleLogin(int accountType){
        return accountType == 100;
    }

    public String getAccount() {
        return account;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getPassword() {
        return password;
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

    public int getThirdType() {
        // Maps accountType to a third-party code: 100 gives 1, and every other value gives 0,
        // including other third-party types such as 5.
        return accountType == 100 ? 1 : 0;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public boolean isGoogleLogin(){
        return accountType == 100;
    }

    public boolean isThirdLogin() {
        // Strict comparison: types 0 to 3 are direct logins, while 4 and 100 both return true.
        return accountType > 3;
    }

    public boolean isThirdRelateDefault() {
        // 0 is also the int default, so an instance whose thirdRelateType was never set reports
        // true.
        return thirdRelateType == 0;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setPassword(String password) {
        this.password = password;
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

    @NonNull
    @Override
    public String toString() {
        // Secrets appear only as presence markers: a null password prints as null and any other
        // value as ***, so the secret text never reaches the log.
        return "ModelBizLastLogin{" +
                "accountType=" + accountType +
                ", account='" + account + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", isAutoLogin=" + isAutoLogin +
                ", thirdId='" + thirdId + '\'' +
                ", thirdToken='" + (thirdToken == null ? null : "***") + '\'' +
                ", thirdRelateType=" + thirdRelateType +
                '}';
    }

    @NonNull
    @Override
    public ModelBizLastLogin clone() {
        ModelBizLastLogin model = null;
        try {
            // super.clone makes a shallow copy; the fields are primitives or immutable Strings, so
            // sharing them between copies is harmless.
            model = (ModelBizLastLogin) super.clone();
        } catch (Exception e) {
            AppLog.log("ModelBizLastLogin: clone - Exception: " + e);
        }
        // Runs only when super.clone threw. It copies every field by hand, so the method still
        // returns a non-null object as its @NonNull promises.
        if (model == null) {
            model = new ModelBizLastLogin();
            model.accountType = this.accountType;
            model.account = this.account;
            model.password = this.password;
            model.isAutoLogin = this.isAutoLogin;
            model.thirdId = this.thirdId;
            model.thirdToken = this.thirdToken;
            model.thirdRelateType = this.thirdRelateType;
        }
        return model;
    }
}
