/*
 * Dialog that lets the user pick a preset hour range or open a custom hour picker. It writes the
 * range into the model chosen by the request code in the caller's bundle and reports it as
 * {startHour, endHour}. The caller chains setTitle, setOnResult and setBundle before showing it.
 * onCreate reads the request code to fetch the matching activity-scoped view model. onViewCreated
 * seeds RecordTimeUtil with the current range and builds the option list. Both pick paths go
 * through updateTime before dismissing.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import lib.app.ipc.core.dialog.common.DialogViewSetting;
import lib.app.ipc.core.callback.OnIntArrayResult;
import lib.app.ipc.core.callback.OnIntResult;
import lib.app.ipc.core.data.model.record.RecordTime;
import lib.app.ipc.core.data.session.device.DeviceSession;
import lib.app.ipc.core.helper.RecordTimeUtil;
import lib.ui.base.dialog.BaseDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.DialogHourSegPicker;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmStoreWaySelect;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAlarmSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.app.ipcpro.widget.GridDividerDecoration;
import com.pw.rv.util.RecyclerBinder;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportAlarmRecordTime;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;

import java.util.List;

public class DialogAlarmRecordTimeSelect extends BaseDialogFragment {

    public DialogAlarmRecordTimeSelect() {

    }

    private String title;
    private AdapterAlarmRecordTimeSelect adapter;
    private RecordTime recordTime;
    private OnIntArrayResult onResult;
    /**
     * Holds KEY_REQUEST_CODE and, optionally, a RecordTime under KEY_MODEL; it is kept only in
     * this field, not in the fragment arguments.
     */
    private Bundle bundle;

    public static final String KEY_REQUEST_CODE = "requestCode";
    /**
     * Request codes that choose the target: 1 edits the TF record hours and 3 edits the session
     * alarm state hours. Any other code updates no model, but the range is still reported.
     */
    public static final int RECORD_TIME_REQUEST_CODE = 1;
    public static final int COMPOUND_ALARM_TIME_REQUEST_CODE = 3;


    public static final String KEY_MODEL = "recordTimeModel";
    private VmTfRecordSetting vmTfRecordSetting;
    private VmAlarmSetting vmAlarmSetting;

    private final String TAG = DialogAlarmRecordTimeSelect.class.getSimpleName();


    public static DialogAlarmRecordTimeSelect getInstance() {
        return new DialogAlarmRecordTimeSelect();
    }

    /**
     * Preset path: the id is mapped to its hour range, which is written to the model and reported;
     * a preset spanning 8 to 20 sends {8, 20}.
     */
    private void selectTime(int id) {
        RecordTime recordTime = RecordTimeUtil.getRecordTime(id);
        updateTime(recordTime.getStartHour(), recordTime.getEndHour());
        if (onResult != null) {
            onResult.onResult(new int[]{recordTime.getStartHour(), recordTime.getEndHour()});
        }
        dismissAllowingStateLoss();

    }

    private void showTimerPick() {

        DialogHourSegPicker.newInstance().setOnResult(new OnIntArrayResult() {
            @Override
            public void onResult(int[] data) {
                // Custom path: any result other than exactly two values is ignored and the dialog
                // stays open. A valid pair is written and reported, and RecordTimeUtil is reset
                // before the dialog closes.
                if (data == null || data.length != 2) return;
                updateTime(data[0], data[1]);

                if (DialogAlarmRecordTimeSelect.this.onResult != null) {
                    DialogAlarmRecordTimeSelect.this.onResult.onResult(new int[]{data[0], data[1]});
                }
                RecordTimeUtil.reset();
                dismissAllowingStateLoss();
            }
        }).show(mFragmentActivity);
    }

    private void updatePwModCompoundAlarmState(int startHour, int endHour) {
        // Expects the session alarm state to be loaded already; an unchanged range returns early,
        // so update() runs only on a real change.
        PwModAlarmState pwModAlarmState = DeviceSession.getInstance().alarmStateLiveData.getValue();
        if (startHour == pwModAlarmState.getmAlarmStartHour()
                && endHour == pwModAlarmState.getmAlarmEndHour()) return;
        pwModAlarmState.setmAlarmStartHour(startHour);
        pwModAlarmState.setmAlarmEndHour(endHour);
        DeviceSession.getInstance().alarmStateLiveData.update();
    }

    private void updatePwModTfRecord(int startHour, int endHour) {
        PwModTfRecord record = vmTfRecordSetting.tfRecord.getValue();
        // Same early return for the TF record. A new range also sets both minutes to zero, so
        // picking 9 to 17 stores 09:00 to 17:00 exactly.
        if (startHour == record.getmHourStart()
                && endHour == record.getmHourEnd()) {
            return;
        }
        record.setmHourStart(startHour);
        record.setmHourEnd(endHour);
        record.setmMinStart(0);
        record.setmMinEnd(0);
        vmTfRecordSetting.tfRecord.update();
    }

    private void updateTime(int startHour, int endHour) {
        // Reads the request code again, so each pick goes to the model that onCreate prepared;
        // code 3 falls through to default, which does nothing more.
        int requestCode = bundle.getInt(KEY_REQUEST_CODE);
        switch (requestCode) {
            case RECORD_TIME_REQUEST_CODE:
                updatePwModTfRecord(startHour, endHour);
                break;
            case COMPOUND_ALARM_TIME_REQUEST_CODE:
                updatePwModCompoundAlarmState(startHour, endHour);
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSetting());
        // setBundle must be called before the dialog is created, because the request code is read
        // from that bundle here and in updateTime. A dialog the system recreated has no bundle and
        // closes itself.
        if (this.bundle == null) {
            dismissAllowingStateLoss();
            return;
        }
        int requestCode = this.bundle.getInt(KEY_REQUEST_CODE);
        switch (requestCode) {
            case RECORD_TIME_REQUEST_CODE:
                // Only the view model for the request code is fetched; updatePwModTfRecord reads
                // vmTfRecordSetting, which is set only for code 1.
                vmTfRecordSetting = new ViewModelProvider(getActivity()).get(VmTfRecordSetting.class);;
                break;
            case COMPOUND_ALARM_TIME_REQUEST_CODE:
                vmAlarmSetting = new ViewModelProvider(getActivity()).get(VmAlarmSetting.class);
            default:
                break;
        }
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
        vh.vTitle.setText(title);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Cancel resets RecordTimeUtil, as the custom path does, and closes without
                // reporting anything.
                RecordTimeUtil.reset();
                dismissAllowingStateLoss();
            }
        });

        // RecordTimeUtil is seeded with the caller's range, or 0 to 0 when no RecordTime was
        // passed. This happens before the adapter is created, because the adapter resolves every
        // row through RecordTimeUtil.getRecordTime.
        recordTime = bundle.getParcelable(KEY_MODEL);
        RecordTimeUtil.setTimeRange(
                mFragmentActivity,
                this.recordTime == null ? 0 : recordTime.getStartHour(),
                this.recordTime == null ? 0 : recordTime.getEndHour());

        List<Integer> integers = ConstantSupportAlarmRecordTime.getSupportAlarmRecordTime();
        adapter = new AdapterAlarmRecordTimeSelect(getActivity(), integers);
        RecyclerBinder.bind(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(
                new GridDividerDecoration(getActivity()));

        adapter.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int id) {
                // The last id in the supported list opens the hour picker instead of being
                // applied; with four ids, the fourth opens the picker and the other three apply
                // directly.
                if (id == integers.get(integers.size() - 1)) {
                    showTimerPick();
                } else {
                    selectTime(id);
                }
            }
        });
    }

    public DialogAlarmRecordTimeSelect setTitle(@Nullable String title) {
        this.title = title;
        return this;
    }


    public DialogAlarmRecordTimeSelect setOnResult(@Nullable OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogAlarmRecordTimeSelect setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alarm_store_way_select;
    }
}
