/*
 * Keeps no state of its own: each getter reads the server user name or the login user name from
 * the AppClient singleton at call time, so its results follow whatever that client currently
 * holds.
 */
package com.pw.sdk.android.storage.pojo;

import com.pw.sdk.android.init.AppClient;

/**
 *  登录信息
 */
public class AccountInfo {

    /**
     * 服务端用户名
     */
    public String getSeverUserName() {
        return AppClient.getInstance().getUserServerName();
    }
/***
 * 用户名
 * 当前登录使用的用户名
 */
    public String getUserName() {
        return AppClient.getInstance().getUserName();
    }
}
