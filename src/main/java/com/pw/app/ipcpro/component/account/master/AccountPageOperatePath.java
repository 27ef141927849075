/*
 * Defines shared Bundle keys and integer path codes that tell account pages which flow opened
 * them. Page fragments store the path under KeyPageOperatePath in their arguments.
 */
package com.pw.app.ipcpro.component.account.master;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention, the annotation only marks int parameters for compile-time checks and does
 * not exist at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AccountPageOperatePath {
    String KeyPageOperatePath = "keyPageOperatePath";
    String KeyPageOperateResult = "keyPageOperateResult";
    String KeyPageOperateSwitch = "keyPageOperateSwitch";
    /**
     * Codes are grouped by tens per flow: 0-4 for register and login, 10s for password, 20s for
     * binding, 30s for unregister and 40s for 2fa. Every value must stay distinct.
     */
    int PathToRegister = 0;
    int PathToFindPasswordFromLogin = 1;
    int PathToFindPasswordFromThirdRelateLogin = 2;
    int PathToOneTapLoginFromPhoneButton = 3;
    int PathToOneTapLoginFromRegisterButton = 4;
    int PathToModifyPasswordFromPersonalInfo = 10;
    int PathToSetInitialPasswordFromPersonalInfo = 11;
    int PathToPhoneBindFromPersonalInfo = 20;
    int PathToPhoneUnBindFromPersonalInfo = 21;
    int PathToPhoneModifyBindFromPersonalInfo = 22;
    int PathToEmailBindFromPersonalInfo = 23;
    int PathToEmailUnBindFromPersonalInfo = 24;
    int PathToEmailModifyBindFromPersonalInfo = 25;
    int PathToUnregisterUsePhone = 30;
    int PathToUnregisterUseEmail = 31;
    int PathToUnregisterUsePassword = 32;
    int PathToVerifyEmailFrom2fa = 40;
    int PathToVerifyPhoneFrom2fa = 41;
}
