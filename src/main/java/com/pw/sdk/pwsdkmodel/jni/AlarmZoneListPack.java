/*
 * Wraps a list of alarm zones so it can be passed or logged as one object; the list is stored and
 * returned by reference, not copied.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;

import java.util.ArrayList;

public class AlarmZoneListPack {
    private ArrayList<PwModAlarmZone> dataList;

    /**
     * Leaves dataList null until setDataList is called, so readers must handle a null list.
     */
    public AlarmZoneListPack() {
    }

    public ArrayList<PwModAlarmZone> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<PwModAlarmZone> dataList) {
        this.dataList = dataList;
    }

    public AlarmZoneListPack(ArrayList<PwModAlarmZone> dataList) {
        this.dataList = dataList;
    }

    @Override
    @NonNull
    public String toString() {
        return "AlarmZoneListPack{" +
                "dataList=" + dataList +
                '}';
    }
}
