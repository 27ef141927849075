/*
 * Shows the chosen alarm-type filters as removable rows. Each Integer code picks a label string,
 * and tapping delete removes that code from the adapter's own list and reports it. Codes 1, 2, 4,
 * 17, 18 and 20 have labels; any other code leaves the label text as it was.
 */
package com.pw.app.ipcpro.presenter.main.alarm.adapter;

import app.log2.Logger3;

import app.convert.CollectUtil;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemAlarmTypeFilter;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterAlarmTypeFilter extends BaseQuickAdapter<Integer, VhItemAlarmTypeFilter> {

    public AdapterAlarmTypeFilter(@Nullable List<Integer> data) {
        super(R.layout.layout_item_alarm_type_filter, data);
    }

    @Override
    public void convert(@NonNull VhItemAlarmTypeFilter vhItemAlarmTypeFilter, Integer alarmType) {
        switch (CollectUtil.getIntOrZero(alarmType)) {
            case 1:
                vhItemAlarmTypeFilter.vType.setText(R.string.str_alarm_type_move);
                break;
            case 2:
                vhItemAlarmTypeFilter.vType.setText(R.string.str_alarm_type_inf);
                break;
            case 4:
                vhItemAlarmTypeFilter.vType.setText(R.string.str_alarm_type_call);
                break;
            case 17:
                vhItemAlarmTypeFilter.vType.setText(R.string.str_ai_human);
                break;
            case 18:
                vhItemAlarmTypeFilter.vType.setText(R.string.str_AI_car);
                break;
            case 20:
                vhItemAlarmTypeFilter.vType.setText(R.string.str_AI_pet);
                break;
            default:
                break;
        }

        // Passes 100 to the throttle instead of using the default constructor.
        vhItemAlarmTypeFilter.vDelete.setOnClickListener(new ThrottleClickEventAbstract(100) {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onThrottleClick(View v) {
                // The position is read at click time, and the code is taken before removal so the
                // callback receives the deleted value.
                final Integer deleteItem = getData().get(vhItemAlarmTypeFilter.getAbsoluteAdapterPosition());
                Logger3.logInfo("AdapterAlarmTypeFilter: vDelete.OnClick - position: " + vhItemAlarmTypeFilter.getAbsoluteAdapterPosition() + ", deleteItem: " + deleteItem);

                getData().remove(vhItemAlarmTypeFilter.getAbsoluteAdapterPosition());
                //为了点击删除，刷新整列表。
                notifyDataSetChanged();
                // Runs after the list has already changed, so the receiver sees the filter list
                // without this code.
                if (onFilterAlarmTypeDelete != null) {
                    onFilterAlarmTypeDelete.onCallback(deleteItem);
                }
            }
        });
    }

    /**
     * Optional; when it is null, a delete only updates this adapter's list.
     */
    ICallbackP1<Integer> onFilterAlarmTypeDelete;

    public AdapterAlarmTypeFilter setOnFilterAlarmTypeDelete(ICallbackP1<Integer> onFilterAlarmTypeDelete) {
        this.onFilterAlarmTypeDelete = onFilterAlarmTypeDelete;
        return this;
    }
}
