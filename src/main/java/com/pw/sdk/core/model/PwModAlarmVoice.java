/*
 * Plain holder for an alarm voice record: the device, the user, a state value, and the storage
 * bucket and file name of the voice file. There is no constructor beyond the default, so the
 * strings start as null and the integers as 0 until set.
 */
package com.pw.sdk.core.model;

public class PwModAlarmVoice
{
    /**
     * These fields are package-private, so code in this package can assign them without going
     * through the setters.
     */
    int deviceId;
    int state;
    int userId;
    String awsBucketName;   // bucketName
    String voiceFileName;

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
        return "PwModAlarmVoice{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", awsBucketName='" + awsBucketName + '\'' +
                ", voiceFileName='" + voiceFileName + '\'' +
                '}';
    }
}
