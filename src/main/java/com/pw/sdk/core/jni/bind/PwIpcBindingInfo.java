/*
 * Holds the state reported while binding a camera: the router SSID and key, plus integer codes for
 * the router connection result, device login, management-platform connection and bind status.
 * toString prints the SSID as-is but passes the key through SensitiveHandler.maskKey instead of
 * printing it directly. clone builds a new instance and copies every field through the setters.
 * Since every field is a primitive or a String, the copy shares no mutable state with the source.
 */
package com.pw.sdk.core.jni.bind;

import CoverStateHelper.SensitiveHandler;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 通知ipc绑定设备信息
 *
 */

public class PwIpcBindingInfo implements Serializable, Cloneable {

    private static final String TAG = "PwIpcBindingInfo";

    /**
     * 无线路由
     */
    private String ssid;

    /**
     * 无线路由密码
     */
    private String ssidKey;

    /**
     * 连接路由器错误码
     */
    private int connectRouterReasonCode;

    /**
     * 连接路由器状态码
     */
    private int connectRouterStatusCode;

    /**
     * 设备登录状态
     */
    private int deviceLoginStatus;

    /**
     * 服务管理平台连接状态
     */
    private int mgrConnectStatus;

    /**
     * Ipc绑定状态
     */
    private int ipcBindingStatus;

    /**
     * The status and reason codes are plain ints with no constants in this class; they are stored
     * and returned without checks.
     */
    public int getConnectRouterReasonCode() {
        return connectRouterReasonCode;
    }

    public int getConnectRouterStatusCode() {
        return connectRouterStatusCode;
    }

    public int getDeviceLoginStatus() {
        return deviceLoginStatus;
    }

    public int getIpcBindingStatus() {
        return ipcBindingStatus;
    }

    public int getMgrConnectStatus() {
        return mgrConnectStatus;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidKey() {
        return ssidKey;
    }

    public void setConnectRouterReasonCode(int connectRouterReasonCode) {
        this.connectRouterReasonCode = connectRouterReasonCode;
    }

    public void setConnectRouterStatusCode(int connectRouterStatusCode) {
        this.connectRouterStatusCode = connectRouterStatusCode;
    }

    public void setDeviceLoginStatus(int deviceLoginStatus) {
        this.deviceLoginStatus = deviceLoginStatus;
    }

    public void setIpcBindingStatus(int ipcBindingStatus) {
        this.ipcBindingStatus = ipcBindingStatus;
    }

    public void setMgrConnectStatus(int mgrConnectStatus) {
        this.mgrConnectStatus = mgrConnectStatus;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidKey(String ssidKey) {
        this.ssidKey = ssidKey;
    }

    @NonNull
    @Override
    public String toString() {
        // Only ssidKey goes through masking; the other fields, including ssid, are printed
        // unchanged.
        return "PwIpcBindingInfo{"
                + "ssid='"
                + ssid
                + '\''
                + ", ssidKey='"
                + SensitiveHandler.maskKey(ssidKey)
                + '\''
                + ", connectRouterReasonCode="
                + connectRouterReasonCode
                + ", connectRouterStatusCode="
                + connectRouterStatusCode
                + ", deviceLoginStatus="
                + deviceLoginStatus
                + ", mgrConnectStatus="
                + mgrConnectStatus
                + ", ipcBindingStatus="
                + ipcBindingStatus
                + '}';
    }

    @NonNull
    @Override
    public PwIpcBindingInfo clone() {
        // clone uses the constructor instead of super.clone(), so no CloneNotSupportedException
        // can arise. A subclass calling it would get back a plain PwIpcBindingInfo.
        PwIpcBindingInfo info = new PwIpcBindingInfo();
        info.setSsid(this.ssid);
        info.setSsidKey(this.ssidKey);
        info.setConnectRouterReasonCode(this.connectRouterReasonCode);
        info.setConnectRouterStatusCode(this.connectRouterStatusCode);
        info.setDeviceLoginStatus(this.deviceLoginStatus);
        info.setMgrConnectStatus(this.mgrConnectStatus);
        info.setIpcBindingStatus(this.ipcBindingStatus);
        return info;
    }
}
