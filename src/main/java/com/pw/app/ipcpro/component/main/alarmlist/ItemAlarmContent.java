/*
 * Child row of the alarm list: it wraps one PwModAlarmItem and reports TYPE_ALARM, so the adapter
 * binds it with VhItemAlarmContent, and level 1, which places it under an ItemAlarmTime group.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;

public class ItemAlarmContent extends AbstractExpandableItem implements MultiItemEntity {
    PwModAlarmItem data;

    public ItemAlarmContent(PwModAlarmItem data) {
        this.data = data;
    }

    public PwModAlarmItem getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return AdapterAlarmList.TYPE_ALARM;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
