/*
 * Account constants; at present only registration result codes, held in one nested class.
 */
package com.pw.sdk.core.constant;

/**
 * 账号相关常量定义
 * 类 <code>PwConstAccount.java</code>
 *
 */
public class PwConstAccount {


    /**
     * Registration results are sparse: 0 for success, 1 for unknown failure, then 100 to 116 for
     * password, existing-account and special-character errors, 208 and 209 for name and password
     * length, 300 for verify-code length, and 801 and 802 for verify-code errors.
     */
    public static class PwConstRegisterResult {
        /**
         * 注册账号 结果 回调
         */
        //注册成功（不需要验证码）
        public static final int REGISTER_RESULT_OK = 0;
        //未知原因失败
        public static final int REGISTER_RESULT_UNKNOWN = 1;
        //注册密码无效
        public static final int REGISTER_RESULT_PSW_WRONG = 104;
        ///注册密码无效解密失败
        public static final int REGISTER_RESULT_PSW_DECRYPT_WRONG = 110;
        //注册账户已存在
        public static final int REGISTER_RESULT_ACCOUNT_EXIST = 100;
        //验证码错误
        public static final int REGISTER_RESULT_VERIFY_CODE_WRONG = 802;
        //帐号体系验证码出错
        public static final int REGISTER_RESULT_VERIFY_CODE_NULL = 801;
        //用户名长度不对
        public static final int REGISTER_RESULT_NAME_LENGTH_ERROR = 208;

        //验证码长度不对
        public static final int REGISTER_RESULT_VERIFY_CODE_LENGTH_WRONG = 300;

        //用户密码 长度不合理
        public static final int REGISTER_RESULT_PSW_LENGTH_ERROR = 209;

        //用户名 特殊字符 错误等
        public static final int REGISTER_RESULT_ACCOUNT_SPECIAL_WRONG = 116;
    }
}
