/*
 * Row of item type 4 carrying a count that can be replaced after creation.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class ItemTimeScaleDesc implements MultiItemEntity {

    private final int mItemType = 4;

    private int mAvailableCount;

    public ItemTimeScaleDesc(int availableCount) {
        this.mAvailableCount = availableCount;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public void setAvailableCount(int availableCount) {
        mAvailableCount = availableCount;
    }

    public int getAvailableCount() {
        return mAvailableCount;
    }

    /**
     * Equality looks only at the count, so two instances built with 3 are equal. hashCode mixes in
     * the constant type, which keeps equal objects hashing alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null ) return false;
        if (this.getClass() != obj.getClass()) return false;
        ItemTimeScaleDesc that = (ItemTimeScaleDesc) obj;
        return this.mAvailableCount == that.mAvailableCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.mItemType, this.mAvailableCount);
    }

}
