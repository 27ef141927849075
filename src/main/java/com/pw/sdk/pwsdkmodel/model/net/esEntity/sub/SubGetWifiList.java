/*
 * Pairs a list of PwModApWifi entries with a separate count, each set through the two-argument
 * constructor, setters or Gson.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;

import java.util.List;

public class SubGetWifiList {

    /**
     * Stored by reference: setWifiList and the constructor keep the caller's list, so later
     * changes to it show here.
     */
    @SerializedName("wifiList")
    private List<PwModApWifi> wifiList;

    /**
     * No SerializedName annotation, so Gson uses the field name; nothing here keeps it equal to
     * wifiList.size(), so callers must set both.
     */
    private int wifiCount;

    public SubGetWifiList() {
    }

    public int getWifiCount() {
        return wifiCount;
    }

    public List<PwModApWifi> getWifiList() {
        return wifiList;
    }

    public void setWifiCount(int wifiCount) {
        this.wifiCount = wifiCount;
    }

    public void setWifiList(List<PwModApWifi> wifiList) {
        this.wifiList = wifiList;
    }


    @NonNull
    @Override
    public String toString() {
        return "SubGetWifiList{" +
                "wifiCount=" + wifiCount +
                ", wifiList=" + wifiList +
                '}';
    }

    public SubGetWifiList(
            List<PwModApWifi> wifiList,
            int wifiCount
    ) {
        this.wifiList = wifiList;
        this.wifiCount = wifiCount;
    }

}
