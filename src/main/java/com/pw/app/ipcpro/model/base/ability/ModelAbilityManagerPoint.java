/*
 * Snapshot of an ability's counts: an available number and a free count, a loading flag, and the
 * time in ms it was recorded. Both counts are nullable Integers, so null stays distinct from 0.
 * Value equality and the hash cover all four fields, including the time. clone returns a
 * field-by-field copy.
 */
package com.pw.app.ipcpro.model.base.ability;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class ModelAbilityManagerPoint implements Serializable, Cloneable {
    private boolean loading;
    private Integer availableNumber;
    private Integer freeCount;
    private long mEventTimeMs;


    public ModelAbilityManagerPoint() {
        this.loading = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModelAbilityManagerPoint that = (ModelAbilityManagerPoint) o;
        // The Integer counts compare through Objects.equals, so two nulls are equal and nothing is
        // unboxed. mEventTimeMs is compared too, so equal counts stamped at different times are
        // unequal.
        return loading == that.loading && mEventTimeMs == that.mEventTimeMs && Objects.equals(availableNumber, that.availableNumber) && Objects.equals(freeCount, that.freeCount);
    }

    public Integer getAvailableNumber() {
        return availableNumber;
    }

    public long getEventTimeMs() {
        return mEventTimeMs;
    }

    public Integer getFreeCount() {
        return freeCount;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent when
        // these objects are used as map keys or in sets.
        return Objects.hash(loading, availableNumber, freeCount, mEventTimeMs);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAvailableNumber(Integer availableNumber) {
        this.availableNumber = availableNumber;
    }

    public void setEventTimeMs(long eventTimeMs) {
        this.mEventTimeMs = eventTimeMs;
    }

    public void setFreeCount(Integer freeCount) {
        this.freeCount = freeCount;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModelAbilityManagerPoint{" +
                "loading=" + loading +
                ", availableNumber=" + availableNumber +
                ", freeCount=" + freeCount +
                ", mEventTimeMs=" + mEventTimeMs +
                "}";
    }

    /**
     * Stamps the current wall-clock time. Because the time takes part in equals, calling this on
     * an object makes it unequal to a clone taken earlier.
     */
    public void updateEventTime() {
        setEventTimeMs(System.currentTimeMillis());
    }

    @NonNull
    @Override
    public ModelAbilityManagerPoint clone() {
        // Builds the copy through the constructor instead of super.clone(), so no
        // CloneNotSupportedException can arise. The Integer fields are immutable, so sharing their
        // references still gives an independent copy.
        ModelAbilityManagerPoint copy = new ModelAbilityManagerPoint();
        copy.loading = this.loading;
        copy.availableNumber = this.availableNumber;
        copy.freeCount = this.freeCount;
        copy.mEventTimeMs = this.mEventTimeMs;
        return copy;
    }
}
