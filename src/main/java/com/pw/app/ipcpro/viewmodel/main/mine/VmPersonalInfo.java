/*
 * View model that reads the current user id and the local-mode flag once, when it is created, and
 * lets the screen check through initData whether a logged-in user id is available.
 */
package com.pw.app.ipcpro.viewmodel.main.mine;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.init.AppClient;

public class VmPersonalInfo extends AndroidViewModel {

    private static final String TAG = "VmPersonalInfo";

    @NonNull
    public AppClient appClient = AppClient.getInstance();
    @NonNull
    public AccountClient accountClient = AccountClient.getInstance();

    public int userId = appClient.getUserId();

    public boolean isLocalMode = PwSdk.PwModuleSystem.isLocalMode();


    public VmPersonalInfo(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("SuspiciousIndentation")
    public boolean initData() {
        // A value below 1 from construction time is read again here, in case the user id was not
        // yet set when the view model was created. Only a positive id returns true, so 0 or a
        // negative value means no user.
        if (userId < 1) {
            userId = AppClient.getInstance().getUserId();
        }
        AppLog.debug(TAG + " [accountOperate]initData - userId: " + userId + " isLocalMode: " + isLocalMode);

        return userId > 0;
    }

}
