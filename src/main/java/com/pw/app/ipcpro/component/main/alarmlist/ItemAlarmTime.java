/*
 * Group row of the alarm list covering startIndex to endIndex. It reports TYPE_TIME and level 0
 * and holds alarm rows as sub-items, and the adapter uses its startIndex as the key in its
 * expansion sets.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemAlarmTime extends AbstractExpandableItem implements MultiItemEntity {
    int startIndex;
    int endIndex;

    public ItemAlarmTime(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public int getItemType() {
        return AdapterAlarmList.TYPE_TIME;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
