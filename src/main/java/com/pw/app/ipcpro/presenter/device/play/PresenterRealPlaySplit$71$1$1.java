/*
 * Dismiss callback for the microphone dialog of the talk view; it resets presenter.flagDialogShow
 * so a new denial can show it again.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;

class PresenterRealPlaySplit$71$1$1 implements DialogConfirmOrCancel.Callback {
    final PresenterRealPlaySplit$71$1 parent;

    public PresenterRealPlaySplit$71$1$1(PresenterRealPlaySplit$71$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClose() {
        parent.parent.presenter.flagDialogShow = false;
    }
}
