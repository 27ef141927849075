/*
 * Asynchronous event dispatcher: publish hands each event to a pool created with 10 threads and
 * the name EventPool. The pool thread looks up the listener list registered under the event's name
 * and calls each listener in turn. Listener lists are copy-on-write lists held in a concurrent map
 * keyed by event name.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

@Keep
public class EventBus {

    public final ThreadPoolExecutor executor = ThreadPools.newPool(10,"EventPool");

    public final ConcurrentHashMap<String, CopyOnWriteArrayList<BusListener>> listeners
            = new ConcurrentHashMap<>();

    public final Object lock = new Object();

    /**
     * Dispatches the event to all the listeners of the event on the event pool
     *
     * @param event will dispatch to all the listeners of the event
     */
    public final void publish(final BusEvent event) {
        try{
            final EventBus self = this;
            // A failure to submit the task is swallowed, so publish does not throw.
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // A null event is only detected on the pool thread, where it is logged and
                    // dropped.
                    if (null == event) {
                        Logger3.log(new Object[]{"event must not be null!"});
                        return;
                    }

                    String key = event.name;

                    CopyOnWriteArrayList<BusListener> listeners = self.listeners.get(key);

                    if (null == listeners) {
                        // On a miss, the map is read again while holding the monitor of the
                        // interned name; if the list is still absent, the event is dropped.
                        synchronized (key.intern()) {
                            listeners = self.listeners.get(key);
                            if(null == listeners) return;
                        }
                    }

                    try {
                        // Dispatch works on a snapshot array, so listeners added or removed
                        // meanwhile do not affect this round; a listener that throws ends the loop
                        // and the remaining listeners are skipped.
                        Object[] array = listeners.toArray();
                        for (Object sub : array) {
                            if (sub == null) continue;
                            ((BusListener) sub).onEvent(event);
                        }
                    } catch (Throwable e) {
                    }
                }
            });
        }catch (Throwable t){
        }
    }
}
