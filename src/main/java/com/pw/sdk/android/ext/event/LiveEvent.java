package com.pw.sdk.android.ext.event;

import com.pw.sdk.android.ext.itf.ItfLiveEvent;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds one value plus a version counter that starts at 1 and only grows.
 */
public class LiveEvent<E> implements ItfLiveEvent<E> {

    protected volatile E mData;

    private final AtomicLong mVersion = new AtomicLong(1);

    public LiveEvent() {

    }

    public LiveEvent(E data) {
        mData = data;
    }

    /**
     * Check whether it has the same data version
     * @param liveEvent
     * @return
     */
    public boolean equalsVersion(LiveEvent<Object> liveEvent) {
        if (liveEvent == null) {
            return false;
        }

        // Only version ids are compared, so two events that were never updated both report 1 and
        // count as equal.
        return liveEvent.getVersionId() == this.getVersionId();
    }

    /**
     * Get Event Data
     * @return
     */
    public E getEvent() {
        return mData;
    }

    /**
     * Get Event Version Id
     * @return
     */
    @Override
    public long getVersionId() {
        return mVersion.get();
    }

    /**
     * Check Data Is Null
     * @return
     */
    public boolean isNull() {
        return this.mData == null;
    }

    /**
     * Set Data
     * @param data Data Object
     */
    public void setData(E data) {
        // Does not change the version, so listeners that compare versions won't notice this write.
        mData = data;
    }

    /**
     * Update Data, Version Id++
     * @param data
     */
    public void setDataAndUpdate(E data) {
        // Data and version are written in two steps; another thread can briefly see the new data
        // with the old version.
        setData(data);
        updateVersionId();
    }

    /**
     * Update VersionId Only
     * @return
     */
    public long updateVersionId() {
        return mVersion.incrementAndGet();
    }
}
