/*
 * Play event with event id 100 for a device and channel, optionally with a state. toString matches
 * the parent's apart from the class name.
 */
package app.playback.event;

import androidx.annotation.NonNull;

/**
 * 首帧展示事件
 */
public class FirstFrameEvent extends BasePlayEvent {

    public FirstFrameEvent(int deviceId, int channelId) {
        super(100, deviceId, channelId);
    }

    /**
     * Use this form to set state at construction; the other constructor leaves it at 0.
     */
    public FirstFrameEvent(int deviceId, int channelId, int state) {
        super(100, deviceId, channelId, state);
    }

    @NonNull
    @Override
    public String toString() {
        return "FirstFrameEvent{" +
                "mEventId=" + mEventId +
                ", mDeviceId=" + mDeviceId +
                ", mChannelId=" + mChannelId +
                ", state=" + state +
                '}';
    }
}
