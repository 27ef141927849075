/*
 * Serializable description of a device as passed across the JS bridge: id, channel count, UUID,
 * name, params, ownership, server code, firmware and online and low-power flags. Each field has a
 * plain getter and setter, and nothing checks the values or how they relate to each other.
 */
package app.calviza.web.jsbridge.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwJsDevice implements Serializable {

    private int deviceId;
    private int channelNum;
    private String deviceUuid;
    private String deviceName;
    private String deviceParam;
    /**
     * Both this boolean and the int ownerType below describe ownership; the class keeps them apart
     * and never checks that they agree.
     */
    private boolean owner;
    private int ownerType;// 归属状态
    private String serverCode;
    private String firmware;
    private boolean online;
    /**
     * The only field whose name starts with "is"; its accessors are isLowPower and setLowPower, so
     * code that maps properties by name may expect a key spelled differently from the field name.
     */
    private boolean isLowPower;

    public int getChannelNum() {
        return channelNum;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceParam() {
        return deviceParam;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getFirmware() {
        return firmware;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public String getServerCode() {
        return serverCode;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    /**
     * Prints only deviceId, deviceUuid and deviceName, so channel, ownership, server, firmware and
     * status values never appear in logs built from this string.
     */
    @Override
    public @NonNull String toString() {
        return "PwJsDevice{" +
                "deviceId=" + deviceId +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
