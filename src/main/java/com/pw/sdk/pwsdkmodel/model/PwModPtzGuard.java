/*
 * Holds a device's guard positions: an enable flag, a count and a list of PwModGuardInfo entries.
 * num is stored apart from the list, and no method here keeps it equal to guardList.size().
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 哨位保存<br/>
 * PwModPtzGuard
 */

public class PwModPtzGuard {

    private int deviceId;// 对应的设备运行库Id
    private boolean enable;// 是否启用巡逻库
    private int num;// 该巡逻点个数
    private ArrayList<PwModGuardInfo> guardList = new ArrayList<>();// 哨位信息

    public PwModPtzGuard() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * setGuardList(null) can leave the field null, so this creates an empty list on demand,
     * checking again under the instance lock before creating it. Callers get a list they can add
     * to directly.
     */
    @NonNull
    public ArrayList<PwModGuardInfo> getGuardList() {
        if (guardList == null) {
            synchronized (PwModPtzGuard.this) {
                if (guardList == null) {
                    guardList = new ArrayList<>();
                }
            }
        }
        return guardList;
    }

    public int getNum() {
        return num;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGuardList(ArrayList<PwModGuardInfo> guardList) {
        this.guardList = guardList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads the field directly, so after setGuardList(null) it prints null instead of creating
        // a list. It prints only the list size, not the entries.
        String guardStr = "null";
        if (guardList != null) {
            guardStr = "{size=" + guardList.size() + "}";
        }
        return "PwModPtzGuard{" +
                "deviceId=" + deviceId +
                ", enable=" + enable +
                ", num=" + num +
                ", mGuard=" + guardStr +
                '}';
    }
}
