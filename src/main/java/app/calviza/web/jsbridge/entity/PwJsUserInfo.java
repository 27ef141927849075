/*
 * Serializable record of user details: id, name, app code, nickname, server code and country code.
 * The fields are public and also have plain getters and setters, so a value can change without
 * going through a setter. Every @SerializedName key matches its field name, so Gson uses the same
 * spelling in JSON.
 */
package app.calviza.web.jsbridge.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PwJsUserInfo implements Serializable {

    // 用户ID
    @SerializedName("userId")
    public String userId;
    // 用户名称
    @SerializedName("userName")
    public String userName;
    // 应用编号
    @SerializedName("appCode")
    public int appCode;
    // 昵称
    @SerializedName("nickName")
    public String nickName;
    // 服务器代码
    @SerializedName("serverCode")
    public String serverCode;
    // 国家代码
    @SerializedName("countryCode")
    public String countryCode;

    public int getAppCode() {
        return appCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * userId is a String but is printed without quotes, unlike the other String fields.
     */
    @Override
    public @NonNull String toString() {
        return "PwJsUserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", appCode=" + appCode +
                ", nickName='" + nickName + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
