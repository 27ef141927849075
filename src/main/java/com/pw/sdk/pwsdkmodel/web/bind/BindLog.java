/*
 * Serializable log entry for one binding event, holding a timestamp and the event payload text. It
 * can also hold the AP bind response and the device data recorded after a successful binding.
 * Overloaded constructors fill these fields in order of growing length, and the device-info text
 * is added only through its setter.
 */
package com.pw.sdk.pwsdkmodel.web.bind;

import java.io.Serializable;

public class BindLog implements Serializable {
    private long eventTimeMs;//eventTimeMs	事件发生时间
    private String apDeviceInfo;//apDeviceInfo	设备信息
    private String eventData;
    private String apBindResp;//apBindResp	AP配网响应
    private String deviceBindingInfo;//deviceBindingInfo	绑定成功后的设备数据

    /**
     * Leaves eventTimeMs at 0 and every string null.
     */
    public BindLog() {
    }

    /**
     * Each longer constructor adds one more field to the previous one's set, always in the order
     * time, event data, AP response, binding info; no constructor sets apDeviceInfo.
     */
    public BindLog(long eventTimeMs, String eventData) {
        this.eventTimeMs = eventTimeMs;
        this.eventData = eventData;
    }

    public BindLog(long eventTimeMs, String eventData, String apBindResp) {
        this.eventTimeMs = eventTimeMs;
        this.eventData = eventData;
        this.apBindResp = apBindResp;
    }

    public BindLog(long eventTimeMs, String eventData, String apBindResp, String deviceBindingInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventData = eventData;
        this.apBindResp = apBindResp;
        this.deviceBindingInfo = deviceBindingInfo;
    }

    public String getApBindResp() {
        return apBindResp;
    }

    public String getApDeviceInfo() {
        return apDeviceInfo;
    }

    public String getDeviceBindingInfo() {
        return deviceBindingInfo;
    }

    public String getEventData() {
        return eventData;
    }

    public long getEventTimeMs() {
        return eventTimeMs;
    }

    public void setApBindResp(String apBindResp) {
        this.apBindResp = apBindResp;
    }

    public void setApDeviceInfo(String apDeviceInfo) {
        this.apDeviceInfo = apDeviceInfo;
    }

    public void setDeviceBindingInfo(String deviceBindingInfo) {
        this.deviceBindingInfo = deviceBindingInfo;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setEventTimeMs(long eventTimeMs) {
        this.eventTimeMs = eventTimeMs;
    }

    @Override
    public String toString() {
        // Quotes each string field, so an unset one appears as 'null'.
        return "BindLog{" +
                "eventTimeMs=" + eventTimeMs +
                ", apDeviceInfo='" + apDeviceInfo + '\'' +
                ", eventData='" + eventData + '\'' +
                ", apBindResp='" + apBindResp + '\'' +
                ", deviceBindingInfo='" + deviceBindingInfo + '\'' +
                '}';
    }
}
