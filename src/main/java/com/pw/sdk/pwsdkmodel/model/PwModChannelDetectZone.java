/*
 * Groups the detection zones of one channel of one device: the device and channel ids, a zone
 * count and the zone list. zoneCount is stored apart from zoneList, and nothing here keeps the two
 * in step, so a caller that changes the list must also update the count. The constructor, getter
 * and setter hold the list by reference.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Detection zones of one channel of a device
 *
 */
public class PwModChannelDetectZone {
    private int deviceId;
    private int channelId;
    private int zoneCount;      //Number of zones

    private ArrayList<PwModDetectZone> zoneList;

    public PwModChannelDetectZone() {
    }

    public PwModChannelDetectZone(int deviceId, int channelId, int zoneCount, ArrayList<PwModDetectZone> zoneList) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.zoneCount = zoneCount;
        this.zoneList = zoneList;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getZoneCount() {
        return zoneCount;
    }

    public ArrayList<PwModDetectZone> getZoneList() {
        return zoneList;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setZoneCount(int zoneCount) {
        this.zoneCount = zoneCount;
    }

    public void setZoneList(ArrayList<PwModDetectZone> zoneList) {
        this.zoneList = zoneList;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses the short keys did, cid, count and list; the list prints each zone through its own
        // toString.
        return "PwModChannelDetectZone{" +
                "did=" + deviceId +
                ", cid=" + channelId +
                ", count=" + zoneCount +
                ", list=" + zoneList +
                '}';
    }
}
