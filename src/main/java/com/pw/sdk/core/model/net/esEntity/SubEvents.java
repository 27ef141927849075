/*
 * One timed step inside an event, holding a name, a long timestamp and a free-form data string.
 */
package com.pw.sdk.core.model.net.esEntity;

/**
 * 子事件
 */
public class SubEvents {
    private String data;
    private String eventName;
    private long eventDateTime;

    /**
     * Leaves the name null and eventDateTime at 0.
     */
    public SubEvents() {
    }

    /**
     * Stamps the step with the current wall-clock time in milliseconds, so the step is dated at
     * the moment it is built.
     */
    public SubEvents(String eventName) {
        this.eventName = eventName;
        this.eventDateTime = System.currentTimeMillis();
    }

    /**
     * For steps timed elsewhere; the given time is stored without checks, so 0 or a negative value
     * is kept.
     */
    public SubEvents(String eventName, long eventDateTime) {
        this.eventName = eventName;
        this.eventDateTime = eventDateTime;
    }

    public String getData() {
        return this.data;
    }

    public long getEventDateTime() {
        return this.eventDateTime;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEventDateTime(long eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "SubEvents{" +
                "eventName='" + eventName + '\'' +
                ", eventDateTime=" + eventDateTime +
                ", data='" + data + '\'' +
                '}';
    }

}
