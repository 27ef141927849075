/*
 * Login response model filled from the JSON keys named in @SerializedName, with bind email and
 * phone held alongside. Account strings may begin with a '#'-delimited tag, which
 * checkGetAccountNoPrefix and getUserNameNoPrefix strip for display. The type predicates compare
 * userNameType against PwAccountType constants, and isCodeSuccess compares code against
 * PwAccountLoginRspCode. clone gives a shallow copy and falls back to field-by-field copying if
 * Object.clone throws.
 */
package com.pw.sdk.core.model.account;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwAccountLoginRsp implements Serializable, Cloneable {
    @SerializedName("mgrIp")
    private int mgrIp;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userName")
    private String userName = "";
    @SerializedName("password")
    private String password = "";
    @SerializedName("userNameType")
    private @PwAccountType int userNameType;
    @SerializedName("userNameNoPrefix")
    private String userNameNoPrefix = "";
    /**
     * Starts at Success (0), so a freshly constructed object counts as successful in
     * isCodeSuccess.
     */
    @SerializedName("code")
    private @PwAccountLoginRspCode int code = 0;
    @SerializedName("sessionId")
    private String sessionId;
    private String bindEmail;
    private String bindPhone;

    /**
     * Null or empty input is returned unchanged, and only strings starting with '#' are touched.
     * replaceAll treats each tag literally, since '#' and letters have no regex meaning, and also
     * removes later occurrences. For example, the first tag followed by "abc" becomes "abc". If
     * the string starts with '#' but with neither tag, both tags are still removed wherever they
     * appear.
     */
    public static String checkGetAccountNoPrefix(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        String account_noprefix = String.valueOf(account);
        if (account_noprefix.startsWith("#")) {
            if (account_noprefix.startsWith("#virtavo#")) {
                account_noprefix = account_noprefix.replaceAll("#virtavo#", "");
            } else if (account_noprefix.startsWith("#yuanli#")) {
                account_noprefix = account_noprefix.replaceAll("#yuanli#", "");
            } else {
                account_noprefix = account_noprefix.replaceAll("#virtavo#", "");
                account_noprefix = account_noprefix.replaceAll("#yuanli#", "");
            }
        }
        return account_noprefix;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    /**
     * Uses the same prefix stripping as for user names, applied to bindEmail; null stays null.
     */
    public String getBindEmailNoPrefix() {
        return checkGetAccountNoPrefix(bindEmail);
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getBindPhoneNoPrefix() {
        return checkGetAccountNoPrefix(bindPhone);
    }

    public @PwAccountLoginRspCode int getCode() {
        return code;
    }


    public int getMgrIp() {
        return mgrIp;
    }

    public String getPassword() {
        return password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Computed lazily and stored. Only when the cached field is empty is it rebuilt from userName,
     * through the assignment inside the condition, and the tags are removed if it starts with '#'.
     * Once it is non-empty, later setUserName calls do not refresh it.
     */
    public String getUserNameNoPrefix() {
        if (TextUtils.isEmpty(userNameNoPrefix)) {
            if (!TextUtils.isEmpty(userNameNoPrefix = String.valueOf(userName))) {
                if (userNameNoPrefix.startsWith("#")) {
                    userNameNoPrefix = userNameNoPrefix.replaceAll("#virtavo#", "");
                    userNameNoPrefix = userNameNoPrefix.replaceAll("#yuanli#", "");
                }
            }
        }
        return userNameNoPrefix;
    }

    public @PwAccountType int getUserNameType() {
        return userNameType;
    }

    public boolean isCodeSuccess() {
        return code == PwAccountLoginRspCode.Success;
    }

    /**
     * Uses <=, so TypeNone (0) counts as custom along with TypeCustom (1), while TypeEmail (2) and
     * above do not.
     */
    public boolean isCustom() {
        return userNameType <= PwAccountType.TypeCustom;
    }

    public boolean isEmail() {
        return userNameType == PwAccountType.TypeEmail;
    }

    public boolean isGoogle() {
        return userNameType == PwAccountType.TypeGoogle;
    }

    public boolean isPhone() {
        return userNameType == PwAccountType.TypePhone;
    }

    // 第三方账号未设置密码时，password 为空或以 # 开头
    public boolean isThirdUnInitPassword() {
        if (TextUtils.isEmpty(this.password)) {
            return true;
        }
        return password.startsWith("#");
    }

    /**
     * Only TypeGoogle counts here, which gives the same result as isGoogle.
     */
    public boolean loginAccountIsThirdAccount() {
        return this.userNameType == PwAccountType.TypeGoogle;
    }

    /**
     * After this call, isCodeSuccess returns true.
     */
    public void resetCode() {
        code = PwAccountLoginRspCode.Success;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setCode(@PwAccountLoginRspCode int code) {
        this.code = code;
    }

    public void setMgrIp(int mgrIp) {
        this.mgrIp = mgrIp;
    }

    /**
     * Writes the same field as setPassword.
     */
    public void setNewPassword(String password) {
        this.password = password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameType(@PwAccountType int userNameType) {
        this.userNameType = userNameType;
    }

    @NonNull
    @Override
    public String toString() {
        // password and sessionId are not included in this text.
        return "PwAccountLoginRsp{" +
                "mgrIp=" + mgrIp +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userNameType=" + userNameType +
                ", userNameNoPrefix='" + userNameNoPrefix + '\'' +
                ", code=" + code +
                ", bindEmail=" + bindEmail +
                ", bindPhone=" + bindPhone +
                '}';
    }

    @NonNull
    @Override
    public PwAccountLoginRsp clone() {
        // super.clone makes a shallow copy; the Strings it shares are immutable.
        PwAccountLoginRsp rsp = null;
        try {
            PwAccountLoginRsp cloneObj = (PwAccountLoginRsp) super.clone();
            rsp = cloneObj;
        } catch (Exception ex) {
            Log.i("PwAccountLoginRsp", " clone - Exception: " + ex);
            rsp = null;
        }
        // Fallback for when super.clone threw: a new object receives each field assigned below,
        // copied by reference.
        if (rsp == null) {
            // 克隆失败时手动复制字段
            rsp = new PwAccountLoginRsp();

            rsp.mgrIp = mgrIp;
            rsp.userId = userId;
            rsp.userName = userName;
            rsp.password = password;
            rsp.userNameType = userNameType;
            rsp.userNameNoPrefix = userNameNoPrefix;
            rsp.code = code;
            rsp.bindEmail = bindEmail;
            rsp.bindPhone = bindPhone;
        }
        return rsp;
    }
}
