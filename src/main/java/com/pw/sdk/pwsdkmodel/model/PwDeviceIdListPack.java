/*
 * Plain Serializable holder for a user's list of device ids with a total and an ownership type.
 * Each value is set and read through plain accessors, and nothing ties them together, so total
 * need not match the size of idList.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class PwDeviceIdListPack
        implements Serializable
{
    private String userName;

    private int total;

    private int ownType;

    private List<Integer> idList;

    public List<Integer> getIdList()
    {
        return idList;
    }

    public int getOwnType()
    {
        return ownType;
    }

    public int getTotal()
    {
        return total;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setIdList(List<Integer> idList)
    {
        this.idList = idList;
    }

    public void setOwnType(int ownType)
    {
        this.ownType = ownType;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    @Override
    @NonNull
    public String toString()
    {
        // Prints the whole id list, or null when none was set.
        return "PwDeviceIdListPack{" +
               "userName='" + userName + '\'' +
               ", total=" + total +
               ", ownType=" + ownType +
               ", idList=" + idList +
               '}';
    }
}
