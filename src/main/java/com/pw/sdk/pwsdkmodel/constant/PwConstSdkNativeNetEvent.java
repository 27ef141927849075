/*
 * Collects the numeric error codes of the native network layer, along with a separate value
 * CSP_ERR_MASK of 10000000.
 */
package com.pw.sdk.pwsdkmodel.constant;

public class PwConstSdkNativeNetEvent {
    /**
     * 模块服务ID
     */
    public static final int CSP_ERR_MASK = 10000000;

    /**
     * 名称重复了
     */
    public static final int CSP_ERROR_NAME_REPEATED = 100;

    /**
     * 通道密码错误
     */
    public static final int CSP_ERROR_USER_KEY_WRONG = 104;

    /**
     * This code has no label. Its value 300 lies outside the 1xx and 8xx groups used by the other
     * codes here.
     */
    public static final int CSP_ERROR_REGISTER_MSG_NULL = 300;

    /**
     * 特殊字符出现了
     */
    public static final int CSP_ERROR_USER_ACCOUNT_SPECIAL = 116;

    /**
     * 密文校验失败(账号密码没有用正确的服务器key加密)
     */
    public final static int CSP_ERROR_USER_DECRYPT_WRONG = 110;

    /**
     * 验证码为空
     */
    public final static int CSP_ERROR_VERIFYCODE_NULL = 801;

    /**
     * 验证码错误
     */
    public final static int CSP_ERROR_VERIFYCODE_WRONG = 802;

}
