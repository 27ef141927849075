/*
 * Gson-mapped subscription plan: state, channel, type, expiry date, capacity, cycle, event
 * recording mode and the array of device ids linked to the plan. DataCloudRca embeds one and
 * exposes its state through getPlanSubsState. Besides deserialization, an instance can be built
 * from a state alone or from every field.
 */
package com.calviza.lib_common_base.base.model.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 数据类说明：套餐订阅数据
 *
 */
public class DataCloudSubsPlan implements Serializable {

    /**
     * 服务状态
     */
    @SerializedName("subs_state")
    private int subsState;
    /**
     * 服务通道
     */
    @SerializedName("subs_channel")
    private String subsChannel;
    /**
     * 套餐类型
     */
    @SerializedName("subs_type")
    private String subsType;
    /**
     * 到期时间
     */
    @SerializedName("subs_expire_date")
    private String expireDate;
    /**
     * 带宽模式
     */
    @SerializedName("subs_cfg_capacity")
    private int devCapacity;
    /**
     * 服务周期
     */
    @SerializedName("subs_cfg_cycle")
    private int cyclePeriod;
    /**
     * 事件录制模式
     */
    @SerializedName("subs_cfg_event_mode")
    private String eventMode;
    /**
     * 套餐下关联的设备列表
     */
    @SerializedName("subs_dev_list")
    private String[] devList;

    public DataCloudSubsPlan() {

    }

    /**
     * Sets only the state. Every other field keeps its default, 0 for the ints and null for the
     * strings and the device array.
     */
    public DataCloudSubsPlan(int state) {
        subsState = state;
    }

    /**
     * Parameter order differs from field order: eventMode and cyclePeriod come before devCapacity
     * and expireDate, so positional arguments must follow this signature.
     */
    public DataCloudSubsPlan(int subsState, String subsChannel, String eventMode, int cyclePeriod, int devCapacity, String expireDate, String[] devList, String subsType) {
        this.subsState = subsState;
        this.subsChannel = subsChannel;
        this.eventMode = eventMode;
        this.cyclePeriod = cyclePeriod;
        this.devCapacity = devCapacity;
        this.expireDate = expireDate;
        // Stores the caller's array reference, so later writes to that array show up in this plan.
        this.devList = devList;
        this.subsType = subsType;
    }

    public int getCyclePeriod() {
        return cyclePeriod;
    }

    public int getDevCapacity() {
        return devCapacity;
    }

    /**
     * Returns the internal array itself, so writes into it change this plan. It is null when the
     * JSON had no subs_dev_list.
     */
    public String[] getDevList() {
        return devList;
    }

    public String getEventMode() {
        return eventMode;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getSubsChannel() {
        return subsChannel;
    }

    public int getSubsState() {
        return subsState;
    }

    public String getSubsType() {
        return subsType;
    }

    public void setCyclePeriod(int cyclePeriod) {
        this.cyclePeriod = cyclePeriod;
    }

    public void setDevCapacity(int devCapacity) {
        this.devCapacity = devCapacity;
    }

    public void setDevList(String[] devList) {
        this.devList = devList;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setSubsChannel(String subsChannel) {
        this.subsChannel = subsChannel;
    }

    public void setSubsState(int subState) {
        this.subsState = subState;
    }

    public void setSubsType(String subsType) {
        this.subsType = subsType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the device ids element by element and prints "null" for a null
        // array, where plain concatenation would show only the array's identity.
        return "DataCloudSubsPlan{" +
                "subsState=" + subsState +
                ", subsChannel='" + subsChannel + '\'' +
                ", eventMode='" + eventMode + '\'' +
                ", cyclePeriod=" + cyclePeriod +
                ", devCapacity=" + devCapacity +
                ", expireDate='" + expireDate + '\'' +
                ", devList=" + Arrays.toString(devList) +
                ", subsType='" + subsType + '\'' +
                '}';
    }
}
