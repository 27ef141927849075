/*
 * Holds the paging values total, offset, size, orderBy and desc, plus an array of device ids. The
 * class has no setters, so it exposes these values only through getters.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class PwDeviceFreshList {
    public PwDeviceFreshList() {}

    private int total;
    private int offset;
    private int size;
    private int orderBy;
    private int desc;
    /**
     * Starts as 50 zeros. getDeviceList returns this same array, so a caller writing into it
     * changes this object, and toString prints every slot, zeros included.
     */
    private int[] deviceList = new int[50];

    public int getDesc() {
        return desc;
    }

    public int[] getDeviceList() {
        return deviceList;
    }

    public int getOffset() {
        return offset;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwDeviceFreshList{" +
                "total=" + total +
                ", offset=" + offset +
                ", size=" + size +
                ", orderBy=" + orderBy +
                ", desc=" + desc +
                ", deviceList=" + Arrays.toString(deviceList) +
                '}';
    }
}
