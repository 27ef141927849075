/*
 * Creates EventBuilder instances pre-filled with an event name, and builds and reports crash
 * events with those builders.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicReference;

@Keep
public final class EventReporter {
    public static EventBuilder createEvent(String name) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.put("event", name);
        return eventBuilder;
    }

    /**
     * Always returns true; any failure while building or reporting is swallowed. When
     * ValueHolder.cachedValue is null, put drops the reqId key.
     */
    public static boolean reportCrash(Throwable th) {
        try {
            EventBuilder event = createEvent("crash");
            AtomicReference<String> atomicReference = ValueHolder.cachedValue;
            event.put("reqId", atomicReference != null ? (String) atomicReference.get() : null);
            event.put("code", Integer.valueOf(1));
            event.put("msg", th.toString());
            event.report();
        } catch (Throwable th2) {
        }
        return true;
    }
}
