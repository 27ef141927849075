/*
 * Top-level record for one log event: app code and version, time, type, event version, index
 * category and OS type. It also holds an EventInfo with the detailed context. Every field is a
 * plain value set through its setter, with no defaults beyond Java's zero and null.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

/**
 * Event Info (事件)   详见日志事件相关 {@link LogEvent} 定义
 */
public class LogEventES {

    private int appCode; //应用程序代码
    private String appVersion; //应用程序版本
    /**
     * Type long. No unit is enforced here, though SubEvents stamps its own time with
     * System.currentTimeMillis().
     */
    private long eventDateTime; // 事件日期时间
    private EventInfo eventInfo;
    /**
     * Meant to be one of the LogEvent strings such as open_page. The field is a plain String, so
     * any value is accepted.
     */
    private String eventType; //事件类型
    private int eventVersion; //事件版本
    private String indexCategory;//索引分类

    private String osType; //操作系统类型

    public int getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getEventDateTime() {
        return eventDateTime;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public String getEventType() {
        return eventType;
    }

    public int getEventVersion() {
        return eventVersion;
    }
    
    public String getIndexCategory() {
        return indexCategory;
    }
    
    public String getOsType() {
        return osType;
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
    
    public void setIndexCategory(String indexCategory) {
        this.indexCategory = indexCategory;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

}
