/*
 * Group row at level 0 and item type 0 whose expandable children are ItemAlarmContent rows. It
 * stores a start index, an end index and an alarm count that is set separately, none of which are
 * checked against the children.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.android.util.TimeUtil;

import java.util.List;

public class ItemAlarmTime extends AbstractExpandableItem<ItemAlarmContent> implements MultiItemEntity {

    int startIndex;

    int endIndex;

    int alarmCount;

    public ItemAlarmTime(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }


    /**
     * Scans the children in order and returns true at the first one whose alarm time falls in the
     * same minute as timestamp according to TimeUtil.isSameMinute. Null or empty children give
     * false.
     */
    public boolean isAlarmItemSameMinute(long timestamp) {
        List<ItemAlarmContent> subItems = getSubItems();
        if (null == subItems || subItems.isEmpty())
            return false;

        for (ItemAlarmContent item : subItems) {
            if (TimeUtil.isSameMinute(timestamp, item.getAlarmTimeMs()))
                return true;
        }
        return false;
    }
}
