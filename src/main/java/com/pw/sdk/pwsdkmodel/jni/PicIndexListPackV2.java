/*
 * Serializable batch of picture index entries for one device and one dayTimeSec, with a gmtOff,
 * the receive time in milliseconds and a server parameter object. Setters store references as
 * given, including the list. toString summarizes rather than dumping entries: it prints the list
 * size and formats the receive time with DateFormatUtils, and leaves out serverParam.
 */
package com.pw.sdk.pwsdkmodel.jni;

import app.datetime.DateFormatUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片列表数据包
 */
public class PicIndexListPackV2 implements Serializable {
    private int deviceId;
    private int dayTimeSec;
    private int gmtOff;
    private ArrayList<PicIndexData> picList;
    //接收时间
    private long receivedTimeInMillis;
    private ProtoPicServerParam serverParam;

    public int getDayTimeSec() {
        return dayTimeSec;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getGmtOff() {
        return gmtOff;
    }

    public ArrayList<PicIndexData> getPicList() {
        return picList;
    }

    public long getReceivedTimeInMillis() {
        return receivedTimeInMillis;
    }

    public ProtoPicServerParam getServerParam() {
        return serverParam;
    }

    public void setDayTimeSec(int dayTimeSec) {
        this.dayTimeSec = dayTimeSec;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setGmtOff(int gmtOff) {
        this.gmtOff = gmtOff;
    }

    public void setPicList(ArrayList<PicIndexData> picList) {
        this.picList = picList;
    }

    public void setReceivedTimeInMillis(long receivedTimeInMillis) {
        this.receivedTimeInMillis = receivedTimeInMillis;
    }

    public void setServerParam(ProtoPicServerParam serverParam) {
        this.serverParam = serverParam;
    }


    @NonNull
    @Override
    public String toString() {
        // Reads picList once into a local so the null check and size() use the same reference; a
        // null list prints size=-1, which keeps it apart from an empty list, which prints 0.
        final ArrayList<PicIndexData> delegate = picList;
        return "PicIndexListPackV2{" +
                "deviceId=" + deviceId +
                ", dayTimeSec=" + dayTimeSec +
                ", gmtOff=" + gmtOff +
                ", size=" + (delegate == null ? -1 : delegate.size()) +
                ", receivedTime=" + DateFormatUtils.formatDateTime(receivedTimeInMillis) +
                '}';
    }
}
