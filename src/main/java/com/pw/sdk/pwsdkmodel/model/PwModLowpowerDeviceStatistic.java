/*
 * Holds usage totals for a low-power device: total, working and sleeping hours, an alarm count and
 * alarm seconds. Each value has its own getter and setter, and setDataFailed marks the whole
 * record at once.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModLowpowerDeviceStatistic {
    private int totalHours;
    private int workHours;
    private int sleepHours;
    private int alarmTimes;
    private int alarmSec;

    public int getAlarmSec() {
        return alarmSec;
    }

    public int getAlarmTimes() {
        return alarmTimes;
    }

    public int getSleepHours() {
        return sleepHours;
    }

    public int getTotalHours() {
        return totalHours;
    }

    public int getWorkHours() {
        return workHours;
    }

    public void setAlarmSec(int alarmSec) {
        this.alarmSec = alarmSec;
    }

    public void setAlarmTimes(int alarmTimes) {
        this.alarmTimes = alarmTimes;
    }

    public void setDataFailed() {
        // The chained assignment sets all five fields to -1. Since a new instance starts at 0
        // everywhere, -1 separates a failed record from genuine zero counts.
        totalHours = workHours = sleepHours = alarmTimes = alarmSec = -1;
    }

    public void setSleepHours(int sleepHours) {
        this.sleepHours = sleepHours;
    }

    public void setTotalHours(int totalHours) {
        this.totalHours = totalHours;
    }

    public void setWorkHours(int workHours) {
        this.workHours = workHours;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModLowpowerDeviceStatistic{" +
                "totalHours=" + totalHours +
                ", workHours=" + workHours +
                ", sleepHours=" + sleepHours +
                ", alarmTimes=" + alarmTimes +
                ", alarmSec=" + alarmSec +
                '}';
    }
}
