/*
 * Records that a device's cloud index was updated, as a device id plus a time in milliseconds. It
 * is Parcelable so it can travel through Android Parcels, writing and reading its two fields in a
 * fixed order. equals and hashCode use both fields, so two records for the same device at
 * different times are not equal.
 */
package com.calviza.lib_common_base.base.model.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 设备云索引更新记录
 *
 * @see ModelTimeScaleVideo
 */
public class CloudIndexUpdate implements Parcelable {
    /**
     * Parcelable needs this static CREATOR. It rebuilds an instance through the Parcel
     * constructor.
     */
    public static final Creator<CloudIndexUpdate> CREATOR = new Creator<CloudIndexUpdate>() {
        @Override
        public CloudIndexUpdate createFromParcel(Parcel in) {
            return new CloudIndexUpdate(in);
        }

        @Override
        public CloudIndexUpdate[] newArray(int size) {
            return new CloudIndexUpdate[size];
        }
    };

    /**
     * 设备id
     */
    private int deviceId;

    /**
     * 更新时间，时间戳，单位毫秒
     */
    private long updateTimeMs;

    public CloudIndexUpdate() {
    }

    /**
     * Reads an int and then a long. This must stay in step with writeToParcel, or the fields would
     * be read from the wrong bytes.
     */
    public CloudIndexUpdate(Parcel in) {
        deviceId = in.readInt();
        updateTimeMs = in.readLong();
    }

    /**
     * Stamps the record with the current wall-clock time in milliseconds.
     */
    public CloudIndexUpdate(int deviceId) {
        this(deviceId, System.currentTimeMillis());
    }

    public CloudIndexUpdate(final int deviceId, final long updateTimeMs) {
        this.deviceId = deviceId;
        this.updateTimeMs = updateTimeMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudIndexUpdate that = (CloudIndexUpdate) o;
        return deviceId == that.deviceId && updateTimeMs == that.updateTimeMs;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getUpdateTimeMs() {
        return updateTimeMs;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal records give equal hash codes.
        return Objects.hash(deviceId, updateTimeMs);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUpdateTimeMs(long updateTimeMs) {
        this.updateTimeMs = updateTimeMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "CloudIndexUpdate" +
                "{deviceId=" + deviceId +
                ", updateTimeMs=" + updateTimeMs +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order, int then long, is the order the Parcel constructor reads back.
        dest.writeInt(deviceId);
        dest.writeLong(updateTimeMs);
    }
}
