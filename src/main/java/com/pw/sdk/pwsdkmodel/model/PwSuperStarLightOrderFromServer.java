/*
 * Holds one order record for a device: int device id, start time, end time and order type. It can
 * be built empty and filled through setters, or built in one step with the four-argument
 * constructor, and neither path checks that startTime comes before endTime.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwSuperStarLightOrderFromServer {
    private int deviceId;
    private int startTime;
    private int endTime;
    private int orderType;

    public PwSuperStarLightOrderFromServer(){};

    /**
     * Arguments follow field order: deviceId, startTime, endTime, orderType. All four are ints, so
     * swapping two of them still compiles.
     */
    public PwSuperStarLightOrderFromServer(int deviceId, int startTime, int endTime, int orderType) {
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.orderType = orderType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "PwSuperStarLightOrderFromServer{" +
                "deviceId=" + deviceId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", orderType=" + orderType +
                '}';
    }
}
