/*
 * Row of item type 6 holding an optional progress value that cannot change after construction. The
 * no-argument constructor leaves it null, so getProgress callers must handle null.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.web.ability.PwTimeScaleProgress;

public class ItemTimeScaleDoing implements MultiItemEntity {

    private final int mItemType = 6;

    private PwTimeScaleProgress mProgress;

    public ItemTimeScaleDoing() {
    }

    public ItemTimeScaleDoing(PwTimeScaleProgress progress) {
        this.mProgress = progress;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public PwTimeScaleProgress getProgress() {
        return mProgress;
    }

    @Override
    public String toString() {
        return "ItemTimeScaleDoing{" +
                "mItemType=" + mItemType +
                ", mProgress=" + mProgress +
                '}';
    }
}
