/*
 * One step within a logged event, with a name, a time, an optional text payload and a map of
 * custom data. EventInfo keeps a list of them.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

import java.util.Map;

public class SubEvents {

    private String eventName; //子事件名称

    private long eventDateTime; //事件发生时间

    private String data;

    private Map<String, Object> eventData; //上报自定义数据

    /**
     * Leaves the name null and eventDateTime at 0.
     */
    public SubEvents() {

    }

    /**
     * Stamps the current epoch milliseconds from System.currentTimeMillis() when the object is
     * built, not when the event is reported.
     */
    public SubEvents(String eventName) {
        this.eventName = eventName;
        this.eventDateTime = System.currentTimeMillis();
    }

    public SubEvents(String eventName, long eventDateTime) {
        this.eventName = eventName;
        this.eventDateTime = eventDateTime;
    }

    public String getData() {
        return data;
    }

    public Map<String, Object> getEventData() {
        return eventData;
    }

    public long getEventDateTime() {
        return eventDateTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEventData(Map<String, Object> eventData) {
        this.eventData = eventData;
    }

    public void setEventDateTime(long eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        // eventData is left out of this string, so custom data does not show when the sub-event is
        // printed.
        return "SubEvents{" + "eventName='" + eventName + '\'' + ", eventDateTime=" + eventDateTime + ", data='"
                + data + '\'' + '}';
    }
}
