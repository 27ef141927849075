/*
 * Deletes a device's cloud recordings for one chosen day and time range. onInitView builds a date
 * row and a time row, keeps their view tags in items, and sets the defaults to yesterday from
 * 00:00 to 23:59. The date and time pickers update startTimeSeconds and endTimeSeconds and the
 * shown text. After the user confirms, delete builds a ParamCloudDeleteTime on a background
 * thread, first checks that cloud index data exists for that range, and then calls the SDK delete.
 * The single calendar field holds the chosen date and is also reused as scratch space for
 * formatting times.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import threading.ThreadExecUtil;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.datetime.CalendarUtils;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.lib_common_base.base.model.cloud.CloudIndexUpdate;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.CalendarDialogFragment;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudDeleteFiles;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectDate;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectTime;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.param.device.ParamCloudDeleteTime;
import com.un.componentax.widget.LinearLayoutGroup;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Calendar;
import java.util.Map;

public class PresenterCloudDeleteFiles extends AndroidPresenterBase implements CalendarDialogFragment.IOnDateChange {
    private VhCloudDeleteFiles vh;
    /**
     * Maps the row keys "id_select_date" and "id_select_time" to the view tags the builder
     * assigned, so the rows' views can be found again to update their text.
     */
    private Map<String, Object> items;
    private final String SELECT_START_TIME_TAG = "start";
    private final String SELECT_END_TIME_TAG = "end";
    private String date;
    private Calendar calendar;
    /**
     * Offsets in seconds from midnight of the chosen day, from 0 to 86340 (23:59), because the
     * picker works in whole minutes.
     */
    private int startTimeSeconds;
    private int endTimeSeconds;

    /**
     * Resets the calendar to midnight and adds the offset, so the date is kept and only the time
     * changes. For example, 3660 gives 01:01:00. The largest offset, 86340, becomes 86,340,000 ms,
     * which fits in an int.
     */
    private void calculateTime(int timeSeconds) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        CalendarUtils.addMillis(calendar, timeSeconds * 1000);
    }

    private void delete() {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("deleteCloudFile", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                ParamCloudDeleteTime paramCloudDeleteTime  = new ParamCloudDeleteTime();
                paramCloudDeleteTime.setYear(calendar.get(Calendar.YEAR));
                // Calendar.MONTH counts from 0, so one is added to get the month number the
                // parameter expects.
                paramCloudDeleteTime.setMonth(calendar.get(Calendar.MONTH) + 1);
                paramCloudDeleteTime.setDay(calendar.get(Calendar.DATE));
                // Year, month and day are read before calculateTime rewrites the time of day. The
                // start-of-range moment is kept for the index check below.
                calculateTime(startTimeSeconds);
                long deleteDateTimeMillis =  calendar.getTimeInMillis();

                paramCloudDeleteTime.setStartHour(calendar.get(Calendar.HOUR_OF_DAY));
                paramCloudDeleteTime.setStartMinute(calendar.get(Calendar.MINUTE));
                paramCloudDeleteTime.setStartSecond(calendar.get(Calendar.SECOND));
                calculateTime(endTimeSeconds);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                int second = calendar.get(Calendar.SECOND);
                // The picker only gives hours and minutes, so an end of 23:59 would stop at
                // 23:59:00. Forcing 59 seconds makes the range cover the last minute of the day.
                if(hour == 23 && minute == 59) {
                    second = 59;
                }
                paramCloudDeleteTime.setEndHour(hour);
                paramCloudDeleteTime.setEndMinute(minute);
                paramCloudDeleteTime.setEndSecond(second);
                // If no cloud index covers the range, the progress dialog is closed and a toast is
                // shown, and the delete call is never made.
                boolean checkHaveCloudIndex = AlarmExtendIndexUtil.checkHaveCloudIndex(deviceId, deleteDateTimeMillis, paramCloudDeleteTime);
                if(!checkHaveCloudIndex) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            DialogProgressModal.getInstance().postClose();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_cloud_no_index_find);
                        }
                    });
                    return;
                }
                // This blocking call runs on the background thread, and its result is passed back
                // to the UI thread.
                boolean result = PwSdkManager.getInstance().deleteCloudVideo(deviceId, paramCloudDeleteTime);
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogProgressModal.getInstance().postClose();
                        if (result) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                            // After a successful delete, DataRepoAlarm is told to refresh the
                            // alarm list and receives a CloudIndexUpdate for this device, so any
                            // screen observing them can reload.
                            DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.postValue(true);
                            CloudIndexUpdate cloudIndexUpdate = new CloudIndexUpdate(deviceId);
                            DataRepoAlarm.getInstance().liveDataCloudIndexUpdated.postValue(cloudIndexUpdate);
                        } else {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_delete);
                        }
                    }
                });
            }
        });
    }

    private void initDate() {
        calendar = Calendar.getInstance();
        // The default date is yesterday.
        CalendarUtils.decrementDay(calendar);
        setDate(CalendarUtils.toDateString(calendar));
    }

    private void initTime() {
        startTimeSeconds = 0;
        // 86340 = 23×3600 + 59×60, so the default range is 00:00 to 23:59.
        endTimeSeconds = 86340;
        // calculateTime needs the calendar from initDate, which is why initDate must run first.
        calculateTime(0);
        setStartTime(CalendarUtils.toTimeString(calendar));
        calculateTime(endTimeSeconds);
        setEndTime(CalendarUtils.toTimeString(calendar));
    }

    private void onDateClick(View view) {
        showDateSelector();
    }

    private void onTimeClick(View view) {
        // Both time buttons share one row and one listener, and the view id decides which bound is
        // being edited.
        switch (view.getId()) {
            case R.id.vSelectStartTime:
                showTimerPick(SELECT_START_TIME_TAG);
                break;
            case R.id.vSelectEndTime:
                showTimerPick(SELECT_END_TIME_TAG);
                break;
        }
    }

    private void setDate(String date) {
        this.date = date;
        Object tag = items.get("id_select_date");
        // The row view is found by the tag kept in items, so this only works after onInitView has
        // filled items and added the rows.
        View view = vh.vSettings.findViewWithTag(tag);
        VhItemAppSettingSelectDate vhItemAppSettingSelectDate = new VhItemAppSettingSelectDate(view);
        vhItemAppSettingSelectDate.vDate.setText(date);
    }

    private void setEndTime(String endTime) {
        Object tag = items.get("id_select_time");
        View view = vh.vSettings.findViewWithTag(tag);
        VhItemAppSettingSelectTime vhItemAppSettingSelectTime = new VhItemAppSettingSelectTime(view);
        vhItemAppSettingSelectTime.vEndTime.setText(endTime);
    }

    /**
     * The start time and the end time are two views in the same "id_select_time" row.
     */
    private void setStartTime(String startTime) {
        Object tag = items.get("id_select_time");
        View view = vh.vSettings.findViewWithTag(tag);
        VhItemAppSettingSelectTime vhItemAppSettingSelectTime = new VhItemAppSettingSelectTime(view);
        vhItemAppSettingSelectTime.vStartTime.setText(startTime);
    }

    private void showDateSelector() {
        // The dialog opens on the calendar currently chosen, and this presenter receives the
        // picked date through onDateChange.
        CalendarDialogFragment calendarDialogFragment = CalendarDialogFragment.newInstance(calendar);
        calendarDialogFragment.setTodayLimit();
        calendarDialogFragment.setOnDateChange(this);
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        calendarDialogFragment.show(ft, "date");
    }

    private void showTimerPick(String tag) {
        DialogTimePicker.newInstance()
            .setOnResult(new OnIntArrayResult() {
                @Override
                public void onResult(int[] value) {
                    // The picker result must be exactly [hour, minute]; any other result is
                    // ignored. For example, [8, 30] becomes 8×3600 + 30×60 = 30600 seconds.
                    if (value == null || value.length != 2) {
                        return;
                    }
                    onTimeChange(tag, value[0] * 3600 + value[1] * 60);
                }
            })
            .postShow(mFragmentActivity);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Deleting always asks for confirmation first, and only the confirm button calls
                // delete.
                DialogConfirmOrCancel.getInstance()
                    .setContentText(mFragmentActivity.getResources().getString(R.string.str_delete_cloud_confirm))
                    .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            delete();
                        }
                    }).postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void onDateChange(int dayOfMonth, Calendar calendar) {
        // The calendar used here is the parameter from the dialog, which shadows the field of the
        // same name. This method does not reassign the field.
        setDate(CalendarUtils.toDateString(calendar));
    }

    @Override
    public void onInitView() {
        super.onInitView();
        LinearLayoutGroup.Builder builder = new LinearLayoutGroup.Builder();
        builder.setAdapter(new AdapterSetting(mFragmentActivity));
        final String group = "deleteCloudFile";
        ModelAppSetting selectDateItem = new ModelAppSetting();
        selectDateItem.setGroupName(group);
        selectDateItem.setSettingName(mFragmentActivity.getString(R.string.str_date));
        // The type number picks the date layout in AdapterSetting, and 11 below picks the time
        // layout.
        selectDateItem.setSettingType(10);
        selectDateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDateClick(view);
            }
        });
        builder.addItem(group, "id_select_date", selectDateItem);
        ModelAppSetting selectTimeItem = new ModelAppSetting();
        selectTimeItem.setGroupName(group);
        selectTimeItem.setSettingName(mFragmentActivity.getString(R.string.str_time));
        selectTimeItem.setSettingType(11);
        selectTimeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTimeClick(view);
            }
        });
        builder.addItem(group, "id_select_time", selectTimeItem);
        // The builder's extras hold the tags of the two rows just added, and setDate and the time
        // setters use them to find the views.
        this.items = builder.getExtras();
        vh.vSettings.addView(builder.build(mFragmentActivity), -1, -2);
        // 先初始化日期, 再初始化时间
        initDate();
        initTime();
    }

    /**
     * Stores the new offset and shows it as a time of day using the chosen date. A tag other than
     * the two known ones changes nothing.
     */
    public void onTimeChange(String tag, int seconds) {
        switch (tag) {
            case SELECT_START_TIME_TAG:
                startTimeSeconds = seconds;
                calculateTime(seconds);
                setStartTime(CalendarUtils.toTimeString(calendar));
                break;
            case SELECT_END_TIME_TAG:
                endTimeSeconds = seconds;
                calculateTime(seconds);
                setEndTime(CalendarUtils.toTimeString(calendar));
                break;
        }
    }
}
