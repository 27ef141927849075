/*
 * Holds a device's subscription plan as returned under the "plan" key, with each field mapped from
 * a "subs_"-prefixed JSON key. Instances come from Gson through the no-argument constructor or are
 * built directly through the constructors that take only the state or every field.
 */
package com.calviza.lib_common_base.base.net.cloud;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备订阅套餐信息
 */
public class DataCloudSubsPlan implements Serializable {

    /**
     * Left at 0 when the JSON has no subs_state; DataCloudRca.getPlanSubsState returns -1 only
     * when the whole plan object is missing.
     */
    @SerializedName("subs_state")
    private int subsState;
    @SerializedName("subs_cfg_event_mode")
    private String eventMode;
    /**
     * Taken as the raw integer from "subs_cfg_cycle"; no unit is applied here.
     */
    @SerializedName("subs_cfg_cycle")
    private int cyclePeriod;
    @SerializedName("subs_cfg_capacity")
    private int devCapacity;
    /**
     * Kept as the server's string, with no date parsing, so any format check falls to the caller.
     */
    @SerializedName("subs_expire_date")
    private String expireDate;

    public int getCyclePeriod() {
        return cyclePeriod;
    }

    public int getDevCapacity() {
        return devCapacity;
    }

    public String getEventMode() {
        return eventMode;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getSubsState() {
        return subsState;
    }

    public void setCyclePeriod(int cyclePeriod) {
        this.cyclePeriod = cyclePeriod;
    }

    public void setDevCapacity(int devCapacity) {
        this.devCapacity = devCapacity;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setSubsState(int subsState) {
        this.subsState = subsState;
    }

    @NonNull
    @Override
    public String toString() {
        return "DataCloudSubsPlan{" +
                "subsState=" + subsState +
                ", eventMode='" + eventMode + '\'' +
                ", cyclePeriod=" + cyclePeriod +
                ", devCapacity=" + devCapacity +
                ", expireDate='" + expireDate + '\'' +
                '}';
    }

    /**
     * No-argument constructor, needed for Gson and for building a plan through setters.
     */
    public DataCloudSubsPlan(){
    }

    /**
     * Builds a plan with only the state set, leaving the strings null and the counts 0.
     */
    public DataCloudSubsPlan(int subsState) {
        this.subsState = subsState;
    }

    /**
     * The argument order differs from the JSON key order only in naming; each value goes to the
     * field of the same name.
     */
    public DataCloudSubsPlan(int subsState, String eventMode, int cyclePeriod, int devCapacity, String expireDate) {
        this.subsState = subsState;
        this.eventMode = eventMode;
        this.cyclePeriod = cyclePeriod;
        this.devCapacity = devCapacity;
        this.expireDate = expireDate;
    }
}
