/*
 * Background relogin step: logs out, then posts ReloginDoneTask to the activity's UI thread so the
 * login screen opens only after logout returns.
 */
package com.pw.app.ipcpro.utils;

import com.pw.app.ipcpro.biz.BizAccount;

public class ReloginTask implements Runnable {

    public final ReloginClickEvent clickEvent;

    public ReloginTask(ReloginClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    @Override
    public void run() {

        BizAccount.logout(clickEvent.activity);

        clickEvent.activity.runOnUiThread(new ReloginDoneTask(this));
    }
}
