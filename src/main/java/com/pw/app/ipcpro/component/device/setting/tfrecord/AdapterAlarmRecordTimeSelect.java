/*
 * List adapter for the record time options. Each Integer item is an option id that RecordTimeUtil
 * turns into a name and an hour range. A tap on a row reports that id through the OnIntResult
 * callback.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import b.b.a.c.a.b_2;
import lib.app.ipc.core.callback.OnIntResult;
import lib.app.ipc.core.data.model.record.RecordTime;
import lib.app.ipc.core.helper.RecordTimeUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;

import java.util.List;
import java.util.Locale;

public class AdapterAlarmRecordTimeSelect extends b_2<Integer, VhItemAppSettingString> {
    private OnIntResult onIntResult;
    private VmTfRecordSetting vm;

    public AdapterAlarmRecordTimeSelect(FragmentActivity activity, @Nullable List<Integer> data) {
        super(data);
        Log.d(TAG, "AdapterAlarmRecordTimeSelect_data: " + data);
        vm = new ViewModelProvider(activity).get(VmTfRecordSetting.class);
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public void setOnIntResult(@Nullable OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(@NonNull VhItemAppSettingString vh, @NonNull Integer item) {
        RecordTime recordTime = RecordTimeUtil.getRecordTime(item);
        Log.d(TAG, "recordTime.getNameRes(): " + recordTime.getNameRes());
        vh.vSettingName.setText(recordTime.getNameRes());
        // Shows whole hours only, two digits each; a range that starts at 8 and ends at 20 reads
        // 08:00-20:00.
        String text = String.format(Locale.getDefault(), "%1$02d:00-%2$02d:00",
                recordTime.getStartHour(), recordTime.getEndHour());
        vh.vContent.setText(text);

        // The arrow shows only where the item value equals the item count minus one; with five
        // ids, only id 4 gets it. Every other row gets an INVISIBLE arrow, so the arrow's space
        // stays reserved and the rows line up.
        if (item == getItemCount() - 1) {
            vh.vArrowImage.setVisibility(View.VISIBLE);
            vh.vArrowImage.setImageResource(R.drawable.vector_arrow_right);
        } else {
            vh.vArrowImage.setVisibility(View.INVISIBLE);
        }

        vh.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onIntResult.onResult(item);
            }
        });
    }

    @Nullable
    @Override
    protected VhItemAppSettingString onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_app_setting_string, parent, false);
        VhItemAppSettingString vh = new VhItemAppSettingString(view);

        // The icon is set to GONE, so it takes no space in the row layout.
        vh.vIcon.setVisibility(View.GONE);

        return vh;
    }
}
