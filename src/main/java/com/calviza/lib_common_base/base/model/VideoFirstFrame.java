/*
 * Record of a first-frame event for one device and channel, stamped with the wall-clock time at
 * construction and never changed afterwards since it has no setters. Because equals and hashCode
 * include that timestamp, two events for the same device and channel are equal only if created in
 * the same millisecond.
 */
package com.calviza.lib_common_base.base.model;

import androidx.annotation.NonNull;

import java.util.Objects;

public class VideoFirstFrame {
    private long eventTimeMs;
    private int deviceId;
    private int channelId;

    public VideoFirstFrame(int deviceId, int channelId) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        // Uses System.currentTimeMillis, so the stamp follows the device clock and can jump if
        // that clock is changed.
        eventTimeMs = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoFirstFrame that = (VideoFirstFrame) o;
        return deviceId == that.deviceId && channelId == that.channelId && eventTimeMs == that.eventTimeMs;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getEventTimeMs() {
        return eventTimeMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, channelId, eventTimeMs);
    }

    @NonNull
    @Override
    public String toString() {
        return "VideoFirstFrame{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", eventTimeMs=" + eventTimeMs +
                '}';
    }
}
