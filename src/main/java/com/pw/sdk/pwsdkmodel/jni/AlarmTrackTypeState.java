/*
 * Carries one device's alarm tracking settings for a user: a track type, a PT tracking value, a
 * gun-ball linkage value and an auto-calibration value. getAlarmLinkageTrackState reads the track
 * type to return either the PT tracking value or the linkage value, so callers get the active
 * tracking state without checking the type themselves. clone gives a separate copy of all six
 * ints.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

public class AlarmTrackTypeState implements Cloneable {
    private static final String TAG = "AlarmTrackTypeState";
    /**
     * TrackType
     */
    public static final int TRACK_TYPE_NORMAL=0;
    /**
     * Only this value of alarmTrackType makes getAlarmLinkageTrackState return alarmLinkage; 0 and
     * every other value return alarmTrack.
     */
    public static final int TRACK_TYPE_LINKAGE=1;


    /**
     * AlarmTrack
     */
    public static final int ALARM_TRACK_DISABLED=0;
    public static final int ALARM_TRACK_PT=1;
    public static final int ALARM_TRACK_PT_BOX_LINKAGE=2;


    /**
     * 设备ID
     */
    private int deviceId;
    /**
     * 用户ID
     */
    private int userId;

    /**
     * 报警跟踪类型
     */
    private int alarmTrackType;
    /**
     * PT追踪
     */
    private int alarmTrack;
    /**
     * 枪球联动
     */
    private int alarmLinkage;
    /**
     * 自动校准
     */
    private int autoCalibrate;
    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAlarmTrackType() {
        return alarmTrackType;
    }

    public void setAlarmTrackType(int alarmTrackType) {
        this.alarmTrackType = alarmTrackType;
    }

    public int getAlarmTrack() {
        return alarmTrack;
    }

    public void setAlarmTrack(int alarmTrack) {
        this.alarmTrack = alarmTrack;
    }

    public int getAlarmLinkage() {
        return alarmLinkage;
    }

    public void setAlarmLinkage(int alarmLinkage) {
        this.alarmLinkage = alarmLinkage;
    }

    public int getAutoCalibrate() {
        return autoCalibrate;
    }

    public void setAutoCalibrate(int autoCalibrate) {
        this.autoCalibrate = autoCalibrate;
    }

    /**
     * TRACK_TYPE_NORMAL返回PT追踪
     * TRACK_TYPE_LINKAGE返回枪球联动
     */
    public int getAlarmLinkageTrackState(){

        // default is stacked on TRACK_TYPE_NORMAL, so an unknown type such as 7 falls back to the
        // PT tracking value instead of failing.
        switch (alarmTrackType){
            default:
            case TRACK_TYPE_NORMAL:
                return getAlarmTrack();
            case TRACK_TYPE_LINKAGE:
                return getAlarmLinkage();
        }
    }


    @Override
    @NonNull
    public String toString() {
        return "AlarmTrackTypeState{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", alarmTrackType=" + alarmTrackType +
                ", alarmTrack=" + alarmTrack +
                ", alarmLinkage=" + alarmLinkage +
                ", autoCalibrate=" + autoCalibrate +
                '}';
    }

    @Override
    @NonNull
    public AlarmTrackTypeState clone() {
        // Copies every field into a new instance by hand, so a field added to the class has to be
        // added here too or clones will keep its default.
        AlarmTrackTypeState state = new AlarmTrackTypeState();
        state.deviceId = deviceId;
        state.userId = userId;
        state.alarmTrackType = alarmTrackType;
        state.alarmTrack = alarmTrack;
        state.alarmLinkage = alarmLinkage;
        state.autoCalibrate = autoCalibrate;
        return state;
    }
}
