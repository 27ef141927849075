/*
 * Row of item type 8 wrapping plan info that setData can replace.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.web.ability.TimeScalePlanInfo;

import java.util.Objects;

public class ItemTimeScalePlan implements MultiItemEntity {

    private final int mItemType = 8;

    private TimeScalePlanInfo mData;

    public ItemTimeScalePlan(TimeScalePlanInfo data) {
        this.mData = data;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public void setData(TimeScalePlanInfo data) {
        mData = data;
    }

    public TimeScalePlanInfo getData() {
        return mData;
    }

    /**
     * Equality delegates to TimeScalePlanInfo.equals through Objects.equals, so two rows with null
     * data are equal. The hash combines the constant type with the data's hash, so replacing the
     * data while the row sits in a hashed collection changes its hash.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        ItemTimeScalePlan that = (ItemTimeScalePlan) obj;
        return Objects.equals(this.mData, that.mData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.mItemType, this.mData);
    }
}
