/*
 * Event object that reports a device-setting change: an int code from EventType, the device id and
 * an optional typed payload. A receiver reads the payload through getDataValue, which gives null
 * when the payload is absent or of another type.
 */
package com.pw.sdk.android.ext.model.bus;

import app.log2.AppLog;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description: 设备设置界面通知事件
 */
public class BusDevSettingEvent<T> {
    /**
     * With SOURCE retention the annotation is dropped at compile time, so nothing checks the int
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        int None = 0;
        /**
         * 设备名称改变
         */
        int DevNameChange = 1;
        /**
         * 设备TF卡状态改变
         */
        int DevTfStateChange = 2;
    }
    public int eventType;
    public int did;
    public T data;

    public BusDevSettingEvent() {
    }

    public BusDevSettingEvent(@EventType int eventType, int did) {
        this.eventType = eventType;
        this.did = did;
    }

    public BusDevSettingEvent(@EventType int eventType, int did, T data) {
        this.eventType = eventType;
        this.did = did;
        this.data = data;
    }

    /**
     * Returns data cast to clz, or null for null data or a non-instance. For example, an Integer
     * payload requested as String gives null rather than a ClassCastException. Every non-null call
     * logs the result at debug level.
     */
    public static <T> T getDataValue(Object data, @NonNull Class<T> clz){
        if (data == null){
            return null;
        }
        T value = null;
        try {
            if(clz.isInstance(data)){
                value = clz.cast(data);
            }
        }catch (Exception e){
            AppLog.error("[BusDevSettingEvent]getDataValue - clz: "+ clz + "\n Exception: "+e);
        }
        AppLog.debug("[BusDevSettingEvent]getDataValue - value: "+value);
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return "BusDevSettingEvent" +
                "{eventType=" + eventType +
                ", did=" + did +
                ", data=" + data +
                '}';
    }
}
