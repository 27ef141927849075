/*
 * Child row in an expandable alarm list that wraps one alarm item. It has level 1 and item type 1,
 * below ItemAlarmTime groups at level 0 and type 0. Its alarm time is set separately from the data
 * and is what ItemAlarmTime compares minute by minute.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;

public class ItemAlarmContent extends AbstractExpandableItem implements MultiItemEntity {

    @NonNull
    PwModAlarmItem data;

    /**
     * Stays 0 until setAlarmTimeMs is called; it is not read from data.
     */
    long alarmTimeMs;

    public ItemAlarmContent(@NonNull PwModAlarmItem data) {
        this.data = data;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public void setAlarmTimeMs(long alarmTimeMs) {
        this.alarmTimeMs = alarmTimeMs;
    }

    public long getAlarmTimeMs() {
        return alarmTimeMs;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @NonNull
    public PwModAlarmItem getData() {
        return data;
    }

    @Override
    @NonNull
    public String toString() {
        return "ItemAlarmContent{" +
                "data=" + data +
                ", alarmTimeMs=" + alarmTimeMs +
                ", mExpandable=" + mExpandable +
                ", mSubItems=" + mSubItems +
                '}';
    }

}
