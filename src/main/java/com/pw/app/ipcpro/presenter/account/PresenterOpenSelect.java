package com.pw.app.ipcpro.presenter.account;

import app.log2.Logger3;

import android.content.Intent;
import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.viewholder.VhOpenSelect;
import com.pw.app.ipcpro.viewmodel.account.VmOpenSelect;

/**
 * The launcher's presenter: logs what the launch intent carries and hands it on to the start
 * screen, which decides between the privacy consent, the guide and the login.
 */
public class PresenterOpenSelect extends AndroidPresenterBase {
    private static final String TAG = "PresenterOpenSelect";

    VhOpenSelect vh;
    VmOpenSelect vm;

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        Intent intent = mFragmentActivity.getIntent();
        vm.handleIntent(intent);

        // The extras (a push message, a start-up command) go on unchanged, so the start screen
        // sees them as if it had been started directly.
        Intent startUp = new Intent(mFragmentActivity, ActivityStartUp.class);
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            startUp.putExtras(extras);
        }
        Logger3.debug("[" + TAG + "]onAfterInit() to ActivityStartUp, extras=[" + extras + "].");
        mFragmentActivity.startActivity(startUp);
        mFragmentActivity.finish();
    }
}
