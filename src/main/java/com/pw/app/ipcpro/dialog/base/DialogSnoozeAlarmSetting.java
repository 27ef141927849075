/*
 * Shows a bottom-anchored dialog where the user picks how long a device's alarms stay snoozed,
 * from 15 minutes to 12 hours, then applies the choice. Each option click posts its minutes to
 * intervalLiveData. Its observer turns the minutes into a child position through intervalIndexMap
 * and restyles the option views. Confirm reads the chosen minutes and computes an end time in
 * epoch seconds on a background thread. It sends that time to the SDK, and on success records it
 * in PwSdkManager, tells DataRepoDevice to refresh the device and closes. Callers build the dialog
 * with create() and must call setDeviceId before showing it.
 */
package com.pw.app.ipcpro.dialog.base;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.utils.IntMapUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogSnoozeAlramSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.HashMap;
import java.util.Map;

public class DialogSnoozeAlarmSetting extends PopupDialogFragment {
    public FragmentActivity activity;
    public int deviceId;
    public VhDialogSnoozeAlramSetting viewHolder;
    /**
     * Maps interval minutes to a child position in clInterval. The values must follow the order of
     * the option views in that layout, or the wrong option gets highlighted.
     */
    public Map<Integer, Integer> intervalIndexMap = new HashMap<>();
    /**
     * Holds the chosen interval in minutes. It stays null until an option is clicked, so Confirm
     * does nothing before a choice is made.
     */
    public LiveDataSetDirect<Integer> intervalLiveData = new LiveDataSetDirect<>();

    /**
     * The map is filled before anything can post a value. The activity may be null only when the
     * no-argument constructor is used.
     */
    public DialogSnoozeAlarmSetting(FragmentActivity activity) {
        this.intervalIndexMap.put(15, 0);
        this.intervalIndexMap.put(30, 1);
        this.intervalIndexMap.put(60, 2);
        this.intervalIndexMap.put(120, 3);
        this.intervalIndexMap.put(360, 4);
        this.intervalIndexMap.put(720, 5);
        this.activity = activity;
    }

    /**
     * Used by the system when it recreates the fragment; such an instance has no activity and
     * closes itself.
     */
    public DialogSnoozeAlarmSetting() {
        this(null);
    }

    /**
     * Stores the layout and bottom gravity as fragment arguments, which
     * PopupDialogFragment.onCreate reads back.
     */
    public static DialogSnoozeAlarmSetting create(@NonNull FragmentActivity activity) {
        DialogSnoozeAlarmSetting instance = new DialogSnoozeAlarmSetting(activity);
        instance.setArgs(R.layout.layout_page_dialog_snooze_alram_setting, Gravity.BOTTOM);
        return instance;
    }

