/*
 * Wraps a serializable, cloneable list of schedule slots and can return the occupied slots among
 * them. The stored list may be null: clone and the filter both treat null as an empty list, while
 * getScheduleList returns it unchanged.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 布防和录像计划计时表
 */
public class PwModScheduleList implements Serializable, Cloneable {

    public PwModScheduleList() {
    }

    public PwModScheduleList(ArrayList<PwModScheduleItem> scheduleList) {
        this.scheduleList = scheduleList;
    }

    private ArrayList<PwModScheduleItem> scheduleList;

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies the list but not its items, so both lists point to the same PwModScheduleItem
        // objects. A null scheduleList gives a copy with an empty list.
        ArrayList<PwModScheduleItem> list = null == this.scheduleList ? new ArrayList<>() : new ArrayList<>(this.scheduleList);
        return new PwModScheduleList(list);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object,
     * and the result may be null.
     */
    public ArrayList<PwModScheduleItem> getScheduleList() {
        return scheduleList;
    }

    @NonNull
    public ArrayList<PwModScheduleItem> getScheduleListWithFilterOccupied() {
        // A new list is built on every call and holds the same item objects. Editing an item
        // therefore changes it here too, but adding to or removing from the returned list does
        // not.
        ArrayList<PwModScheduleItem> list = new ArrayList<>();
        if (null != this.scheduleList) {
            for (PwModScheduleItem item : this.scheduleList) {
                if (item.isOccupied()) {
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
