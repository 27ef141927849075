/*
 * Selectable row of item type 1 wrapping a record item. It has two independent flags, checked and
 * selected, which both start false and are never linked to each other. The alarm time stays 0
 * until setAlarmTime is called.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;

public class ItemSelectedAlarmContent implements MultiItemEntity {

    @NonNull
    PwModRecordItem data;

    long alarmTime;

    boolean checked;

    boolean selected;

    public ItemSelectedAlarmContent(@NonNull PwModRecordItem data) {
        this.data = data;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @NonNull
    public PwModRecordItem getData() {
        return data;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

}
