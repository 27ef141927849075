/*
 * One alarm feedback entry: an alarm type plus its time, given either as milliseconds or as an SDK
 * PwModPwTime. Each two-argument constructor sets only one of the two time forms and leaves the
 * other at 0 or null, so readers must check which one is set.
 */
package com.calviza.lib_common_base.base.model.device;

import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import java.io.Serializable;

public class ModelAlarmFeedback implements Serializable {

    private long timeMs;
    private int alarmType;
    private PwModPwTime stTime;

    public ModelAlarmFeedback() {
    }

    public int getAlarmType() {
        return alarmType;
    }

    public PwModPwTime getStTime() {
        return stTime;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setStTime(PwModPwTime stTime) {
        this.stTime = stTime;
    }

    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }

    public ModelAlarmFeedback(int alarmType, long timeMs) {
        this.alarmType = alarmType;
        this.timeMs = timeMs;
    }

    public ModelAlarmFeedback(int alarmType, PwModPwTime stTime) {
        this.alarmType = alarmType;
        this.stTime = stTime;
    }
}
