/*
 * Declares the result codes a login response can carry. With flag = true, lint also accepts these
 * values combined with bitwise OR wherever the annotation is applied.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(flag = true, value = {
        PwAccountLoginRspCode.Success,
        PwAccountLoginRspCode.Need2faAuth,
        PwAccountLoginRspCode.NeedBind3pAccount,
})
@Retention(RetentionPolicy.SOURCE)
public @interface PwAccountLoginRspCode {
    int Success = 0;
    //需要开启2FA校验
    int Need2faAuth = 1;
    //第三方登录 需要 绑定 3P账号
    int NeedBind3pAccount = 2;
}
