/*
 * Handles the result of deleting an online guard point. On success it shows a toast, asks the view
 * model to reload the device's guards, and removes the same pan/tilt from the adapter's local
 * group, saving that group if something was removed. It then removes the row and reports the new
 * count on the UI thread. On failure it only shows a toast.
 */
package com.pw.app.ipcpro.dialog.guard;

import app.convert.CollectUtil;
import app.log2.Logger3;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.device.ModGuardConfig;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.utils.ToastUtils;

class DeleteGuardCallback implements ICallbackP1<Boolean> {
    private final ModGuardConfig  config;
    private final AdapterPtzGuard adapter;
    /**
     * The position was captured when the row was bound, and it is the one removed on success.
     */
    private final int             position;
    
    public DeleteGuardCallback(AdapterPtzGuard guard, ModGuardConfig config, int position) {
        this.adapter  = guard;
        this.config   = config;
        this.position = position;
    }
    
    @Override
    public void onCallback(Boolean param) {
        Logger3.log("AdapterMyPtzGuard:[ptzGuard]handleDelGuardItem - delIpcPtzGuardAsync, onCallback: " + param);
        // Closes the modal opened by deleteGuard before the result is checked.
        DialogProgressModal.getInstance().postClose();
        if (CollectUtil.getBooleanOrFalse(param)) {
            ToastUtils.showToastRes(adapter.activity, R.string.str_success);
            adapter.viewModel.getIpcPtzGuardAsyncWithClear(adapter.deviceId);
            // A local point at the same pan/tilt is removed too, so the deleted point does not
            // come back from local storage; nothing is saved unless removeGuard reports a removal.
            if (adapter.guardGroup != null) {
                boolean delete = adapter.guardGroup.removeGuard(config.getPan(), config.getTilt());
                if (delete) {
                    AppMkvHelper.setUserDevLocalPtzGuardData(adapter.deviceId, adapter.guardGroup);
                }
            }
            // remove and the count update change the adapter's data and views, so they run on the
            // UI thread, and in that order so the count reflects the removal.
            adapter.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.remove(position);
                    adapter.notifyCountChanged();
                }
            });
        } else {
            ToastUtils.showToastRes(adapter.activity, R.string.str_failed_operation);
        }
    }
}
