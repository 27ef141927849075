/*
 * Declares the int codes naming which flow a shared account page runs: registering, recovering a
 * password, changing or setting one, binding or unbinding phone and email, and deleting the
 * account. The codes are grouped by tens per kind of flow, and SOURCE retention means the
 * annotation itself is dropped at compile time, leaving only the constants.
 */
package com.pw.app.ipcpro.component.account.master;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description : 复用的页面的操作路径.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AccountReusePageOperatePath {
    /**
     * String constant that sits beside the int codes; like all interface fields it is public,
     * static and final.
     */
    String ReusePageOperatePathKey = "reusePageOperatePath";
    /**
     * 去注册.
     */
    int PathToRegister = 0;
    /**
     * 去找回密码. 从登录界面.
     */
    int PathToFindPasswordFromLogin = 1;
    /**
     * 去找回密码. 从第三方登录关联界面.
     */
    int PathToFindPasswordFromThirdRelateLogin = 2;
    /**
     * 修改密码. 从个人信息.
     */
    int PathToModifyPasswordFromPersonalInfo = 10;
    /**
     * 设置初始密码. 没有设置密码时.
     */
    int PathToSetInitialPasswordFromPersonalInfo = 11;

    /**
     * 绑定手机号码.
     */
    int PathToPhoneBindFromPersonalInfo = 20;
    /**
     * 解绑手机号码.
     */
    int PathToPhoneUnBindFromPersonalInfo = 21;
    /**
     * 修改绑定的手机号码.
     */
    int PathToPhoneModifyBindFromPersonalInfo = 22;

    /**
     * 绑定邮箱.
     */
    int PathToEmailBindFromPersonalInfo = 23;
    /**
     * 解绑邮箱.
     */
    int PathToEmailUnBindFromPersonalInfo = 24;
    /**
     * 修改绑定的邮箱.
     */
    int PathToEmailModifyBindFromPersonalInfo = 25;

    /**
     * 注销用户. 手机号码注销.
     */
    int PathToUnregisterUsePhone = 30;
    /**
     * 注销用户. 邮箱注销.
     */
    int PathToUnregisterUseEmail = 31;
    /**
     * 注销用户. 密码注销.
     */
    int PathToUnregisterUsePassword = 32;

}
