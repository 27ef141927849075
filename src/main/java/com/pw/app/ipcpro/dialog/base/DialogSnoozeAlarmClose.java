/*
 * Confirms turning off the snooze alarm for one device. Cancel just dismisses. Confirm shows a
 * modal progress indicator and calls the SDK on a background thread with an interval of 0. On
 * success it updates the cached state, notifies device-list observers and closes; on failure it
 * shows a toast and leaves the dialog open for another try.
 */
package com.pw.app.ipcpro.dialog.base;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogSnoozeAlarmClose;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 关闭贪睡报警的确认对话框
 */
public class DialogSnoozeAlarmClose extends DialogFragmentPromptRound {
    /**
     * Must be set through setDeviceKey before confirming. Otherwise the SDK call uses the int
     * default of 0.
     */
    public int deviceKey;
    public VhDialogSnoozeAlarmClose viewHolder;

    public static DialogSnoozeAlarmClose newInstance() {
        return new DialogSnoozeAlarmClose();
    }

    public DialogSnoozeAlarmClose setDeviceKey(int deviceKey) {
        this.deviceKey = deviceKey;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_snooze_alarm_close;
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        viewHolder = new VhDialogSnoozeAlarmClose(root);

        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Closes without calling the SDK or touching the cached state.
                dismiss();
            }
        });
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Shown before the work is queued. It is closed after the SDK call returns,
                // whatever the result.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("setSnoozeAlarm", new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the background thread so the blocking SDK call does not hold the
                        // UI.
                        boolean success = PwSdk.PwModuleDevice.setSnoozeAlarmInterval(deviceKey, 0L);

                        DialogProgressModal.getInstance().postClose();
                        if (success) {
                            // 更新本地缓存
                            PwSdkManager.getInstance().setSnoozeAlarmState(deviceKey, -1);
                            // 通知设备列表刷新
                            DataRepoDevice.getInstance().liveDataDeviceThumb.postValue(deviceKey);
                            // Both the thumbnail LiveData and the repository refresh carry
                            // deviceKey, so only that device's entry is signalled. The string
                            // identifies the caller.
                            DataRepoDevice.getInstance().notifyRefreshDeviceItem(deviceKey, "DialogSnoozeAlarmClose");
                            // Closing happens only on success, which keeps the dialog available
                            // for a retry after a failure.
                            postClose();
                        } else {
                            // The toast is routed to the main thread because this code runs on the
                            // background executor.
                            ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_failed_set_data));
                        }

                    }
                });
            }
        });
    }
}
