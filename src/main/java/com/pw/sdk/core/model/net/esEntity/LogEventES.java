/*
 * Top-level record of one log report: app code and version, event type and version, OS type, a
 * long event timestamp and the structured EventInfo.
 */
package com.pw.sdk.core.model.net.esEntity;

/**
 * 日志上报es-VIDEO AA 关于视频播放埋点
 */
public class LogEventES {
    private int appCode;
    private String appVersion;
    /**
     * Primitive long, so an unset time reads as 0.
     */
    private long eventDateTime;
    /**
     * The getter returns null until this is set; nothing is created lazily here, unlike
     * EventInfo's sub-event list.
     */
    private EventInfo eventInfo;
    private String eventInfoString;
    private String eventType;
    private int eventVersion;
    private String osType;

    public LogEventES() {
    }

    public int getAppCode() {
        return this.appCode;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public long getEventDateTime() {
        return this.eventDateTime;
    }

    public EventInfo getEventInfo() {
        return this.eventInfo;
    }

    public String getEventType() {
        return this.eventType;
    }

    public int getEventVersion() {
        return this.eventVersion;
    }

    public String getOsType() {
        return this.osType;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEventDateTime(long eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventVersion(int eventVersion) {
        this.eventVersion = eventVersion;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

}
