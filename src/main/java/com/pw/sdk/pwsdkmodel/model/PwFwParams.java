/*
 * Read-only view of a device id, a user id and two integer values; there are no setters or
 * constructor parameters, so each field keeps its default 0.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwFwParams {
    private int deviceId;
    private int userId;
    private int value1;
    private int value2;

    public int getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }
}
