/*
 * Serializable result of loading a device list: the user and server it belongs to, a modification
 * time, a total count and the devices as PwDeviceBase entries. Gson maps the annotated fields by
 * the keys listed. fromServer has no annotation, so Gson matches it by its field name if that key
 * is present; otherwise it stays false until setFromServer is called. Getters and setters pass
 * values through unchanged.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PwDeviceListPack
        implements Serializable
{
    @SerializedName (value = "loginServerCode")
    private   String          loginServerCode;
    @SerializedName (value = "userId")
    private   int             userId;
    @SerializedName (value = "userName")
    private   String          userName;
    @SerializedName (value = "lastModifyTime")
    private   long            lastModifyTime = 0;
    private   boolean         fromServer;
    /**
     * Stored separately from dataList and never checked against its size.
     */
    @SerializedName (value = "totalCount")
    private   int             totalCount;
    @SerializedName (value = "dataList")
    private   List<PwDeviceBase> dataList;

    public List<PwDeviceBase> getDataList()
    {
        return dataList;
    }

    public long getLastModifyTime()
    {
        return lastModifyTime;
    }

    public String getLoginServerCode()
    {
        return loginServerCode;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public int getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public boolean isFromServer()
    {
        return fromServer;
    }

    public void setDataList(List<PwDeviceBase> dataList)
    {
        this.dataList = dataList;
    }

    public void setFromServer(boolean fromServer)
    {
        this.fromServer = fromServer;
    }

    public void setLastModifyTime(long lastModifyTime)
    {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLoginServerCode(String loginServerCode)
    {
        this.loginServerCode = loginServerCode;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    @Override
    @NonNull
    public String toString()
    {

        // Prints only the size of dataList, for example size(3), or the word null, so the output
        // does not grow with the list.
        return "PwDeviceListPack{" +
               "loginServerCode='" + loginServerCode + '\'' +
               ", userId=" + userId +
               ", userName='" + userName + '\'' +
               ", lastModifyTime=" + lastModifyTime +
               ", fromServer=" + fromServer +
               ", totalCount=" + totalCount +
               ", dataList=" + (dataList == null ? "null" : ("size(" + dataList.size() + ")")) +
               '}';
    }
}
