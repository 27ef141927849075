/*
 * Shows a one-button dialog saying the connection timed out, whose confirm tap starts the relogin
 * flow: logout in the background, then reopening the login screen.
 */
package com.pw.app.ipcpro.utils;

import app.resource.ResourceUtils;

import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;

public class LoginUtil {

    public static void showLoginTimeoutDialog(final FragmentActivity activity, Class loginClass) {

        // The handler keeps the activity and login class so the later logout and restart steps can
        // reach them.
        final ReloginClickEvent clickEvent = new ReloginClickEvent(activity, loginClass);

        DialogSingleButton.newInstance()
                .contextText(ResourceUtils.readString(activity,
                        R.string.str_the_mgr_connect_out_of_time))
                .confirmText(ResourceUtils.readString(activity,
                        R.string.str_login_again))
                .confirmClickListener(clickEvent)
                .postShow(activity);
    }
}
