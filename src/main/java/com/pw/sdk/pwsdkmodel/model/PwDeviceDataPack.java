/*
 * Carries one device-data response: the login server code, the user's id and name, a modification
 * time, a total count and a list of PwDeviceDataV5 entries. @SerializedName maps the fields to
 * JSON keys, and the class implements Serializable. Nothing here ties totalCount to the list size.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 设备数据
 */
public class PwDeviceDataPack implements Serializable {


    @SerializedName("loginServerCode")
    private String loginServerCode;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userName")
    private String userName;
    /**
     * Held in seconds, as getLastModifyTimeInMillis multiplies it by 1000; 0 until set.
     */
    @SerializedName("lastModifyTime")
    private long lastModifyTime = 0;
    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("dataList")
    private List<PwDeviceDataV5> dataList;


    public List<PwDeviceDataV5> getDataList() {
        return dataList;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    /**
     * Multiplies in long arithmetic, so for example 5 becomes 5000 and large values do not
     * overflow an int.
     */
    public long getLastModifyTimeInMillis() {
        return this.lastModifyTime * 1000L;
    }

    public String getLoginServerCode() {
        return loginServerCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDataList(List<PwDeviceDataV5> dataList) {
        this.dataList = dataList;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLoginServerCode(String loginServerCode) {
        this.loginServerCode = loginServerCode;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints only the list's size, for example "size(3)", or "null" when the list is unset, which
     * keeps the text short for large lists.
     */
    @NonNull
    @Override
    public String toString() {
        String listStr;
        if (dataList == null) {
            listStr = "null";
        } else {
            listStr = "size(" + dataList.size() + ")";
        }

        return "PwDeviceDataPack{" +
                "loginServerCode='" + loginServerCode + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", lastModifyTime=" + lastModifyTime +
                ", totalCount=" + totalCount +
                ", dataList=" + listStr +
                '}';
    }
}
