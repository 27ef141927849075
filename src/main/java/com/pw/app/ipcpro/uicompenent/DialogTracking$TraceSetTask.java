package com.pw.app.ipcpro.uicompenent;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;

/**
 * 轨迹设置线程
 */
public class DialogTracking$TraceSetTask implements Runnable{
    /**
     * Sends the tracking state to the device off the main thread, then reports the result by
     * toast.
     */
    public final boolean enabled;
    public final DialogTracking tracking;

    public DialogTracking$TraceSetTask(DialogTracking tracking, boolean enabled) {
        this.tracking = tracking;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // A blocking device call, so this must not run on the main thread.
        boolean netResult = PwSdk.PwModuleDevice.setPtzMoveTrack(DialogTracking.getDeviceId(tracking), enabled);
        Logger3.debug("[DialogTracking] isMoveTraceEnable netResult : " + netResult);
        if (netResult) {
            ToastUtils.showToastOnMainThread(DialogTracking.getActivityForToast(tracking), DialogTracking.getActivityForStrings(tracking).getString(R.string.str_set_success));
            // The dialog state and icons change only on success. On failure they keep showing the
            // previous state.
            ThreadExecUtil.postOrRun(new DialogTracking$TraceSetTask$TraceSetCallbackTask(this));
        } else {
            ToastUtils.showToastOnMainThread(DialogTracking.getActivityForFailureToast(tracking), DialogTracking.getActivityForFailureStrings(tracking).getString(R.string.str_failed_set_data));
        }

        // Reached on both outcomes, so the modal shown by setTrace is always closed.
        DialogProgressModal.getInstance().postClose();
    }
}
