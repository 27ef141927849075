/*
 * Final relogin step, run on the UI thread: closes the progress dialog, then starts the stored
 * login activity with clear-top, reaching both through the task's click event.
 */
package com.pw.app.ipcpro.utils;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.un.componentax.component.ActivityLauncher;

public class ReloginDoneTask implements Runnable {

    public final ReloginTask task;

    public ReloginDoneTask(ReloginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogProgressModal.getInstance().postClose();

        final ReloginClickEvent clickEvent = task.clickEvent;

        ActivityLauncher.startActivityClearTop(clickEvent.activity, clickEvent.loginClass);
    }
}
