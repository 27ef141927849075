/*
 * Describes one device for request parameters, holding a UUID, numeric id, name, type, firmware
 * version, server, state and attribute string, each bound to its JSON key by @SerializedName. It
 * implements Serializable and is the element type of ParamInitCardInfo's device_list.
 * ParamDevice4g in the same package extends it with mobile-network keys.
 */
package com.calviza.lib_common_base.base.model.web.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Has no toString override, so ParamInitCardInfo.toString shows each list entry as class name and
 * hash code.
 */
public class ParamDevice implements Serializable {

    /**
     * The field is named uuid but its JSON key is UUID; the key in the annotation is what reaches
     * the wire.
     */
    @SerializedName("UUID")
    private String uuid ;

    /**
     * A primitive int, so a device never given an id is sent as 0.
     */
    @SerializedName("device_id")
    private int deviceId;

    @SerializedName("device_name")
    private String deviceName ;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("firmware_ver")
    private String firmwareVer;

    @SerializedName("server")
    private String server;

    @SerializedName("device_state")
    private String deviceState;

    @SerializedName("dev_attr")
    private String devAttr;

    public String getDevAttr() {
        return devAttr;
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

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public String getServer() {
        return server;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDevAttr(String devAttr) {
        this.devAttr = devAttr;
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

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
