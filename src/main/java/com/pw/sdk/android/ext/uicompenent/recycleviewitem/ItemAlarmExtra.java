/*
 * Row of item type 2 holding only a count that can be replaced after creation.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemAlarmExtra implements MultiItemEntity {

    int count;

    public ItemAlarmExtra(int count) {
        this.count = count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int getItemType() {
        return 2;
    }

}
