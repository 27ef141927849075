/*
 * Mutable holder that names one alarm picture of a device by its creation time and alarm index. It
 * has getters, setters and a toString listing all three fields.
 */
package com.pw.app.ipcpro.model.base.biz;

public class BizAlarmPicture {
    private int deviceId;
    private long createTime;
    private int alarmIndex;

    /**
     * Leaves deviceId, createTime and alarmIndex at 0. The three-argument constructor at the end
     * sets all of them in one step.
     */
    public BizAlarmPicture() {

    }

    public int getAlarmIndex() {
        return alarmIndex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setAlarmIndex(int alarmIndex) {
        this.alarmIndex = alarmIndex;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }


    @Override
    public String toString() {
        return "BizAlarmPicture{" +
                "deviceId=" + deviceId +
                ", createTime=" + createTime +
                ", alarmIndex=" + alarmIndex +
                "}";
    }

    public BizAlarmPicture(int deviceId, long createTime, int alarmIndex) {
        this.deviceId = deviceId;
        this.createTime = createTime;
        this.alarmIndex = alarmIndex;
    }
}
