/*
 * Holds the Wi-Fi credentials and status codes for one device binding attempt, as a mutable
 * Serializable bean that setters fill and getters read. The copy constructor makes an independent
 * snapshot: it copies the primitives, shares the immutable strings and builds a new BindFailExt.
 * toString is for logs and prints every field except the plain ssidKey.
 */
package com.pw.sdk.pwsdkmodel.jni.bind;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 新增设备绑定信息
 */
public class PwIpcBindingInfo implements Serializable {

    private static final String TAG = "PwIpcBindingInfo";

    private String ssid;

    private String ssidKey;

    /**
     * Set on its own and never derived from ssidKey here, so callers must keep the two consistent.
     */
    private String ssidKeyMd5;

    /**
     * This code and the three status codes after it, plus ipcBindingStatus, start at 0 until a
     * setter runs. A 0 read back cannot tell an unset code from a reported 0.
     */
    private int connectRouterReasonCode;

    private int connectRouterStatusCode;

    private int deviceLoginStatus;

    private int mgrConnectStatus;

    /**
     * 绑定状态结果码
     */
    private int ipcBindingStatus;

    /**
     * May be null; the copy constructor and toString both accept that.
     */
    private BindFailExt bindFailExt;// 绑定失败额外信息


    public BindFailExt getBindFailExt() {
        return bindFailExt;
    }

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

    public java.lang.String getSsid() {
        return ssid;
    }

    public java.lang.String getSsidKey() {
        return ssidKey;
    }

    public java.lang.String getSsidKeyMd5() {
        return ssidKeyMd5;
    }

    public void setBindFailExt(BindFailExt bindFailExt) {
        this.bindFailExt = bindFailExt;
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

    public void setSsid(java.lang.String ssid) {
        this.ssid = ssid;
    }

    public void setSsidKey(java.lang.String ssidKey) {
        this.ssidKey = ssidKey;
    }

    public void setSsidKeyMd5(java.lang.String ssidKeyMd5) {
        this.ssidKeyMd5 = ssidKeyMd5;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints ssidKeyMd5 but never ssidKey, so logging this object does not write the raw key.
        // bindFailExt goes through its own toString, or prints as null.
        return "PwIpcBindingInfo{" +
                "ssid='" + ssid + '\'' +
                ", ssidKeyMd5='" + ssidKeyMd5 + '\'' +
                ", connectRouterReasonCode=" + connectRouterReasonCode +
                ", connectRouterStatusCode=" + connectRouterStatusCode +
                ", deviceLoginStatus=" + deviceLoginStatus +
                ", mgrConnectStatus=" + mgrConnectStatus +
                ", ipcBindingStatus=" + ipcBindingStatus +
                ", bindFailExt=" + bindFailExt +
                '}';
    }

    public PwIpcBindingInfo(){}
    public PwIpcBindingInfo(PwIpcBindingInfo source) {
        // Throws NullPointerException with the message source before any field is copied.
        Objects.requireNonNull(source, "source");
        this.ssid = source.ssid;
        this.ssidKey = source.ssidKey;
        this.ssidKeyMd5 = source.ssidKeyMd5;
        this.connectRouterReasonCode = source.connectRouterReasonCode;
        this.connectRouterStatusCode = source.connectRouterStatusCode;
        this.deviceLoginStatus = source.deviceLoginStatus;
        this.mgrConnectStatus = source.mgrConnectStatus;
        this.ipcBindingStatus = source.ipcBindingStatus;
        // Builds a distinct BindFailExt instance rather than sharing the source's, and a null
        // stays null.
        this.bindFailExt = source.bindFailExt == null ? null : new BindFailExt(source.bindFailExt);
    }
}
