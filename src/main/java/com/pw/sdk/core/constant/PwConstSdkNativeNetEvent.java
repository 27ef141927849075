/*
 * Integer error codes that the native SDK layer reports for its exchanges with the server. They
 * cover a repeated user name, empty registration info, special characters, a wrong password, a
 * failed decryption and the verification code.
 */
package com.pw.sdk.core.constant;

/**
 * SDK底层与服务端交互的error code
 */
public class PwConstSdkNativeNetEvent {
    /**
     * Equals 10,000,000, which is far above every code listed below.
     */
    public static final int CSP_ERR_MASK = 10 * 1000 * 1000;

    public static final int CSP_ERROR_NAME_REPEATED = 100;//3.用户名重复

    public static final int CSP_ERROR_REGISTER_MSG_NULL = 300;//10.注册信息为空

    public static final int CSP_ERROR_USER_ACCOUNT_SPECIAL = 116;//15用户帐号有特殊字符

    public static final int CSP_ERROR_USER_KEY_WRONG  = 104;//12用户密码错误

    public static final int CSP_ERROR_USER_DECRYPT_WRONG  = 110;//14用户解密失败


    public static final int CSP_ERROR_VERIFYCODE_NULL = 801;//6.验证码为空
    public static final int CSP_ERROR_VERIFYCODE_WRONG = 802;//7.验证码错误
}
