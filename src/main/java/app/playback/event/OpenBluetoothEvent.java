/*
 * BaseEvent with event id 103 plus a needDelayHandle flag. Its equality adds the flag to the
 * parent's id and time comparison.
 */
package app.playback.event;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 打开蓝牙事件
 */
public class OpenBluetoothEvent extends BaseEvent {

    public boolean needDelayHandle;

    public OpenBluetoothEvent(long eventTimeMs,
                              boolean needDelayHandle) {
        super(103, eventTimeMs);
        this.needDelayHandle = needDelayHandle;
    }

    public boolean isNeedDelayHandle() {
        return needDelayHandle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals first checks the class and the id and timestamp, so the flag only matters
        // between events that match on both.
        if (!super.equals(o)) return false;
        OpenBluetoothEvent that = (OpenBluetoothEvent) o;
        return needDelayHandle == that.needDelayHandle;
    }

    @Override
    public int hashCode() {
        // The hash folds the parent's hash together with the flag, so events that are equal under
        // equals always hash the same.
        return Objects.hash(super.hashCode(), needDelayHandle);
    }

    @NonNull
    @Override
    public String toString() {
        return "OpenBluetoothEvent{" +
                "mEventId=" + getEventId() +
                ", eventTimeMs=" + getEventTimeMs() +
                ", needDelayHandle=" + needDelayHandle +
                '}';
    }
}
