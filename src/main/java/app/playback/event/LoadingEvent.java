/*
 * Mutable event holding a load state and a timestamp. Without equals or hashCode, instances
 * compare by identity, and eventTimeMs has no getter, so it is read through the field.
 */
package app.playback.event;

import com.pw.app.ipcpro.event.itf.ItfEvent;

/**
 * LOADING状态事件
 */
public class LoadingEvent implements ItfEvent {

    public int loadState;
    public long eventTimeMs;

    public LoadingEvent(int loadState, long eventTimeMs) {
        this.loadState = loadState;
        this.eventTimeMs = eventTimeMs;
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public String toString() {
        return "LoadingEvent{" +
                "loadState=" + loadState +
                ", eventTimeMs=" + eventTimeMs +
                '}';
    }
}
