/*
 * Holds the parameters for registration and password change: account, password, verification code
 * and a user type. The user type is taken from PwSdkType.getSdkType when the object is created.
 * The public constructors cover account-only, account plus code, and account plus password plus
 * code. The two static factories use the private constructor to fill account and password, with or
 * without a verification code.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import app.log.LogMasker;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.constant.PwSdkType;

/**
 * 注册，修改密码的参数实体
 */

public class ParamRegister {
    String account;
    String psw;
    String verifyCode;
    /**
     * 标识用户(sdk端)注册时使用的账号类型，传入sdk对应的类型(PwSdkType)值
     */
    int userType = PwSdkType.getSdkType();

    /**
     * Field initializers, including userType, still run here; only the string fields stay null.
     */
    private ParamRegister() {
    }

    /**
     * Calling this() only runs the private constructor; userType would be set by its initializer
     * either way.
     */
    public ParamRegister(String account) {
        this();
        this.account = account;
    }

    /**
     * psw stays null.
     */
    public ParamRegister(String account, String verifyCode) {
        this.account = account;
        this.verifyCode = verifyCode;
    }

    public ParamRegister(String account, String psw, String verifyCode) {
        this.account = account;
        this.psw = psw;
        this.verifyCode = verifyCode;
    }

    /**
     * 快速生成删除验证码的参数体
     */
    public static ParamRegister createDeleteVerifyCodeParam(String account, String pwd) {
        // verifyCode stays null in the delete-verification-code parameters.
        ParamRegister param = new ParamRegister();
        param.account = account;
        param.psw = pwd;
        return param;
    }

    /**
     * 快速生成修改密码的参数体
     */
    public static ParamRegister createModifyPswParam(String account, String verifyCode, String pwd) {
        ParamRegister param = new ParamRegister();
        param.account = account;
        param.verifyCode = verifyCode;
        param.psw = pwd;
        return param;
    }

    public String getAccount() {
        return account;
    }

    public String getPsw() {
        return psw;
    }

    public int getUserType() {
        return userType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    @NonNull
    @Override
    public String toString() {
        // The password is masked by LogMasker.maskString, while account and verifyCode are printed
        // as stored.
        return "ParamRegister{" +
                "account='" + account + '\'' +
                ", psw='" + LogMasker.maskString(psw) + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", userType=" + userType +
                '}';
    }
}
