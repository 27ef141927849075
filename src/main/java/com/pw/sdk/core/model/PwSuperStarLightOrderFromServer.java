/*
 * Holds one scheduled super-starlight task for a device: a start time, an end time and a
 * day-of-week bitmask, with plain getters and setters and a toString that prints all four values.
 * Nothing here checks the values. The no-argument constructor leaves every field at 0.
 */
package com.pw.sdk.core.model;

//超级星光的定时任务配置信息

public class PwSuperStarLightOrderFromServer {
    //设备id
    private int deviceId;

    //星光任务开始时间,0点后的秒数
    private int startTime;

    //星光任务结束时间
    private int endTime;

    //星光任务类型，用二进制表示播放哪一天(1-7), 例如星期1则为0b00001(注意是二进制)每一位都对应一天，1表示执行任务，0表示不执行
    private int orderType;

    public PwSuperStarLightOrderFromServer() {
    }
    /**
     * Arguments are assigned in the order given. Because all four are int, swapping startTime and
     * endTime at a call site still compiles without any warning.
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

    /**
     * toString prints orderType in decimal, so the bitmask 0b101 appears as 5.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PwSuperStarLightOrderFromServer{");
        sb.append("deviceId=").append(deviceId);
        sb.append(", startTime=").append(startTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", orderType=").append(orderType);
        sb.append('}');
        return sb.toString();
    }
}
