/*
 * Holds one frame of a device's Wi-Fi scan result: the access points in this frame plus counters
 * that place the frame within the full scan, by packet number and by starting list index. Every
 * field is plain state set through setters. Nothing here checks that currentApNum matches the size
 * of dataList or that currentPacketNum stays within totalPacketNum.
 */
package com.pw.sdk.pwsdkmodel.jni.bind;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwModApWifi;

import java.io.Serializable;
import java.util.ArrayList;

public class PwDeviceSearchWifiListPack implements Serializable {

    private int deviceId;// 设备id
    private int userId;// 用户id
    private int totalApNum;// 实际ap数量 (整机扫到的wifi数量)
    private int currentApNum;// 当前ap数量 (当前帧扫到的wifi数量)
    private int fromIndex;// 列表起始索引
    private int totalPacketNum;// 总包数
    private int currentPacketNum;// 当前包数
    /**
     * Null until setDataList is called. getDataList returns the held list itself, so edits made
     * through it change this pack.
     */
    private ArrayList<PwModApWifi> dataList;// ap列表

    public int getCurrentApNum() {
        return currentApNum;
    }

    public int getCurrentPacketNum() {
        return currentPacketNum;
    }

    public ArrayList<PwModApWifi> getDataList() {
        return dataList;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getTotalApNum() {
        return totalApNum;
    }

    public int getTotalPacketNum() {
        return totalPacketNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setCurrentApNum(int currentApNum) {
        this.currentApNum = currentApNum;
    }

    public void setCurrentPacketNum(int currentPacketNum) {
        this.currentPacketNum = currentPacketNum;
    }

    public void setDataList(ArrayList<PwModApWifi> dataList) {
        this.dataList = dataList;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public void setTotalApNum(int totalApNum) {
        this.totalApNum = totalApNum;
    }

    public void setTotalPacketNum(int totalPacketNum) {
        this.totalPacketNum = totalPacketNum;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the whole access point list through each PwModApWifi's toString, so the output
        // grows with the frame's size.
        return "PwDeviceSearchWifiListPack{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", totalApNum=" + totalApNum +
                ", currentApNum=" + currentApNum +
                ", fromIndex=" + fromIndex +
                ", totalPacketNum=" + totalPacketNum +
                ", currentPacketNum=" + currentPacketNum +
                ", dataList=" + dataList +
                '}';
    }
}
