package com.pw.sdk.core.model.account;

public @interface PwAccountLoginRspCode {
    int Success = 0; // 成功。
    int Need2faAuth = 1; // 需要 2FA 验证
    // 需要绑定第三方账号
    int NeedBind3pAccount = 2;
}
