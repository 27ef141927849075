/*
 * Holds the link between a user and a push token for one app, together with message info, through
 * plain getters and setters. appCode, messageInfo, userAccount and userId carry Gson
 * SerializedName annotations equal to their field names. This keeps their JSON keys fixed even if
 * the Gson instance uses a field naming policy.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送返回用户与推送id关系
 */
public class ParamPushReply implements Serializable {

    @SerializedName("appCode")
    private int appCode;

    @SerializedName("messageInfo")
    private String messageInfo;

    /**
     * token has no SerializedName, so its JSON key follows whatever field naming policy the Gson
     * instance uses; under Gson's default policy the key is token.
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

    @Override
    @NonNull
    public String toString() {
        // Prints all five fields in declaration order.
        return "ParamPushReply{" +
                "appCode=" + appCode +
                ", messageInfo='" + messageInfo + '\'' +
                ", token='" + token + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userId=" + userId +
                '}';
    }
}
