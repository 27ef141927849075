/*
 * Records the name, server user id and login time of the last signed-in user as a value that both
 * Gson and Java serialization can handle. The @SerializedName keys fix the JSON field names, so
 * renaming the Java fields does not change stored data, and newGuestInfo builds a guest entry from
 * the two constants.
 */
package com.pw.sdk.android.storage.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *  用户上次登录的用户名、用户id、登录时间
 */
public class AppLastLoginInfo implements Serializable {
    public final static int GUEST_USER_ID=0;
    public final static String GUEST_USER_NAME="guest";
    //用户名
    @SerializedName("userName")
    private String userName;
    //登录的服务端用户ID
    @SerializedName("userId")
    private int userId;
    //登录时间
    @SerializedName("loginTime")
    private long loginTime;

    public AppLastLoginInfo(){

    }



    public static AppLastLoginInfo newGuestInfo(){
        // The guest entry has the name "guest", id 0 and a zero login time.
        return new AppLastLoginInfo(GUEST_USER_NAME,GUEST_USER_ID,0);
    }

    public AppLastLoginInfo(String userName, int userId, long loginTime) {
        this.userName = userName;
        this.userId = userId;
        this.loginTime = loginTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the name and id and leaves loginTime out of the text.
        return "AppLastLoginUserInfo{" +
                "userName='" + userName + '\'' +
                ", userId=" + userId +
                '}';
    }
}
