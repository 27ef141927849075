/*
 * Holds one dated cloud video entry: a long timestamp plus start time, end time and count kept as
 * Strings. Accessors store and return values unchanged.
 */
package com.pw.sdk.core.web.ability.js;

/**
 * 设备云存储对应日期记录信息
 */
public class PwJsCloudVideoDateInfo {

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 起始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 数量
     */
    private String num;

    public String getEndTime() {
        return endTime;
    }

    /**
     * num is a String, so the count arrives as text and is not parsed here.
     */
    public String getNum() {
        return num;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * timestamp reads 0 until set; this class fixes no unit for it.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "PwJsCloudVideoInfo{"
                + "timestamp=" + timestamp
                + ", startTime='" + startTime + '\''
                + ", endTime='" + endTime + '\''
                + ", num='" + num + '\''
                + '}';
    }
}
