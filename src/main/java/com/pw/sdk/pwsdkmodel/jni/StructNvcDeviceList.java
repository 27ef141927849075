/*
 * Fixed-size array of up to 64 device ids for one NVC and user, with unused slots left as 0.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class StructNvcDeviceList {
    public static final int MAX_COUNT = 64;
    private int[] deviceList;
    private int nvcId;
    private long userId;

    public StructNvcDeviceList() {
        // The no-argument constructor starts with all MAX_COUNT slots set to 0.
        deviceList = new int[MAX_COUNT];
        Arrays.fill(deviceList, 0);
    }

    /**
     * Builds a 64-slot array from a list: only the first 64 ids are copied and the rest stay 0,
     * and a null list gives all zeros. For example, a 3-item list fills slots 0 to 2. A null
     * element in the list throws NullPointerException when it is unboxed.
     */
    public static int[] createDeviceList(List<Integer> list) {
        int[] target = new int[MAX_COUNT];
        if (list != null) {
            final int length = Math.min(list.size(), MAX_COUNT);
            for (int i = 0; i < length; ++i) {
                target[i] = list.get(i);
            }
        }
        return target;
    }

    public int[] getDeviceList() {
        return deviceList;
    }

    public int getNvcId() {
        return nvcId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Stores any array as given, so its length can differ from MAX_COUNT, unlike the arrays from
     * the constructor and createDeviceList.
     */
    public void setDeviceList(int[] deviceList) {
        this.deviceList = deviceList;
    }

    public void setNvcId(int nvcId) {
        this.nvcId = nvcId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ClientQueryNvcDeviceListRet{" +
                "userId=" + userId +
                ", nvcId=" + nvcId +
                ", deviceList=" + Arrays.toString(deviceList) +
                '}';
    }
}
