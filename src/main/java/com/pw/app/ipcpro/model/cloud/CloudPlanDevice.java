/*
 * Maps one device entry of a cloud plan from JSON onto Java fields through the Gson SerializedName
 * keys, and exposes them through getters and setters. It implements Serializable, so instances can
 * go wherever Java serialization is used. Every field is copied as received, with no checks.
 */
package com.pw.app.ipcpro.model.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class structure
 * and changes whenever fields change.
 */
public class CloudPlanDevice implements Serializable {
    @SerializedName("cycle")
    private String cycle;
    /**
     * Stored as an int, so Gson rejects a non-integer JSON value for this key, and a missing key
     * leaves it 0.
     */
    @SerializedName("device_id")
    private int deviceId;
    /**
     * Valid time
     */
    @SerializedName("effectivetime")
    private String effectiveTime;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives (string, number, map, list or
     * null), and callers must check its runtime type before use.
     */
    @SerializedName("expirationtime")
    private Object expirationTime;
    @SerializedName("orderno")
    private String orderNo;
    /**
     * Also Object, so with Gson's default handling a JSON array here arrives as a List and a
     * string as a String.
     */
    @SerializedName("ordernolist")
    private Object orderNoList;
    /**
     * Like deviceId, an int: a fractional JSON value fails the parse, and a missing key leaves 0.
     */
    @SerializedName("servicetime")
    private int serviceTime;
    @SerializedName("storagemode")
    private String storageMode;
    @SerializedName("user_name")
    private String userName;

    public String getCycle() {
        return cycle;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public Object getExpirationTime() {
        return expirationTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Object getOrderNoList() {
        return orderNoList;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public String getStorageMode() {
        return storageMode;
    }

    public String getUserName() {
        return userName;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEffectiveTime(String effectivetime) {
        this.effectiveTime = effectivetime;
    }

    public void setExpirationTime(Object expirationtime) {
        this.expirationTime = expirationtime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderNoList(Object orderNoList) {
        this.orderNoList = orderNoList;
    }

    public void setServiceTime(int servicetime) {
        this.serviceTime = servicetime;
    }

    public void setStorageMode(String storageMode) {
        this.storageMode = storageMode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order than declared, starting with userName. The two
        // Object fields print through their own toString.
        return "CloudPlanDevice{" +
                "userName='" + userName + '\'' +
                ", deviceId=" + deviceId +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", expirationTime=" + expirationTime +
                ", orderNo='" + orderNo + '\'' +
                ", orderNoList=" + orderNoList +
                ", cycle='" + cycle + '\'' +
                ", storageMode='" + storageMode + '\'' +
                ", serviceTime=" + serviceTime +
                '}';
    }
}
