package com.pw.sdk.android.ext.itf;

/**
 * Version ids mark each update, even when the data is unchanged.
 */
public interface ItfLiveEvent<T> {

    /**
     * Get Event Data
     * @return
     */
    public T getEvent();

    /**
     * Get Event Version Id
     * @return
     */
    public long getVersionId();

    /**
     * Update VersionId Only
     * @return
     */
    public long updateVersionId();
}
