/*
 * Handles the confirm tap of the timeout dialog by showing a modal progress dialog and then
 * running a ReloginTask on a background thread; that task and its follow-up read the activity and
 * login class stored here.
 */
package com.pw.app.ipcpro.utils;

import threading.ThreadExecUtil;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.un.utila.event.ThrottleClickEventAbstract;

class ReloginClickEvent extends ThrottleClickEventAbstract {

    public final FragmentActivity activity;

    public final Class loginClass;

    public ReloginClickEvent(FragmentActivity activity, Class loginClass) {
        this.activity = activity;
        this.loginClass = loginClass;
    }

    @Override
    public void onThrottleClick(View v) {
        // The progress dialog goes up first so it covers the screen while logout runs off the UI
        // thread; ReloginDoneTask closes it.
        DialogProgressModal.getInstance().postShow(activity);
        ThreadExecUtil.executeBackground("CancelRelogin", new ReloginTask(this));
    }
}
