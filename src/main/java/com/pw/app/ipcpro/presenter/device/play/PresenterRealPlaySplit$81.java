/*
 * Storage permission result for recording. When granted it starts presenter.record for the device
 * id from presenter.vm, so recording never starts before access is confirmed. When denied it shows
 * one storage-denied dialog whose confirm button opens this app's settings details.
 * presenter.flagDialogShow guards against duplicates and is cleared by PresenterRealPlaySplit$81$1
 * when the dialog closes.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;

import java.util.List;

class PresenterRealPlaySplit$81 implements PermissionUtils.FullCallback {
    final PresenterRealPlaySplit presenter;

    public PresenterRealPlaySplit$81(PresenterRealPlaySplit presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGranted(@NonNull List<String> permissionsGranted) {
        // The device id is read at grant time, not when the request was made.
        presenter.record(presenter.vm.getDeviceId());
    }

    @Override
    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
        // The same shared flag also guards the other permission dialogs, so only one shows at a
        // time.
        if (presenter.flagDialogShow) return;
        DialogConfirmOrCancel.getInstance()
                .setContentText(presenter.getFragmentActivity().getString(R.string.str_permission_storage_denied))
                .isShowPrompt(false)
                .setContentCenter(true)
                .setOnConfirmEvent(v -> {
                    // Builds the settings intent for this app's own package.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", presenter.getFragmentActivity().getPackageName(), null);
                    intent.setData(uri);
                    presenter.getFragmentActivity().startActivity(intent);
                })
                .setCallback(new PresenterRealPlaySplit$81$1(this))
                .postShow(presenter.getFragmentActivity());
        // Marks the dialog as shown; it stays set until onClose runs.
        presenter.flagDialogShow = true;
    }
}
