/*
 * Builds a device summary from a PwDevice through the static convert method. convert copies the
 * id, name, login server code, online flag and owner type, maps the MAC to deviceUuid, strips a
 * five-character prefix from the device parameter and takes the firmware from its second argument.
 * The result is a serializable bean with plain accessors, and its toString shows only the id, uuid
 * and name.
 */
package com.pw.sdk.core.web.ability.js;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.io.Serializable;

/**
 * 设备相关信息
 */
public class PwJsDevice implements Serializable {

    /**
     * 转换{@link PwDevice}
     */
    @Nullable
    public static PwJsDevice convert(PwDevice device, String firmware) {
        // Returns null for a null device, matching the @Nullable on convert. A null firmware is
        // stored as null.
        if (device == null) {
            return null;
        }

        PwJsDevice jsDeviceInfo = new PwJsDevice();
        jsDeviceInfo.setDeviceId(device.getDeviceId());
        // deviceUuid is filled from the device's MAC, not from a separate UUID field.
        jsDeviceInfo.setDeviceUuid(device.getMac());
        jsDeviceInfo.setDeviceName(device.getDeviceName());
        jsDeviceInfo.setFirmware(firmware);

        String deviceParam = device.getDeviceParam();
        // 以 "00000" 或 "01111" 开头时去掉这 5 位前缀，否则原样返回
        if (deviceParam != null
                && (deviceParam.startsWith("00000") || deviceParam.startsWith("01111"))) {
            // For example, 00000ABC and 01111ABC both become ABC. 10000ABC, or any string shorter
            // than five characters, is kept unchanged.
            deviceParam = deviceParam.substring(5);
        }
        jsDeviceInfo.setDeviceParam(deviceParam);

        // 登录服务器 code
        jsDeviceInfo.setServerCode(device.getLoginServerCode());
        jsDeviceInfo.setOnline(device.isOnline());
        jsDeviceInfo.setOwnerType(device.getOwnerType());
        return jsDeviceInfo;
    }

    /**
     * 设备ID
     */
    private int deviceId;

    /**
     * 设备UUID
     */
    private String deviceUuid;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备参数
     */
    private String deviceParam;

    /**
     * 设备固件
     */
    private String firmware;

    /**
     * 登录服务器 code
     */
    private String serverCode;

    /**
     * 在线状态
     */
    private boolean online;

    /**
     * 所属类型
     */
    private int ownerType;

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

    /**
     * online reads false until it is set, either directly or by convert.
     */
    public boolean isOnline() {
        return online;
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

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only deviceId, deviceUuid and deviceName. The parameter, firmware, server code,
        // online flag and owner type are left out.
        return "PwJsDevice{"
                + "deviceId=" + deviceId
                + ", deviceUuid='" + deviceUuid + '\''
                + ", deviceName='" + deviceName + '\''
                + '}';
    }
}
