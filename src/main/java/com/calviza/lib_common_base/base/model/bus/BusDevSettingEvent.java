/*
 * Event object that reports a change to one device's settings. The device is identified by did,
 * the kind of change by an EventType constant, and an optional data value of any type rides along.
 * getDataValue lets a receiver pull that value out as a given class, getting null instead of a
 * cast error when the class does not match.
 */
package com.calviza.lib_common_base.base.model.bus;

import app.log2.Logger3;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusDevSettingEvent<T> {


    /** 各事件类型 */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {EventType.None, EventType.DevNameChange, EventType.DevTfStateChange})
    public @interface EventType{
        int None = 0;

        /** 设备名 */
        int DevNameChange = 1;

        /** sd 参数*/
        int DevTfStateChange = 2;
    }


    /**
     * Holds one of the EventType constants; the two-argument constructor leaves data null.
     */
    public int eventType;
    public int did;
    public T data;

    public BusDevSettingEvent() {
    }

    public BusDevSettingEvent(int eventType, int did) {
        this.eventType = eventType;
        this.did = did;
    }


    public BusDevSettingEvent(int eventType, int did, T data) {
        this.eventType = eventType;
        this.did = did;
        this.data = data;
    }



    public static <T> T getDataValue(Object v,@NonNull Class<T> clz){
        if(v==null){
            return null;
        }
        T p = null;
        try {
            // The isInstance check makes a mismatched class give null; for example a String value
            // asked for as Integer.class returns null.
            if(clz.isInstance(v)){
                p = clz.cast(v);
            }
        }catch (Exception ex){
            Logger3.logError("[BusDevSettingEvent]getDataValue - clz: " + clz+"\n Exception: "+ex);

        }

        Logger3.logDebug("[BusDevSettingEvent]getDataValue - value: " + p);
        return p;
    }

    @NonNull
    @Override
    public String toString() {
        return "BusDevSettingEvent{" +
                "eventType=" + eventType +
                ", did=" + did +
                ", data=" + data +
                '}';
    }


}
