/*
 * Holds one device entry read by Gson, mapping keys such as "device_id", "UUID", "device_state"
 * and "dev_attr" onto fields with plain getters and setters. It is Serializable, and
 * ParamInitCardInfo keeps a list of these. Only device_id is numeric; the state, type, firmware
 * version and attributes stay as the raw strings received.
 */
package com.pw.sdk.android.ext.model.web.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParamDevice implements Serializable {

    // region Android normal logic

    // region Parser field

    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("server")
    private String server;
    /**
     * The key is the upper-case "UUID", unlike the snake_case keys around it.
     */
    @SerializedName("UUID")
    private String uuid;
    @SerializedName("device_state")
    private String deviceState;
    @SerializedName("firmware_ver")
    private String firmwareVer;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("dev_attr")
    private String devAttr;

    // endregion

    // region Public getter

    public String getDevAttr() {
        return devAttr;
    }

    /**
     * Returns 0 when "device_id" was absent.
     */
    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returned as received text; no set of allowed states is checked here.
     */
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

    // endregion

    // region Public Setter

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

    // endregion

    // endregion
}
