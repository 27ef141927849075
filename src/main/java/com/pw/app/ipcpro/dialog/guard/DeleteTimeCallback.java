/*
 * Handles the result of clearing an online guard's time by deleting it on the device. On success
 * it turns the same item back into a local point with an empty name and redraws its row, so the
 * row shows the "unset" tip again. It then adds or updates that point in the adapter's local
 * group, saves the group, and reloads the online list. On failure it only shows a toast.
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

class DeleteTimeCallback implements ICallbackP1<Boolean> {
    private final ModGuardConfig  config;
    private final AdapterPtzGuard adapter;
    private final int             position;
    
    public DeleteTimeCallback(AdapterPtzGuard guard, ModGuardConfig config, int position) {
        this.adapter  = guard;
        this.config   = config;
        this.position = position;
    }
    
    @Override
    public void onCallback(Boolean param) {
        Logger3.log("AdapterMyPtzGuard:[ptzGuard]handleDelGuardItemTime - delIpcPtzGuardAsync, onCallback: " + param);
        // Closes the modal opened by deleteGuardTime before the result is checked.
        DialogProgressModal.getInstance().postClose();
        if (CollectUtil.getBooleanOrFalse(param)) {
            ToastUtils.showToastRes(adapter.activity, R.string.str_success);
            
            // The shared item is changed directly, before the redraw is posted, so the redraw and
            // the local save below both see it as local with no name.
            config.setLocal(true);
            config.setName("");
            
            adapter.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(position);
                }
            });
            
            // The item is kept in local storage so the point itself stays after its time is
            // cleared; if there is no local group, nothing is saved.
            if (adapter.guardGroup != null) {
                adapter.guardGroup.addOrUpdateGuard(config);
                AppMkvHelper.setUserDevLocalPtzGuardData(adapter.deviceId, adapter.guardGroup);
            }
            
            adapter.viewModel.getIpcPtzGuardAsyncWithClear(adapter.deviceId);
        } else {
            ToastUtils.showToastRes(adapter.activity, R.string.str_failed_operation);
        }
    }
}
