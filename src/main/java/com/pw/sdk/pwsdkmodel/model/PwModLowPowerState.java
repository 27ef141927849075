/*
 * Holds a battery reading: a percent level and a charging flag kept as an int, with isCharging
 * turning that int into a boolean.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModLowPowerState {
    private int batteryPercent;
    private int batteryIsCharging;

    public int getBatteryIsCharging() {
        return batteryIsCharging;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    /**
     * Any positive value counts as charging, so 1 and 2 give the same answer; 0 and negatives do
     * not.
     */
    public boolean isCharging() {
        return batteryIsCharging > 0;
    }

    public void setBatteryIsCharging(int batteryIsCharging) {
        this.batteryIsCharging = batteryIsCharging;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModLowPowerState{" +
                "batteryPercent=" + batteryPercent +
                ", batteryIsCharging=" + batteryIsCharging +
                '}';
    }
}
