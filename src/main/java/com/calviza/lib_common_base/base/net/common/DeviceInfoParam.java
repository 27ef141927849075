/*
 * Describes one device in the "device_list" array of BaseRequestBody, with each field mapped to a
 * JSON key by @SerializedName. An instance is built either empty and filled through setters or
 * through the twelve-argument constructor.
 */
package com.calviza.lib_common_base.base.net.common;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoParam {
    /**
     * The JSON key is upper-case "UUID", unlike the snake_case keys of the other fields.
     */
    @SerializedName("UUID")
    private String UUID;
    /**
     * A primitive int, so an unset id is written as 0 and cannot be left out.
     */
    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("firmware_ver")
    private String firmwareVersion;
    @SerializedName("server")
    private String server;
    /**
     * State and attribute are free-form strings; no values are checked here.
     */
    @SerializedName("device_state")
    private String deviceState;
    @SerializedName("dev_attr")
    private String deviceAttribute;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("iccid")
    private String iccid;
    @SerializedName("msn")
    private String msn;

    /**
     * Boxed Integer, so unlike deviceId it can be null; with Gson's default settings a null field
     * is left out of the JSON entirely.
     */
    @SerializedName("ability")
    private Integer ability;

    /**
     * Leaves every field unset, with strings and ability null and deviceId 0, until the setters
     * are called.
     */
    public DeviceInfoParam() {
    }

    public Integer getAbility() {
        return ability;
    }

    public String getDeviceAttribute() {
        return deviceAttribute;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsn() {
        return msn;
    }

    public String getServer() {
        return server;
    }

    public String getUUID() {
        return UUID;
    }

    public void setAbility(Integer ability) {
        this.ability = ability;
    }

    public void setDeviceAttribute(String deviceAttribute) {
        this.deviceAttribute = deviceAttribute;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * The output is labelled "Device", and firmwareVersion appears under its Java name, not the
     * JSON key firmware_ver.
     */
    @Override
    public String toString() {
        return "Device{" +
                "UUID='" + UUID + '\'' +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", server='" + server + '\'' +
                ", deviceState='" + deviceState + '\'' +
                ", deviceAttribute='" + deviceAttribute + '\'' +
                ", imsi='" + imsi + '\'' +
                ", iccid='" + iccid + '\'' +
                ", msn='" + msn + '\'' +
                ", ability=" + ability +
                '}';
    }

    /**
     * The arguments follow the field declaration order; passing null for ability is allowed
     * because it is an Integer.
     */
    public DeviceInfoParam(String UUID, int deviceId, String deviceName, String deviceType, String firmwareVersion, String server, String deviceState, String deviceAttribute, String imsi, String iccid, String msn, Integer ability) {
        this.UUID = UUID;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.firmwareVersion = firmwareVersion;
        this.server = server;
        this.deviceState = deviceState;
        this.deviceAttribute = deviceAttribute;
        this.imsi = imsi;
        this.iccid = iccid;
        this.msn = msn;
        this.ability = ability;
    }
}
