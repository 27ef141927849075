/*
 * Holds the cloud page URLs built from the payment base URLs, plus the codes for how a
 * verification code is delivered.
 */
package com.pw.sdk.android.consts;

import com.calviza.lib_common_base.base.config.PaymentUrls;

public class PwSDKConst {

    /**
     * These are computed once when the class initialises; being non-final, they can be reassigned
     * at runtime.
     */
    public static String CLOUD_CN_URL = PaymentUrls.getPaymentUrlCn() + "Index/ctn_index";
    public static String CLOUD_EN_URL = PaymentUrls.getPaymentUrlEn() + "Index/ctn_index";

    /**自动发送验证码*/
    public static final int GET_VERIFY_CODE_NOTICE_WAY_AUTO = -1;
    /**短信验证码*/
    public static final int GET_VERIFY_CODE_NOTICE_WAY_SMS = 1;
    /**邮箱角色-注册验证*/
    public static final int GET_VERIFY_CODE_NOTICE_WAY_EMAIL_REGISTER = 2;
    /**邮箱角色-重置密码*/
    public static final int GET_VERIFY_CODE_NOTICE_WAY_EMAIL_FORGOT_PASSWORD = 3;
    /**邮箱角色-注册完成通知*/
    public static final int GET_VERIFY_CODE_NOTICE_WAY_SIGN_UP_SUCCESS = 4;
}
