/*
 * Close callback for the storage-denied dialog of the capture flow; it clears
 * presenter.flagDialogShow.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;

class PresenterRealPlaySplit$80$1 implements DialogConfirmOrCancel.Callback {
    final PresenterRealPlaySplit$80 parent;

    public PresenterRealPlaySplit$80$1(PresenterRealPlaySplit$80 parent) {
        this.parent = parent;
    }

    @Override
    public void onClose() {
        parent.presenter.flagDialogShow = false;
    }
}
