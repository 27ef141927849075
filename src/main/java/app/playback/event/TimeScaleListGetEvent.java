/*
 * Event carrying a start time and an enabled flag. It is stamped with the wall-clock time when
 * constructed.
 */
package app.playback.event;

import com.pw.app.ipcpro.event.itf.ItfEvent;

import java.util.Objects;

public class TimeScaleListGetEvent implements ItfEvent{
    public long startTime;
    public boolean enabled;
    public long eventTimeMs;

    public TimeScaleListGetEvent(long startTime, boolean enabled) {
        this.startTime = startTime;
        this.enabled = enabled;
        // The timestamp is set here rather than passed in and is part of equals. Two events built
        // with the same arguments in different milliseconds are therefore unequal.
        this.eventTimeMs = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeScaleListGetEvent that = (TimeScaleListGetEvent) o;
        return startTime == that.startTime
                && enabled == that.enabled
                && eventTimeMs == that.eventTimeMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(startTime, enabled, eventTimeMs);
    }

    @Override
    public String toString() {
        // The text shows the start time and timestamp but not enabled.
        return "TimeScaleListGetEvent{" +
                "mStartTime=" + startTime +
                ", mEventTimeMs=" + eventTimeMs +
                '}';
    }
}
