/*
 * Holds a device's alarm linkage state, auto-calibration state, gun single-ball large-screen mode
 * and a status code as plain ints, each with a getter and a setter. isAlarmLinkageEnable turns the
 * raw linkage value into a yes or no answer. clone gives a separate copy that callers can change
 * without touching the source object.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

public class AlarmLinkageState implements Cloneable {
    /**
     * 报警联动状态
     */
    private int alarmLinkageState;
    /**
     * 自动校准状态
     */
    private int autoCalibration;

    public int getMonoGunBallPtzScreen() {
        return monoGunBallPtzScreen;
    }

    public void setMonoGunBallPtzScreen(int monoGunBallPtzScreen) {
        this.monoGunBallPtzScreen = monoGunBallPtzScreen;
    }

    /**
     * 枪单球大屏模式
     */
    private int monoGunBallPtzScreen;
    /**
     * Set to 0 explicitly, which is the same default the other int fields get.
     */
    private int statusCode=0;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getAlarmLinkageState() {
        return alarmLinkageState;
    }

    public void setAlarmLinkageState(int alarmLinkageState) {
        this.alarmLinkageState = alarmLinkageState;
    }

    public int getAutoCalibration() {
        return autoCalibration;
    }

    public void setAutoCalibration(int autoCalibration) {
        this.autoCalibration = autoCalibration;
    }

    @Override
    @NonNull
    public String toString() {
        return "AlarmLinkageState{" +
                "alarmLinkageState=" + alarmLinkageState +
                ", autoCalibration=" + autoCalibration +
                ", monoGunBallPtzScreen=" + monoGunBallPtzScreen +
                ", statusCode=" + statusCode +
                '}';
    }

    @Override
    @NonNull
    public AlarmLinkageState clone() {
        // Builds a new instance and copies all four fields by hand rather than calling
        // super.clone, so a field added to the class must also be copied here or clones will hold
        // its default.
        AlarmLinkageState state = new AlarmLinkageState();
        state.alarmLinkageState = alarmLinkageState;
        state.autoCalibration = autoCalibration;
        state.monoGunBallPtzScreen = monoGunBallPtzScreen;
        state.statusCode = statusCode;
        return state;
    }

    /**
     * 报警联动总开关是否打开
     */
    public boolean isAlarmLinkageEnable(){
        // Values 2 and 1 both give true, because case 2 falls through into case 1; 0 and any other
        // value, such as -1 or 5, reach the false branch.
        switch (alarmLinkageState){
            case 2:
                //True/False都显示
            case 1:
                //true
                return true;
            default:
            case 0:
                //false
                return false;
        }
    }
}
