/*
 * Holds the result of an account login: the mgrIp value, user id, name, password and an
 * account-type code. Predicates classify the type code and the password. The name without its
 * "#virtavo#" marker is derived on demand and cached. clone returns a shallow copy, and falls back
 * to a field-by-field copy if Object.clone fails.
 */
package com.pw.sdk.core.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * title: 帐号登录结果
 */
public class PwAccountLoginResp implements Cloneable {

    private int mgrIp; //服务器ip
    private int userId; //User ID
    private String userName = "";
    private String password = "";
    /**
     * Filled lazily by getUserNameNoPrefix and then kept. setUserName clears it, so it is
     * derived again from the new name.
     */
    private String userNameNoPrefix = "";//not null
    /**
     * 帐号类型
     */
    private int userNameType;

    public int getMgrIp() {

        return mgrIp;
    }

    public String getPassword() {

        return password;
    }

    public int getUserId() {

        return userId;
    }

    public String getUserName() {

        return userName;
    }

    public String getUserNameNoPrefix() {
        if (TextUtils.isEmpty(userNameNoPrefix)) {
            userNameNoPrefix = String.valueOf(userName);
            // The marker is stripped only when the name begins with "#", and replaceAll then
            // removes every occurrence, not just the leading one. So "#virtavo#abc" gives "abc",
            // while "abc#virtavo#" stays as is. A name of exactly "#virtavo#" leaves an empty
            // result, which is recomputed on every call.
            if (!TextUtils.isEmpty(userNameNoPrefix) && userNameNoPrefix.startsWith("#")) {
                userNameNoPrefix = userNameNoPrefix.replaceAll("#virtavo#", "");
            }
        }

        return userNameNoPrefix;
    }

    public int getUserNameType() {

        return userNameType;
    }

    /**
     * @return 是否为自定义帐号类型
     */
    public boolean isCustom() {

        // Any type code of 1 or below counts as custom, including the default 0 of a freshly built
        // object.
        return this.userNameType <= 1;
    }

    /**
     * @return 是否为邮箱帐号类型
     */
    public boolean isEmail() {

        return this.userNameType == 2;
    }

    /**
     * @return 是否为手机帐号类型
     */
    public boolean isPhone() {

        return this.userNameType == 3;
    }

    /**
     * @return 是否为第三方谷歌帐号类型
     */
    public boolean isGoogle() {
        return this.userNameType == 100;
    }

    /**
     * 检查密码是否尚未初始化（为空或以"#"开头）
     */
    public boolean isThirdUnInitPassword() {
        if (TextUtils.isEmpty(password)) return true;

        return password.startsWith("#");
    }

    /**
     * @return 登录帐号本身是否为第三方帐号（仅判断登录帐号）
     */
    public boolean loginAccountIsThirdAccount() {
        return this.userNameType == 100;
    }

    public void setMgrIp(int mgrIp) {

        this.mgrIp = mgrIp;
    }

    public void setPassword(String password) {

        this.password = password;
    }

    public void setUserId(int userId) {

        this.userId = userId;
    }

    public void setUserName(String userName) {

        this.userName = userName;
        this.userNameNoPrefix = "";
    }

    public void setUserNameType(int userNameType) {

        this.userNameType = userNameType;
    }

    @Override
    @NonNull
    public String toString() {

        return "PwAccountLoginResp{" +
                "mgrIp=" + mgrIp +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", userNameType='" + userNameType + '\'' +
                '}';
    }

    @Override
    @NonNull
    public PwAccountLoginResp clone() {
        PwAccountLoginResp resp =null;
        try {
            resp = (PwAccountLoginResp) super.clone();
        } catch (Exception e) {
            Log.i("PwAccountLoginResp", " clone - Exception: " + e);
        }

        // This runs only if super.clone threw. It copies the five stored fields and leaves
        // userNameNoPrefix empty, so it is derived again on first use. Both paths share the String
        // references, which are immutable.
        if (resp == null) {
            resp = new PwAccountLoginResp();
            resp.mgrIp = this.mgrIp;
            resp.userId = this.userId;
            resp.userName = this.userName;
            resp.password = this.password;
            resp.userNameType = this.userNameType;
        }

        return resp;
    }
}
