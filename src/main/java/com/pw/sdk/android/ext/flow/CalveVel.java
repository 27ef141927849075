/*
 * Opens a setting task for the device held by DeviceHolder. If the future from RepoDeviceSettings
 * is already done with state 3, nothing happens. Otherwise the task is requested again, a modal
 * progress dialog is shown, and a job is submitted that waits for the result. That job closes the
 * dialog. When the result is missing or has state 2, it finishes the activity and posts a failure
 * toast.
 */
package com.pw.sdk.android.ext.flow;

import device.DeviceHolder;

import app.log2.AppLog;

import app.log2.Logger;

import task.TaskState;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.repo.RepoDeviceSettings;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CalveVel {

    public static void enterSingleSetting(FragmentActivity activity, int taskId) {

        final int deviceId = DeviceHolder.getInstance().getDeviceId();

        // A completed future is read without blocking. A pending or absent one falls through to a
        // fresh request.
        Future future = RepoDeviceSettings.getSingle(deviceId).getGetTask(taskId);
        if (future != null && future.isDone()) {
            Object taskState = null;
            try {
                // Any caught exception leaves taskState null, which counts as not done and leads
                // to a new request below.
                taskState = future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (CancellationException e) {
                Logger.d("Future is cancel.");
            }
            /// 任务已完成且状态为 3 时, 不再重新获取
            if (taskState != null && ((TaskState) taskState).getState() == 3) {
                return;
            }
        }

        /// 重新请求获取任务
        RepoDeviceSettings.getSingle(deviceId).requestGetTask(taskId);
        /// 显示等待框
        DialogProgressModal.getInstance().postShow(activity);

        /// 判断等待结果
        ThreadExeUtil.execGlobal(PREFIX_WAIT + taskId, new Runnable() {
            @Override
            public void run() {
                // Looks the future up again inside the job. If none is registered, only the dialog
                // is closed.
                Future future = RepoDeviceSettings.getSingle(deviceId).getGetTask(taskId);
                if (future == null) {
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                Object taskState = null;
                try {
                    // Blocks the thread running this job until the task completes. A caught
                    // exception leaves taskState null, which is handled as a failure below.
                    taskState = future.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (CancellationException e) {
                    Logger.d("Future is cancel.");
                }
                // The dialog is closed after every completed wait, before the outcome is checked.
                DialogProgressModal.getInstance().postClose();

                // Only a null result or state 2 ends the activity. Any other state leaves it open.
                if (taskState == null) {
                    AppLog.e("CalveVel: dev(%d) result is null, finish Activity.", deviceId);
                    activity.finish();
                    ToastUtil.postShow(activity, R.string.str_failed_get_data);
                } else if (((TaskState) taskState).getState() == 2) {
                    AppLog.e("CalveVel: dev(%d) STATE_FAILED is null, finish Activity.", deviceId);
                    activity.finish();
                    ToastUtil.postShow(activity, R.string.str_failed_get_data);
                }
            }
        });
    }

    /**
     * Prefix of the key that execGlobal receives for the waiting job, e.g. taskId 7 gives
     * "PW-WAIT-7".
     */
    private static final String PREFIX_WAIT = "PW-WAIT-";
}
