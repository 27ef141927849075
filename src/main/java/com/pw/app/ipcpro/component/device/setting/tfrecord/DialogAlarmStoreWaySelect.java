/*
 * Dialog that lists the supported store-way values and writes the tapped one into the TF record
 * held by the activity-scoped VmTfRecordSetting. The adapter reads the same view model to mark the
 * current value, so the list and the write use one record.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import lib.app.ipc.core.dialog.common.DialogViewSetting;
import lib.app.ipc.core.callback.OnIntResult;
import lib.ui.base.dialog.BaseDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmStoreWaySelect;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.app.ipcpro.widget.GridDividerDecoration;
import com.pw.rv.util.RecyclerBinder;
import com.pw.sdk.pwsdkmodel.constant.alarm.ConstantSupportAlarmStoreWay;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;

public class DialogAlarmStoreWaySelect extends BaseDialogFragment {

    public DialogAlarmStoreWaySelect() {

    }

    private VmTfRecordSetting vm;


    public static DialogAlarmStoreWaySelect getInstance() {
        return new DialogAlarmStoreWaySelect();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alarm_store_way_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSetting());
        // Taken from the activity's ViewModelProvider, so this dialog and its adapter get the same
        // instance.
        vm = new ViewModelProvider(getActivity()).get(VmTfRecordSetting.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        vh = null;
    }

    private VhDialogAlarmStoreWaySelect vh;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAlarmStoreWaySelect(view);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Cancel closes without touching the record.
                dismissAllowingStateLoss();
            }
        });

        AdapterAlarmStoreWaySelect adapter = new AdapterAlarmStoreWaySelect(getActivity(), ConstantSupportAlarmStoreWay.getSupportAlarmStoreWay());
        RecyclerBinder.bind(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(
                new GridDividerDecoration(getActivity()));

        adapter.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int data) {
                // Expects the record to be loaded already. Tapping the value already set changes
                // nothing. A new value is stored, the list is rebound so the mark moves, and
                // update() is called. The dialog closes in either case.
                PwModTfRecord record = vm.tfRecord.getValue();
                if (data != record.getmType()) {
                    record.setmType(data);
                    adapter.notifyDataSetChanged();
                    vm.tfRecord.update();
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
