/*
 * Holds the paging values total, offset, size, orderBy and desc together with an int array named
 * deviceList. Only getters exist, so the class never changes its own fields. deviceList starts as
 * 50 zeros, and getDeviceList returns that array itself rather than a copy.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class PwDeviceFreshList {
    private int[] deviceList = new int[50];
    private int desc;
    private int offset;
    private int orderBy;
    private int size;
    private int total;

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

    /**
     * Prints every slot of deviceList, zeros included.
     */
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
