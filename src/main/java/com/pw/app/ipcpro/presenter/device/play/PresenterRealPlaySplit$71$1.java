/*
 * Handles the microphone permission result for the viewTalk push-to-talk button. A grant has no
 * action here; the user presses again to talk. A denial shows one confirm dialog that can open
 * this app's settings page. presenter.flagDialogShow stops duplicates while it is open, and
 * PresenterRealPlaySplit$71$1$1 clears it on close.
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

class PresenterRealPlaySplit$71$1 implements PermissionUtils.FullCallback {
    final PresenterRealPlaySplit$71 parent;

    public PresenterRealPlaySplit$71$1(PresenterRealPlaySplit$71 parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted(@NonNull List<String> permissionsGranted) {

    }

    @Override
    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
        // Skips the dialog if one is already showing, e.g. after several quick denied presses.
        if (parent.presenter.flagDialogShow) return;
        DialogConfirmOrCancel.getInstance()
                .setContentText(parent.presenter.getFragmentActivity().getString(R.string.str_no_permission_the_microphone_android))
                .isShowPrompt(false)
                .setContentCenter(true)
                .setOnConfirmEvent(v -> {
                    // Builds a "package:" URI for this app so the settings screen opens at its own
                    // details page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", parent.presenter.getFragmentActivity().getPackageName(), null);
                    intent.setData(uri);
                    parent.presenter.getFragmentActivity().startActivity(intent);
                })
                .setCallback(new PresenterRealPlaySplit$71$1$1(this))
                .postShow(parent.presenter.getFragmentActivity());
        // Raised only after the dialog is queued; cleared again by the nested close callback.
        parent.presenter.flagDialogShow = true;
    }
}
