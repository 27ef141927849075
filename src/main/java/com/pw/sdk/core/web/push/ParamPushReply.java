/*
 * Carries a push reply as an app code, message info text, token, user account and user id, with
 * plain getters and setters. Gson maps the annotated fields to the JSON names given, and the class
 * is Serializable.
 */
package com.pw.sdk.core.web.push;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ParamPushReply implements Serializable {

    @SerializedName("appCode")
    private int appCode;
    @SerializedName("messageInfo")
    private String messageInfo;
    /**
     * Has no SerializedName, so with Gson's default naming the JSON key is the field name, token.
     */
    private String token;
    @SerializedName("userAccount")
    private String userAccount;
    @SerializedName("userId")
    private int userId;


    public int getAppCode() {
        return appCode;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public String getToken() {
        return token;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public int getUserId() {
        return userId;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Wraps string fields in quotes, so a null prints as 'null' and an empty value as '', which
     * keeps the two apart in logs.
     */
    @NonNull
    @Override
    public String toString() {
        return "ParamPushReply{" +
                "appCode=" + appCode +
                ", messageInfo='" + messageInfo + '\'' +
                ", token='" + token + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userId=" + userId +
                '}';
    }
}
