/*
 * Holds a mutable, serializable snapshot of a cloud-related state: a loading flag, whether the
 * cloud order is valid, two nullable counts and a millisecond update timestamp. The Boolean and
 * Integer fields can be null, and equals compares them with Objects.equals, so null matches only
 * null. equals and hashCode both use all five fields. Two snapshots that differ only in their
 * timestamp are therefore unequal. updateEventTime stamps the current wall-clock time through
 * setEventTimeMs.
 */
package com.pw.sdk.android.ext.model.base.ability;

import java.io.Serializable;
import java.util.Objects;

public class ModelAbilityManagerTimeScale implements Serializable {

    /**
     * 云状态是否加载中
     */
    private boolean loading = false;
    /**
     * 云订单状态是否合法 true - 合法 false - 不合法
     */
    private Boolean cloudOrderValid;
    /**
     * 可用视频集锦数量
     */
    private Integer availableNumber;
    /**
     * 剩余可免费集中次数
     */
    private Integer freeCount;
    /**
     * 更新时间
     */
    private long mEventTimeMs;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModelAbilityManagerTimeScale that = (ModelAbilityManagerTimeScale) o;
        // The timestamp is part of identity, so calling updateEventTime on one of two otherwise
        // identical snapshots makes them compare unequal.
        return loading == that.loading && mEventTimeMs == that.mEventTimeMs && Objects.equals(cloudOrderValid, that.cloudOrderValid) && Objects.equals(availableNumber, that.availableNumber) && Objects.equals(freeCount, that.freeCount);
    }

    public Integer getAvailableNumber() {
        return availableNumber;
    }

    public Boolean getCloudOrderValid() {
        return cloudOrderValid;
    }

    public long getEventTimeMs() {
        return mEventTimeMs;
    }

    public Integer getFreeCount() {
        return freeCount;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal snapshots always produce equal
        // hash codes.
        return Objects.hash(loading, cloudOrderValid, availableNumber, freeCount, mEventTimeMs);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAvailableNumber(Integer availableNumber) {
        this.availableNumber = availableNumber;
    }

    public void setCloudOrderValid(Boolean cloudOrderValid) {
        this.cloudOrderValid = cloudOrderValid;
    }

    public void setEventTimeMs(long eventTimeMs) {
        mEventTimeMs = eventTimeMs;
    }

    public void setFreeCount(Integer freeCount) {
        this.freeCount = freeCount;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public String toString() {
        return "ModelAbilityVideoConcentration{" +
                "loading=" + loading +
                ", cloudOrderValid=" + cloudOrderValid +
                ", availableNumber=" + availableNumber +
                ", freeCount=" + freeCount +
                ", mEventTimeMs=" + mEventTimeMs +
                '}';
    }

    public void updateEventTime() {
        // System.currentTimeMillis gives wall-clock milliseconds since the epoch, so the stored
        // value can move backwards if the device clock is changed.
        setEventTimeMs(System.currentTimeMillis());
    }
}
