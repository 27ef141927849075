/*
 * Receives the microphone permission result for the talk dialog's push-to-talk. Granting does
 * nothing here, so talking starts only on the next press. On denial it shows one confirm dialog
 * whose confirm button opens this app's system settings page. presenter.flagDialogShow keeps a
 * second copy from stacking, and the nested close callback resets it.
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

class PresenterRealPlaySplit$69$1 implements PermissionUtils.FullCallback {
    final PresenterRealPlaySplit$69 parent;

    public PresenterRealPlaySplit$69$1(PresenterRealPlaySplit$69 parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted(@NonNull List<String> permissionsGranted) {

    }

    @Override
    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
        // Repeated denials while the dialog is still up would otherwise open duplicate dialogs.
        if (parent.presenter.flagDialogShow) return;
        DialogConfirmOrCancel.getInstance()
                .setContentText(parent.presenter.getFragmentActivity().getString(R.string.str_no_permission_the_microphone_android))
                .isShowPrompt(false)
                .setContentCenter(true)
                .setOnConfirmEvent(v -> {
                    // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI opens the settings
                    // page of this app, where the permission can be granted by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", parent.presenter.getFragmentActivity().getPackageName(), null);
                    intent.setData(uri);
                    parent.presenter.getFragmentActivity().startActivity(intent);
                })
                .setCallback(new PresenterRealPlaySplit$69$1$1(this))
                .postShow(parent.presenter.getFragmentActivity());
        // Set after postShow so the guard above blocks further dialogs until onClose clears it.
        parent.presenter.flagDialogShow = true;
    }
}
