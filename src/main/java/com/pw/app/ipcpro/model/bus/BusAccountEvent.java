/*
 * Event-bus message about an account: an event type and the account string. The AccountEventType
 * IntDef lets lint check the type, and its annotation is kept only in source. The no-argument
 * constructor leaves eventType at 0, which equals TypeSetLastLoginAccount, and account at null.
 */
package com.pw.app.ipcpro.model.bus;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusAccountEvent {
    @IntDef({
            AccountEventType.TypeSetLastLoginAccount
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountEventType {
        int TypeSetLastLoginAccount = 0;
    }

    public int eventType;
    public String account;

    public BusAccountEvent() {
    }

    @NonNull
    @Override
    public String toString() {
        return "BusAccountEvent{" +
                "eventType=" + eventType +
                ", account='" + account + '\'' +
                '}';
    }

    public BusAccountEvent(int eventType, String account) {
        this.eventType = eventType;
        this.account = account;
    }
}
