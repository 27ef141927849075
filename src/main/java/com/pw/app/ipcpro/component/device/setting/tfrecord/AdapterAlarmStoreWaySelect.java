/*
 * Adapter for a single-choice list of store-way values. Each Integer item is named through
 * StoreWayUtil. The row whose value equals the type in the activity-scoped VmTfRecordSetting
 * record carries the selection mark. Tapping a row passes its value to the OnIntResult callback.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import b.b.a.c.a.b_2;
import lib.app.ipc.core.helper.StoreWayUtil;
import lib.app.ipc.core.callback.OnIntResult;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;

import java.util.List;

public class AdapterAlarmStoreWaySelect extends b_2<Integer, VhItemOneSelect> {
    private VmTfRecordSetting vm;
    private OnIntResult onIntResult;
    private FragmentActivity mFragmentActivity;

    public AdapterAlarmStoreWaySelect(FragmentActivity fragmentActivity, @Nullable List<Integer> data) {
        super(data);
        mFragmentActivity = fragmentActivity;
        vm = new ViewModelProvider(fragmentActivity).get(VmTfRecordSetting.class);
    }

    public void setOnIntResult(@Nullable OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(@NonNull VhItemOneSelect vh, @NonNull Integer item) {
        int nameRes = StoreWayUtil.getStoreWayNameRes(item);
        // A name resource of 0 or less counts as no name, and the text is cleared, so a recycled
        // row keeps no stale label.
        if (nameRes > 0) {
            vh.vName.setText(nameRes);
        } else {
            vh.vName.setText("");
        }
        // The mark is read from the view model on every bind, so notifyDataSetChanged after a type
        // change moves it; if there is no record yet, no row is marked.
        PwModTfRecord record = vm.tfRecord.getValue();
        if (record == null) {
            vh.vMark.setVisibility(View.INVISIBLE);
        } else {
            if (record.getmType() == item) {
                vh.vMark.setVisibility(View.VISIBLE);
            } else {
                vh.vMark.setVisibility(View.INVISIBLE);
            }
        }

        vh.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Called without a null check, so setOnIntResult must run before the first tap.
                onIntResult.onResult(item);
            }
        });
    }

    @Nullable
    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(root);
    }
}
