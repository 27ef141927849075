/*
 * Shows a single-button dialog whose button logs the user out and then opens the login screen for
 * clz. The tap shows a progress modal, runs BizAccount.logout on a global background executor, and
 * then returns to the UI thread to close the modal and navigate. The dialog and the modal both
 * come from getInstance, so each call reconfigures those same objects.
 */
package com.pw.sdk.android.ext.utils;

import LoginNavigation.Navigator;

import app.resource.ResourceStrings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.biz.BizAccount;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

public class LoginUtil {

    public static void showForceLogout(final FragmentActivity activity, Class clz){
        DialogSingleButton.getInstance()
                .setContentText(ResourceStrings.getString(activity, R.string.str_the_mgr_connect_out_of_time))
                .setConfirmText(ResourceStrings.getString(activity, R.string.str_login_again))
                .setOnSingleEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // The modal is shown before the task is queued, so it covers the whole
                        // logout. It is closed only in the UI-thread callback, after logout has
                        // returned.
                        DialogProgressModal.getInstance().postShow(activity);
                        ThreadExeUtil.execGlobal("CancelRelogin", new Runnable() {
                            @Override
                            public void run() {
                                BizAccount.logout(activity);
                                // Closing the modal and navigating touch views, so they are posted
                                // back to the UI thread instead of running on the executor thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogProgressModal.getInstance().postClose();
                                        Navigator.toLogin(activity, clz);
                                    }
                                });
                            }
                        });
                    }
                })
                .postShow(activity);
    }
}
