package com.pw.sdk.core.model.account;

/**
 * Email and phone are 1 and 2 here, unlike 51 and 52 in PwAccountNativeThirdType.
 */
public @interface PwAccountThirdRelateType {
    /** 以第三方账号绑定的类型 **/
    int TypeDefault = 0;// 默认类型
    int TypeEmail = 1; // 邮箱账号、第三方
    int TypePhone = 2; // 手机号、第三方
}
