/*
 * Event tied to one device and channel. The id, device and channel are fixed at construction,
 * while state stays mutable and defaults to 0 through the three-argument constructor. No equals or
 * hashCode is overridden, so instances compare by identity.
 */
package app.playback.event;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.event.itf.ItfEvent;

/**
 * 基础播放事件
 */
public class BasePlayEvent implements ItfEvent {

    public final int mEventId;
    public final int mDeviceId;
    public final int mChannelId;
    /**
     * This is the only field that is not final. Holders of the event can change it after it has
     * been posted, and toString shows its current value.
     */
    public int state = 0;

    public BasePlayEvent(int eventId, int deviceId, int channelId) {
        this.mEventId = eventId;
        this.mDeviceId = deviceId;
        this.mChannelId = channelId;
    }

    public BasePlayEvent(int eventId, int deviceId, int channelId, int state) {
        this.mEventId = eventId;
        this.mDeviceId = deviceId;
        this.mChannelId = channelId;
        this.state = state;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getEventId() {
        return mEventId;
    }

    @NonNull
    @Override
    public String toString() {
        return "BasePlayEvent{" +
                "mEventId=" + mEventId +
                ", mDeviceId=" + mDeviceId +
                ", mChannelId=" + mChannelId +
                ", state=" + state +
                '}';
    }
}
