/*
 * Boolean live event whose isTrue and isFalse both return false when the held value is null.
 */
package com.pw.sdk.android.ext.event;

/**
 * Bool Live Event
 */
public class BoolLiveEvent extends LiveEvent<Boolean> {

    public BoolLiveEvent(Boolean data) {
        super(data);
    }

    public boolean isFalse() {
        return this.mData != null && !this.mData;
    }

    public boolean isTrue() {
        return this.mData != null && this.mData;
    }

}
