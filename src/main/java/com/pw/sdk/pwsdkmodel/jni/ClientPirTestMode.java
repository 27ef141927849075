/*
 * Records whether PIR test mode is on for a user and device, in a serializable holder whose start
 * flag is an int.
 */
package com.pw.sdk.pwsdkmodel.jni;

import java.io.Serializable;

public class ClientPirTestMode implements Serializable {
    private int userId;
    private int deviceId;
    private int start;

    public int getDeviceId() {
        return deviceId;
    }

    public int getStart() {
        return start;
    }

    /**
     * True only when start is exactly 1; any other value, including 2, reads as not started.
     */
    public boolean isStart(){
        return 1==start;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ClientPirTestMode{" +
                "userId=" + userId +
                ", deviceId=" + deviceId +
                ", start=" + start +
                '}';
    }
}
