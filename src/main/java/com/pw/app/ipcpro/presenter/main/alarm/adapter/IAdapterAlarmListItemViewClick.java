/*
 * Callbacks AdapterAlarmList fires for clicks on content rows, group headers, and the TF and cloud
 * icons, each with the click-time position and the row's data.
 */
package com.pw.app.ipcpro.presenter.main.alarm.adapter;

import app.timeline.item.ExpandableGroupItem;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;

public interface IAdapterAlarmListItemViewClick {
    void onItemClickAlarmContent(int itemPosition, @NonNull PwModAlarmItem data);

    void onItemClickAlarmTime(int itemPosition, @NonNull ExpandableGroupItem data);

    void onClickIconTf(int itemPosition, @NonNull PwModAlarmItem data);

    void onClickIconCloud(int itemPosition, @NonNull PwModAlarmItem data);

}
