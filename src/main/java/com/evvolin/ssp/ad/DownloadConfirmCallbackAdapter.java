/*
 * Forwards the three outcomes of a custom download-confirm dialog to the pending download action.
 * Cancel runs the cancel listener and cancels the download in DownloadCenter. Close tells the ad
 * data manager which kind of dialog closed. Confirm starts the download if it has not been handled
 * yet, installs the app when the download status and install checks allow it, and otherwise may
 * start the download again through AdStrategy.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.text.TextUtils;

import com.evvolin.ssp.open.UBiXDownloadConfirmCallback;

public class DownloadConfirmCallbackAdapter implements UBiXDownloadConfirmCallback {
    /**
     * Every callback casts this to PendingDownloadAction, and each listener to its concrete action
     * type; when it is null, a callback only logs.
     */
    public final DownloadAction pendingAction;

    public DownloadConfirmCallbackAdapter( DownloadConfirmHandler strategy,  DownloadAction pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public final void onCancel() {
        Logger2.e("custom download: onCancel");
        if (this.pendingAction != null) {
            PendingDownloadAction finalPendingAction = (PendingDownloadAction) this.pendingAction;
            if (finalPendingAction.cancelListener != null) {
                CancelAction cancelAction = (CancelAction) finalPendingAction.cancelListener;
                cancelAction.handler.handleCancel(cancelAction.target, cancelAction.options);
            }

            // A failed cancel in the download center is printed and does not reach the dialog.
            try {
                Context context = DeviceState.appContext;
                ((DownloadCenter) DownloadCenter.getInstance()).cancel(finalPendingAction.downloadId);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onClose() {
        Logger2.e("custom download: onClose");
        if (this.pendingAction != null) {
            PendingDownloadAction finalPendingAction = (PendingDownloadAction) this.pendingAction;
            RefreshAction action;
            if (finalPendingAction.closeListener != null) {
                action = (RefreshAction) finalPendingAction.closeListener;
                // The manager is notified only while its dialog reference still returns a dialog,
                // and that dialog's type is passed on.
                if (action.manager.dialogRef != null && action.manager.dialogRef.get() != null) {
                    AdDataManager adManager = action.manager;
                    int dialogType = ((AdDialog) adManager.dialogRef.get()).getType();
                    adManager.onDialogClosed(action.target, dialogType);
                }
            }
        }
    }

    @Override
    public final void onConfirm() {
        Logger2.e("custom download: onConfirm");
        if (this.pendingAction != null) {
            PendingDownloadAction finalPendingAction = (PendingDownloadAction) this.pendingAction;
            boolean installing = false;
            if (finalPendingAction.confirmListener != null) {
                StartDownloadAction startAction = (StartDownloadAction) finalPendingAction.confirmListener;
                // The handled flag keeps the start action from running again on this confirm.
                if (!startAction.handled) {
                    // The second argument is true only when the start action has an anchor.
                    startAction.downloader.start(startAction.target, startAction.anchor != null, startAction.options);
                }
            }

            try {
                int downloadStatus = ((DownloadCenter) DownloadCenter.getInstance()).getStatus(finalPendingAction.downloadId);
                // For status 46, installing is decided as follows: with a package name, the
                // install state must be 2 or 22; without one, DeviceState.isFileValid is checked
                // against the app's file hash and the path from the download info.
                if (downloadStatus == 46) {
                    int installState;
                    if (!TextUtils.isEmpty((finalPendingAction.adItem.material).appInfo.packageName)) {
                        installState = finalPendingAction.helper.getInstallState(finalPendingAction.adItem.material, null);
                        if (installState == 2 || installState == 22) {
                            installing = true;
                        }
                    } else {
                        AdMaterial finalMaterial = finalPendingAction.adItem.material;
                        installing = DeviceState.isFileValid(finalMaterial.appInfo.fileHash, DeviceState.getFilePath(finalMaterial.downloadInfo));
                    }

                    // The install listener runs only when the check above set installing.
                    if (installing && finalPendingAction.installListener != null) {
                        InstallAction installAction = (InstallAction) finalPendingAction.installListener;
                        installAction.installer.install(DeviceState.appContext, installAction.target, installAction.options);
                    }
                }

                DownloadCenter callbackManager = (DownloadCenter) DownloadCenter.getInstance();
                int adType1 = finalPendingAction.downloadId;

                // The status is read again after the start and install steps, and
                // AdStrategy.startDownload runs unless it is 44 or installing was set.
                if (callbackManager.getStatus(adType1) != 44 && !installing) {
                    AdStrategy.startDownload(finalPendingAction.helper.source, finalPendingAction.adItem, finalPendingAction.downloadId);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

}
