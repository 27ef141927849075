/*
 * Carries an account event as a type code and an account string. Both fields are public and
 * mutable after construction, and toString formats them for logging.
 */
package com.calviza.lib_common_base.base.event;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 账号事件
 */
public class BusAccountEvent {

    public BusAccountEvent(@AccountEventType int eventType, String account) {
        this.eventType = eventType;
        this.account = account;
    }

    public @AccountEventType
    int eventType;
    /**
     * 账号
     */
    public String account;


    @NonNull
    @Override
    public String toString() {
        return "BusAccountEvent{" +
                "eventType=" + eventType +
                ", account='" + account + '\'' +
                '}';
    }

    /**
     * Retained only in source and declares no members, so it marks eventType without listing or
     * checking allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountEventType {

    }
}
