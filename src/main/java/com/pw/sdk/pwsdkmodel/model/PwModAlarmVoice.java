/*
 * Plain holder for a device's alarm voice: device and user ids, a storage bucket name, a voice
 * file name and a state int, with getters and setters and no logic of its own. The fields are
 * package-private and start at 0 or null until set.
 */
package com.pw.sdk.pwsdkmodel.model;

/**
 * Alarm voice settings of a device
 *
 */
public class PwModAlarmVoice {
    int deviceId;
    int userId;
    String awsBucketName;
    String voiceFileName;

    /**
     * toString leaves state out, so two objects that differ only in state log the same text.
     */
    int state;

    public String getAwsBucketName() {
        return awsBucketName;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public void setAwsBucketName(String awsBucketName) {
        this.awsBucketName = awsBucketName;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }

    @Override
    public String toString() {
        // String fields are printed in quotes, so an unset name shows as 'null'.
        return "PwModAlarmVoice{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", awsBucketName='" + awsBucketName + '\'' +
                ", voiceFileName='" + voiceFileName + '\'' +
                '}';
    }
}
