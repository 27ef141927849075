/*
 * Records whether a device was saved with the union parameter and when. The device is identified
 * by both its local integer id and its uuid. Gson keys match the field names, and the class is
 * also Java-Serializable. It has no logic: the four-argument constructor or the setters fill it,
 * and toString prints every field for logging.
 */
package com.pw.sdk.core.web.ability;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DeviceUnionParamLog implements Serializable {
    /** 保存在本地的设备ID */
    @SerializedName("deviceId")
    private int deviceId;

    /** 设备的uuid */
    @SerializedName("uuid")
    private String uuid;

    /**
     * This is the record's only flag, and it reads false until set.
     */
    @SerializedName("withUnionParam")
    private boolean withUnionParam;

    /** 保存时的系统时间 */
    @SerializedName("saveTimeMillis")
    private long saveTimeMillis;

    public DeviceUnionParamLog() {
    }

    public DeviceUnionParamLog(int deviceId, String uuid, boolean withUnionParam, long saveTimeMillis) {
        this.deviceId = deviceId;
        this.uuid = uuid;
        this.withUnionParam = withUnionParam;
        // saveTimeMillis is a long in milliseconds. The no-arg constructor leaves it and deviceId
        // at 0 and uuid null.
        this.saveTimeMillis = saveTimeMillis;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getSaveTimeMillis() {
        return saveTimeMillis;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isWithUnionParam() {
        return withUnionParam;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSaveTimeMillis(long saveTimeMillis) {
        this.saveTimeMillis = saveTimeMillis;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWithUnionParam(boolean withUnionParam) {
        this.withUnionParam = withUnionParam;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceUnionParamLog{" +
                "deviceId=" + deviceId +
                ", uuid='" + uuid + '\'' +
                ", withUnionParam=" + withUnionParam +
                ", saveTimeMillis=" + saveTimeMillis +
                '}';
    }
}