    /**
     * Gives the child at index the selected style and every other child the unselected style. An
     * index outside the child range leaves all of them unselected.
     */
    private void setIntervalView(int index) {
        int count = this.viewHolder.clInterval.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child of clInterval must be an AppCompatTextView for this cast to hold.
            AppCompatTextView child = (AppCompatTextView) this.viewHolder.clInterval.getChildAt(i);
            if (i == index) {
                child.setTextColor(Color.parseColor("#ffffff"));
                child.setBackgroundResource(R.drawable.shape_corner_main);
            } else {
                child.setTextColor(ResourceUtils.readColor(activity, R.color.color_666666));
                child.setBackgroundResource(R.drawable.shape_corner_gray);
            }
        }
        // The confirm text takes the default color once the highlight has been drawn, marking
        // Confirm as ready to use.
        this.viewHolder.vConfirm.setTextColor(ResourceUtils.readColor(activity, R.color.color_default_color));
    }

    /**
     * Returns this so it can be chained after create(). The id is read later, on the background
     * thread that runs when Confirm is pressed.
     */
    public DialogSnoozeAlarmSetting setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With no activity there are no colors or progress modal to use, so the dialog closes
        // itself. The dialog is still returned because this method must not return null.
        if (activity == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);
        // The observer is bound to this fragment's lifecycle, so updates stop once the dialog is
        // destroyed.
        this.intervalLiveData.observe(this, new Observer<Integer>() {
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                DialogSnoozeAlarmSetting dialogSnoozeAlarmSetting = DialogSnoozeAlarmSetting.this;
                dialogSnoozeAlarmSetting.setIntervalView(IntMapUtil.getIntValue(dialogSnoozeAlarmSetting.intervalIndexMap, integer));
            }
        });
        // Built only after super.onCreateDialog, because that call inflates mView.
        this.viewHolder = new VhDialogSnoozeAlramSetting(this.mView);
        this.viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            public void onThrottleClick(View v) {
                dialog.dismiss();
            }
        });
        this.viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            public void onThrottleClick(View v) {
                // A null value means no option has been picked yet.
                final Integer needIntervalMinute = DialogSnoozeAlarmSetting.this.intervalLiveData.getValue();
                if (needIntervalMinute == null) {
                    return;
                }
                DialogProgressModal.getInstance().postShow(DialogSnoozeAlarmSetting.this.activity);
                ThreadExecUtil.executeBackground("setSnoozeAlarm", new Runnable() {
                    public void run() {
                        // Converts the current time to seconds and adds the interval in seconds.
                        // For example, at 1000 s with 30 minutes chosen, the end time is 1000 + 30
                        // × 60 = 2800.
                        int snoozeAlarmEndTime = ((int) (System.currentTimeMillis() / 1000)) + (needIntervalMinute.intValue() * 60);
                        boolean isSetSnoozeAlarmSuccess = PwSdk.PwModuleDevice.setSnoozeAlarmInterval(DialogSnoozeAlarmSetting.this.deviceId, snoozeAlarmEndTime);
                        // Closed before the result is checked, so the modal goes away on both
                        // success and failure.
                        DialogProgressModal.getInstance().postClose();
                        if (isSetSnoozeAlarmSuccess) {
                            // Records the end time locally and posts the device id so its
                            // thumbnail and list item refresh.
                            PwSdkManager.getInstance().setSnoozeAlarmState(DialogSnoozeAlarmSetting.this.deviceId, snoozeAlarmEndTime);
                            DataRepoDevice.getInstance().liveDataDeviceThumb.postValue(Integer.valueOf(DialogSnoozeAlarmSetting.this.deviceId));
                            DataRepoDevice.getInstance().notifyRefreshDeviceItem(DialogSnoozeAlarmSetting.this.deviceId, "DialogSnoozeAlarmSetting");
                            dialog.dismiss();
                            return;
                        }
                        // This runs on the background thread, hence the main-thread toast. The
                        // dialog stays open so the user can try again.
                        ToastUtils.showToastOnMainThread(DialogSnoozeAlarmSetting.this.activity, ResourceUtils.readString(DialogSnoozeAlarmSetting.this.activity, R.string.str_failed_set_data));
                    }
                });
            }
        });
        // postValue hands the minutes to the observer later, on the main thread, which then
        // restyles the options.
        this.viewHolder.vFifteenMin.setOnClickListener(new ThrottleClickEventAbstract() {
            public void onThrottleClick(View v) {
                DialogSnoozeAlarmSetting.this.intervalLiveData.postValue(Integer.valueOf(15));
            }
        });
        this.viewHolder.vThirtyMin.setOnClickListener(new ThrottleClickEventAbstract() {
            public void onThrottleClick(View v) {
                DialogSnoozeAlarmSetting.this.intervalLiveData.postValue(Integer.valueOf(30));
            }
        });
        this.viewHolder.vOneHour.setOnClickListener(new ThrottleClickEventAbstract() {
            public void onThrottleClick(View v) {
                DialogSnoozeAlarmSetting.this.intervalLiveData.postValue(Integer.valueOf(60));
            }
        });
        this.viewHolder.vTwoHours.setOnClickListener(new ThrottleClickEventAbstract() {
            public void onThrottleClick(View v) {
                DialogSnoozeAlarmSetting.this.intervalLiveData.postValue(Integer.valueOf(120));
            }
        });
        this.viewHolder.vSixHours.setOnClickListener(new ThrottleClickEventAbstract() {
            public void onThrottleClick(View v) {
                DialogSnoozeAlarmSetting.this.intervalLiveData.postValue(Integer.valueOf(360));
            }
        });
        this.viewHolder.vTwelveHours.setOnClickListener(new ThrottleClickEventAbstract() {
            public void onThrottleClick(View v) {
                DialogSnoozeAlarmSetting.this.intervalLiveData.postValue(Integer.valueOf(720));
            }
        });
        return dialog;
    }
}
