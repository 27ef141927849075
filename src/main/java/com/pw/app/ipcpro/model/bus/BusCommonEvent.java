/*
 * Generic event-bus message that pairs an int event type with a payload of any type T.
 * BusEventType lists the allowed codes for lint checks only, because its annotation is kept only
 * in source. The constructor that takes only data leaves eventType at 0, which is not one of the
 * listed codes.
 */
package com.pw.app.ipcpro.model.bus;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusCommonEvent<T> {
    @IntDef({
            BusEventType.AlarmStateDataEmitEvent,
            BusEventType.AlarmStateDataChangedReceiptEvent,
            BusEventType.TfRecordDataEvent,
            BusEventType.TfDefinitionDataEvent,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BusEventType {
        int AlarmStateDataEmitEvent = 1;
        int AlarmStateDataChangedReceiptEvent = 2;
        int TfRecordDataEvent = 10;
        int TfDefinitionDataEvent = 11;
    }

    /**
     * The codes are not contiguous: the alarm events use 1 and 2, and the TF events use 10 and 11.
     */
    public int eventType;
    public T data;

    public BusCommonEvent() {
    }

    @NonNull
    @Override
    public String toString() {
        return "BusAccountEvent{" +
                "eventType=" + eventType +
                ", data='" + data + '\'' +
                '}';
    }

    public BusCommonEvent(T data) {
        this.data = data;
    }

    public BusCommonEvent(int eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }
}
