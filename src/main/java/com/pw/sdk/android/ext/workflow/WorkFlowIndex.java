/*
 * Workflow for the index page. It starts in the normal state and carries a device id and an alarm
 * date, both zero until set. Both fields are volatile, so a value written on one thread is visible
 * to reads on other threads.
 */
package com.pw.sdk.android.ext.workflow;

public class WorkFlowIndex extends WorkFlowBase {

    // 初始状态
    public static final int STATE_NORMAL=0;
    // 加载中
    public static final int STATE_LOADING=1;

    private volatile long alarmDate = 0;
    private volatile int deviceId = 0;

    public WorkFlowIndex() {
        setCurrentState(STATE_NORMAL);
    }

    public long getAlarmDate() {
        return alarmDate;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setAlarmDate(long alarmDate) {
        this.alarmDate = alarmDate;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Reports only the device id and alarm date, not the inherited current state.
     */
    @Override
    public String toString() {
        return "WorkFlowIndex{" +
                "deviceId=" + deviceId +
                ", alarmDate=" + alarmDate +
                '}';
    }

}
