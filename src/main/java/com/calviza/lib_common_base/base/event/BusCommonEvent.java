/*
 * Generic event carrier that pairs an integer type code with a payload of any type. Both are
 * public fields set by the constructor, and toString renders them for logging.
 */
package com.calviza.lib_common_base.base.event;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 公共的事件
 */
public class BusCommonEvent<T> {

    public BusCommonEvent(@BusEventType int eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }

    public @BusEventType
    int eventType;

    /**
     * 传递的数据
     */
    public T data;


    @NonNull
    @Override
    public String toString() {
        // The payload is turned into text by string concatenation, so null data prints as 'null'
        // inside the quotes.
        return "BusAccountEvent{" +
                "eventType=" + eventType +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * Source-only marker with no members. It documents eventType but restricts no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BusEventType {

    }
}
