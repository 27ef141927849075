/*
 * Carries the result of a login: server-assigned ids, user name and password, bound email and
 * phone, the session id and a result code. Gson fills the annotated fields by their JSON names,
 * and bindEmail and bindPhone by their field names. Several getters strip a leading '#' prefix
 * from names, and userNameNoPrefix is a cache that setUserName resets. toString masks personal
 * values, and clone returns a shallow copy.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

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
    @SerializedName("userNameNoPrefix")
    private String userNameNoPrefix = "";

    @SerializedName("userNameType")
    private @PwAccountType
    int userNameType;

    private String bindEmail;
    private String bindPhone;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("code")
    private @PwAccountLoginRspCode int code = PwAccountLoginRspCode.Success;

    public static String checkGetAccountNoPrefix(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return s.startsWith("#") ? s.substring(s.lastIndexOf("#") + 1) : s;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public String getBindEmailNoPrefix() {
        return checkGetAccountNoPrefix(bindEmail);
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getBindPhoneNoPrefix() {
        return checkGetAccountNoPrefix(bindPhone);
    }

    public @PwAccountLoginRspCode
    int getCode() {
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
     * code starts as Success, and resetCode sets it back to Success.
     */
    public boolean isCodeSuccess() {
        return code == PwAccountLoginRspCode.Success;
    }

    public String getUserNameNoPrefix() {
        // Worked out from userName once and cached until setUserName clears it. The three prefixes
        // are removed wherever they occur, but only when the name starts with '#'. A null userName becomes the text "null".
        if (TextUtils.isEmpty(userNameNoPrefix)) {
            userNameNoPrefix = String.valueOf(userName);
            if (!TextUtils.isEmpty(userNameNoPrefix) && userNameNoPrefix.startsWith("#")) {
                userNameNoPrefix = userNameNoPrefix.replaceAll("#virtavo#", "");
                userNameNoPrefix = userNameNoPrefix.replaceAll("#yuanli#", "");
                userNameNoPrefix = userNameNoPrefix.replaceAll("#_360eyes#", "");
            }
        }
        return userNameNoPrefix;
    }

    public @PwAccountType
    int getUserNameType() {
        return userNameType;
    }

    /**
     * Returns true for a null or empty password as well as for one that starts with '#'.
     */
    public boolean isThirdUnInitPassword() {
        if (TextUtils.isEmpty(password)) return true;
        return password.startsWith("#");
    }

    /**
     * Uses <= rather than ==, so TypeNone (0) and any negative value count as custom along with
     * TypeCustom (1); TypePhoneOneTap (10) and TypeGoogle (100) do not.
     */
    public boolean isCustom() {
        return userNameType <= PwAccountType.TypeCustom;
    }

    public boolean isEmail() {
        return userNameType == PwAccountType.TypeEmail;
    }

    public boolean isPhone() {
        return userNameType == PwAccountType.TypePhone;
    }

    public boolean isGoogle() {
        return userNameType == PwAccountType.TypeGoogle;
    }

    /**
     * Same test as isGoogle: only TypeGoogle (100) passes here.
     */
    public boolean loginAccountIsThirdAccount() {
        return userNameType == PwAccountType.TypeGoogle;
    }

    public void resetCode() {
        this.code = PwAccountLoginRspCode.Success;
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
     * Writes the same field as setPassword; the two setters differ only in name.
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

    /**
     * Clearing the cache makes the next getUserNameNoPrefix call work it out again from the new
     * name. Without this, the stripped form of the old name would still be returned.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        this.userNameNoPrefix = "";
    }

    public void setUserNameType(@PwAccountType int userNameType) {
        this.userNameType = userNameType;
    }

    /**
     * Id, user name and bound contacts print as xxx so logs hide them; password and session id are
     * left out.
     */
    @Override
    public @NonNull
    String toString() {
        return "PwAccountLoginRsp{" +
                "mgrIp=" + mgrIp +
                ", userId=xxx" +
                ", userName=xxx" +
                ", userNameType=" + userNameType +
                ", userNameNoPrefix='" + userNameNoPrefix + '\'' +
                ", code=" + code +
                ", bindEmail=xxx" +
                ", bindPhone=xxx" +
                '}';
    }

    @Override
    public @NonNull
    PwAccountLoginRsp clone() {
        PwAccountLoginRsp p = null;
        try {
            // Because the class implements Cloneable, Object.clone copies every field, strings by
            // reference.
            p = (PwAccountLoginRsp) super.clone();
        } catch (Exception e) {
            Log.i("PwAccountLoginRsp", " clone - Exception: " + e);
        }
        // This fallback runs only if super.clone threw. It builds a new object and copies the
        // listed fields one by one.
        if (p == null) {
            p = new PwAccountLoginRsp();
            p.mgrIp = this.mgrIp;
            p.userId = this.userId;
            p.userName = this.userName;
            p.password = this.password;
            p.userNameType = this.userNameType;
            p.userNameNoPrefix = this.userNameNoPrefix;

            p.code = this.code;
            p.bindEmail = this.bindEmail;
            p.bindPhone = this.bindPhone;
        }
        return p;
    }
}
