/*
 * Pairs a device id with one time-lapse settings object, and PwJsParamDeviceIdLapseList holds a
 * list of these pairs. The outer deviceId is its own field and is never synced with the deviceId
 * inside the settings object, so the two can differ.
 */
package app.calviza.web.jsbridge.entity.in;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwJsParamDeviceIdLapse implements Serializable {

    private int deviceId;
    private PwJsParamDeviceTimeLapse pwJsParamDeviceTimeLapse;

    public PwJsParamDeviceIdLapse() {

    }

    /**
     * Stores the given settings object by reference, so later edits to that object show through
     * this pair as well.
     */
    public PwJsParamDeviceIdLapse(int deviceId, PwJsParamDeviceTimeLapse pwJsParamDeviceTimeLapse) {
        this.deviceId = deviceId;
        this.pwJsParamDeviceTimeLapse = pwJsParamDeviceTimeLapse;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public PwJsParamDeviceTimeLapse getPwJsParamDeviceTimeLapse() {
        return pwJsParamDeviceTimeLapse;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setPwJsParamDeviceTimeLapse(PwJsParamDeviceTimeLapse pwJsParamDeviceTimeLapse) {
        this.pwJsParamDeviceTimeLapse = pwJsParamDeviceTimeLapse;
    }

    @NonNull
    @Override
    public String toString() {
        // Nests the settings object's own toString, which prints every schedule field, so the
        // output for one pair can be long.
        return "PwJsParamDeviceIdLapse{" +
                "deviceId=" + deviceId +
                ", pwJsParamDeviceTimeLapse=" + pwJsParamDeviceTimeLapse +
                '}';
    }
}
