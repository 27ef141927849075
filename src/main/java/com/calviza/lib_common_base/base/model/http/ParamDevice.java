/*
 * Describes one device as a Gson-mapped object holding a UUID, numeric id, name, type, firmware
 * version, server, state and attribute string. It implements Serializable, so instances can also
 * go through Java object serialization. ParamDevice4g extends it with mobile-network identifiers.
 * It is filled by Gson through the implicit no-argument constructor or by the setters.
 */
package com.calviza.lib_common_base.base.model.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParamDevice implements Serializable {

    /**
     * The Java field is lowercase uuid but the JSON key stays UUID, so renaming the field leaves
     * the wire format unchanged and changing the annotation value changes it.
     */
    @SerializedName("UUID")
    private String uuid ;

    /**
     * The only primitive field, so an absent device_id reads as 0 rather than null.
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

    /**
     * Prints only the fields declared here; ParamDevice4g does not override this, so its iccid,
     * imsi and msn never appear in the output.
     */
    @NonNull
    @Override
    public String toString() {
        return "ParamDevice{" +
                "uuid='" + uuid + '\'' +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", firmwareVer='" + firmwareVer + '\'' +
                ", server='" + server + '\'' +
                ", deviceState='" + deviceState + '\'' +
                ", devAttr='" + devAttr + '\'' +
                '}';
    }
}
