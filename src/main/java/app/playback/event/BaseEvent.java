/*
 * Simple event carrying an id and a millisecond timestamp. Equality and hashing use both fields,
 * so two events with the same id but different times are distinct.
 */
package app.playback.event;

import com.pw.app.ipcpro.event.itf.ItfEvent;

import java.util.Objects;

/**
 * 基础事件
 */
public class BaseEvent implements ItfEvent {
    public int mEventId;
    public long eventTimeMs;

    public BaseEvent() {
    }

    public BaseEvent(int eventId, long eventTimeMs) {
        mEventId = eventId;
        this.eventTimeMs = eventTimeMs;
    }

    public int getEventId() {
        return mEventId;
    }

    public long getEventTimeMs() {
        return this.eventTimeMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseEvent baseEvent = (BaseEvent) o;
        // The getClass check above means a subclass instance never equals a plain BaseEvent, even
        // when these two fields match.
        return mEventId == baseEvent.mEventId
                && eventTimeMs == baseEvent.eventTimeMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mEventId, eventTimeMs);
    }

    @Override
    public String toString() {
        return "BaseEvent{" +
                "mEventId=" + mEventId +
                ", eventTimeMs=" + eventTimeMs +
                '}';
    }
}
