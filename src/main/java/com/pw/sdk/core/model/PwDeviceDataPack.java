/*
 * Serializable page of device records from a JSON response, with every field bound through Gson
 * names. It holds the owner's id, name and login server code, a total count and a list of
 * PwDeviceDataV5 entries. totalCount is stored as received and is never compared with the list
 * size here.
 */
package com.pw.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class PwDeviceDataPack implements Serializable {
    @SerializedName("dataList")
    private List<PwDeviceDataV5> dataList;
    /**
     * Held in seconds, because getLastModifyTimeInMillis multiplies it by 1000: 1500 becomes
     * 1500000, and the default 0 stays 0.
     */
    @SerializedName("lastModifyTime")
    private long lastModifyTime = 0;
    @SerializedName("loginServerCode")
    private String loginServerCode;
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userName")
    private String userName;

    public PwDeviceDataPack() {}

    /**
     * Returns the stored list itself rather than a copy. It is null when the JSON has no dataList
     * key.
     */
    public List<PwDeviceDataV5> getDataList() {
        return dataList;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public long getLastModifyTimeInMillis() {
        return lastModifyTime * 1000;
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

    @NonNull
    @Override
    public String toString() {
        // Prints only the list size, or null when there is no list, so a large pack logs as one
        // short line instead of every entry.
        return "PwDeviceDataPack{" +
                "loginServerCode='" + loginServerCode + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", lastModifyTime=" + lastModifyTime +
                ", totalCount=" + totalCount +
                ", dataList=" + ((dataList == null) ? "null" : ("size(" + dataList.size() + ")"))  +
                '}';
    }
}
