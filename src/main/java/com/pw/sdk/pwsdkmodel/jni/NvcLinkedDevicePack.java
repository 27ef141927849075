/*
 * Serializable pairing of an NVC id with the ids of the devices linked to it. The list is stored
 * and returned by reference, so later changes on either side show in both; it may be null, which
 * toString prints as null.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * NVC 关联的设备列表
 */
public class NvcLinkedDevicePack implements Serializable {
    private int nvcId;
    private List<Integer> deviceList;

    public List<Integer> getDeviceList() {
        return deviceList;
    }

    public int getNvcId() {
        return nvcId;
    }

    public void setDeviceList(List<Integer> deviceList) {
        this.deviceList = deviceList;
    }

    public void setNvcId(int nvcId) {
        this.nvcId = nvcId;
    }

    @NonNull
    @Override
    public String toString() {
        return "NvcLinkedDevicePack{" +
                "nvcId=" + nvcId +
                ", deviceList=" + deviceList +
                '}';
    }
}
