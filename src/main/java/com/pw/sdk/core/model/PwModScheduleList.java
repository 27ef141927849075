package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class PwModScheduleList implements Serializable, Cloneable{

    private ArrayList<PwModScheduleItem> scheduleList;

    public PwModScheduleList() {
    }

    public PwModScheduleList(ArrayList<PwModScheduleItem> scheduleList) {
        this.scheduleList = scheduleList;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {

        // The list is copied but the items are shared, so changing an item in the clone changes it
        // in the original. A null scheduleList gives a copy with an empty list.
        ArrayList<PwModScheduleItem> list = scheduleList == null ? new ArrayList<>() : new ArrayList<>(scheduleList);

        PwModScheduleList obj = new PwModScheduleList(list);

        return obj;
    }

    /**
     * This returns the internal list, not a copy.
     */
    public ArrayList<PwModScheduleItem> getScheduleList() {
        return scheduleList;
    }

    @NonNull
    public ArrayList<PwModScheduleItem> getScheduleListWithFilterOccupied(){
        ArrayList<PwModScheduleItem> list = new ArrayList<>();
        if(scheduleList!=null){
            for (PwModScheduleItem item:scheduleList){
                if(item.isOccupied()){
                    list.add(item);
                }
            }
        }
        return list;
    }

    public void setScheduleList(ArrayList<PwModScheduleItem> scheduleList) {
        this.scheduleList = scheduleList;
    }


    @NonNull
    @Override
    public String toString() {
        return "PwModScheduleList{" +
                "scheduleList=" + scheduleList +
                '}';
    }
}
