/*
 * Groups the motion-detection zones of one channel on one device, identified by the did and cid
 * values; all fields are public.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 设备指定通道的多个移动侦测区域
 */
public class PwModChannelDetectZone {

    public PwModChannelDetectZone(int did, int cid, int zonesCount, ArrayList<PwModDetectZone> zones) {
        this.did = did;
        this.cid = cid;
        // zonesCount is stored as given and is not checked against zones.size(), so the two can
        // differ.
        this.zonesCount = zonesCount;
        this.zones = zones;
    }

    public int did;
    public int cid;
    public int zonesCount;
    public ArrayList<PwModDetectZone> zones;

    public PwModChannelDetectZone(){}

    @NonNull
    @Override
    public String toString() {
        return "PwModChannelDetectZone{" +
                "did=" + did +
                ", cid=" + cid +
                ", zonesCount=" + zonesCount +
                ", zones=" + zones +
                '}';
    }
}
