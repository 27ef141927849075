/*
 * Carries one reply of a device WiFi scan: the list of networks plus paging counters (total and
 * current packet numbers, start index, list size, count), tagged with device and user ids. The
 * class has getters only and assigns none of its fields, so the values must be set from outside; a
 * fresh instance reads 0 for every int and null for the list.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PwModIPCWiFiListData {

    /**
     * May be null, which toString prints as null; otherwise each item's toString ends with a
     * newline, so the list prints one network per line.
     */
    private ArrayList<PwModIPCWiFiItem> wifiInfoList;
    private int totalPacketNum;
    private int state;
    private int listNum;
    private int fromIdx;
    private int deviceId;
    private int userId;
    private int currentPacketNum;
    private int cnt;

    public PwModIPCWiFiListData() {
    }


    public int getCnt() {
        return cnt;
    }

    public int getCurrentPacketNum() {
        return currentPacketNum;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getListNum() {
        return listNum;
    }

    public int getState() {
        return state;
    }


    public int getTotalPacketNum() {
        return totalPacketNum;
    }

    public int getUserId() {
        return userId;
    }

    public ArrayList<PwModIPCWiFiItem> getWifiInfoList() {
        return wifiInfoList;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModIPCWiFiListData{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                "\n, state=" + state +
                ", listNum=" + listNum +
                ", fromIdx=" + fromIdx +
                ", totalPacketNum=" + totalPacketNum +
                ", currentPacketNum=" + currentPacketNum +
                ", cnt=" + cnt +
                "\n, wifiInfoList=" + wifiInfoList +
                '}';
    }
}
