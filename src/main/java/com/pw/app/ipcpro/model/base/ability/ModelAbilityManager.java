/*
 * Holds one device's state for one value-added ability. It stores the device and ability code,
 * whether a query is in progress, the order's start and expiry times in milliseconds, and an
 * open/closed flag. Callers fill it through setters. The two time setters take boxed Long values,
 * so a missing value can be passed straight in and is stored as 0.
 */
package com.pw.app.ipcpro.model.base.ability;

import androidx.annotation.NonNull;

public class ModelAbilityManager {
    private int deviceId;
    private int vasCode;
    private boolean loading;
    private long orderStartTimeInMs;
    private long orderExpireTimeInMs;
    /**
     * Meant to hold FLAG_UNKNOWN, FLAG_CLOSE or FLAG_OPEN, but setFlag does no check, so any int
     * can be stored.
     */
    private int flag;

    public final static int FLAG_UNKNOWN = -1;
    public final static int FLAG_CLOSE = 0;
    public final static int FLAG_OPEN = 1;


    /**
     * Starts with no order times and FLAG_UNKNOWN, so an object not yet filled differs from a
     * closed ability. deviceId and vasCode stay 0.
     */
    public ModelAbilityManager() {
        this.loading = false;
        this.orderStartTimeInMs = 0;
        this.orderExpireTimeInMs = 0;
        this.flag = FLAG_UNKNOWN;
    }

    public ModelAbilityManager(int deviceId) {
        this();
        this.deviceId = deviceId;
    }

    public ModelAbilityManager(int deviceId, int vasCode) {
        this();
        this.deviceId = deviceId;
        this.vasCode = vasCode;
    }

    /**
     * Repeats the no-arg constructor's defaults instead of calling this(). Any default added to
     * the no-arg constructor must be copied here too, or objects built this way will lack it.
     */
    public ModelAbilityManager(int deviceId, int vasCode, boolean loading) {
        this.orderStartTimeInMs = 0;
        this.orderExpireTimeInMs = 0;
        this.flag = FLAG_UNKNOWN;

        this.deviceId = deviceId;
        this.vasCode = vasCode;
        this.loading = loading;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFlag() {
        return flag;
    }

    public long getOrderExpireTimeInMs() {
        return orderExpireTimeInMs;
    }

    public long getOrderStartTimeInMs() {
        return orderStartTimeInMs;
    }

    public int getVasCode() {
        return vasCode;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOrderExpireTimeInMs(Long orderExpireTimeInMs) {
        // A null Long is stored as 0 rather than unboxed, which would throw NullPointerException.
        // 0 is the same value the constructors use for "no time".
        if (null == orderExpireTimeInMs) {
            this.orderExpireTimeInMs = 0;
        } else {
            this.orderExpireTimeInMs = orderExpireTimeInMs;
        }
    }

    public void setOrderStartTimeInMs(Long orderStartTimeInMs) {
        if (null == orderStartTimeInMs) {
            this.orderStartTimeInMs = 0;
        } else {
            this.orderStartTimeInMs = orderStartTimeInMs;
        }
    }

    public void setVasCode(int vasCode) {
        this.vasCode = vasCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModelAbilityManager{" +
                "deviceId=" + deviceId +
                ", vasCode=" + vasCode +
                ", loading=" + loading +
                ", orderStartTimeInMs=" + orderStartTimeInMs +
                ", orderExpireTimeInMs=" + orderExpireTimeInMs +
                ", flag=" + flag +
                "}";
    }
}
