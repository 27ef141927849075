/*
 * Gson-mapped record of the cloud storage plan bound to one device: owner name, device id,
 * effective and expiration times, order number and order list, cycle, storage mode and service
 * time. DataCloudSubscription carries it as its DevCloud part. Getters and setters pass values
 * straight through with no checks or conversions.
 */
package com.calviza.lib_common_base.base.model.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataCloudPlanDevice implements Serializable {
    @SerializedName("user_name")
    private String userName;
    @SerializedName("device_id")
    private int deviceId;
    @SerializedName("effectivetime")
    private String effectiveTime;
    /**
     * Typed as Object, so Gson accepts whatever JSON value arrives here. Gson maps it to a String,
     * Double, List or Map depending on that value's shape, so a reader must check the runtime type
     * before using it.
     */
    @SerializedName("expirationtime")
    private Object expirationTime;
    @SerializedName("orderno")
    private String orderNo;
    /**
     * Also untyped, so the same runtime type check applies; a JSON array here arrives as a List
     * rather than a String.
     */
    @SerializedName("ordernolist")
    private Object orderNoList;
    @SerializedName("cycle")
    private String cycle;
    @SerializedName("storagemode")
    private String storageMode;
    @SerializedName("servicetime")
    private int serviceTime;

    public String getUserName() {
        return userName;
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

    public String getCycle() {
        return cycle;
    }

    public String getStorageMode() {
        return storageMode;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public void setUserName(String user_name) {
        this.userName = user_name;
    }

    public void setDeviceId(int device_id) {
        this.deviceId = device_id;
    }

    public void setEffectiveTime(String effectivetime) {
        this.effectiveTime = effectivetime;
    }

    /**
     * Accepts any object, so a caller can store a type different from what deserialization would
     * produce, and readers should not assume a single type.
     */
    public void setExpirationTime(Object expirationtime) {
        this.expirationTime = expirationtime;
    }

    public void setOrderNo(String orderno) {
        this.orderNo = orderno;
    }

    public void setOrderNoList(Object ordernolist) {
        this.orderNoList = ordernolist;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setStorageMode(String storagemode) {
        this.storageMode = storagemode;
    }

    public void setServiceTime(int servicetime) {
        this.serviceTime = servicetime;
    }

    @NonNull
    @Override
    public String toString() {
        // The two Object fields print through their own toString, so the output reflects whatever
        // runtime type Gson produced.
        return "DataCloudPlanDevice{" +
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
