/*
 * Activity that holds a PresenterDeviceUnionImages and overrides Back so it returns to either the
 * no-network login screen or the main screen, chosen by the session account.
 */
package com.pw.app.ipcpro.component.device.union;

import com.camera.app.core.data.session.user.UserSession;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.presenter.device.union.PresenterDeviceUnionImages;
import com.toolkit.app.navigation.ActivityNavigator;

public class ActivityDeviceUnionImages extends ActivityWithPresenter {
    private PresenterDeviceUnionImages presenter;

    @Override
    public void onBackPressed() {
        // The "_local_" account returns to ActivityNoNetLogin; every other account, including
        // null, returns to ActivityMain.
        if("_local_".equals(UserSession.getInstance().client.getClientInfo().getAccount())){
            ActivityNavigator.returnTo(this, ActivityNoNetLogin.class);
        }else{
            ActivityNavigator.returnTo(this, ActivityMain.class);
        }
    }
}
