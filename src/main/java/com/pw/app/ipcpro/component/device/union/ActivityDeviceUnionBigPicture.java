/*
 * Activity that holds a PresenterDeviceUnionBigPicture and overrides Back so it returns to either
 * the no-network login screen or the main screen, chosen by the session account.
 */
package com.pw.app.ipcpro.component.device.union;

import com.camera.app.core.data.session.user.UserSession;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.presenter.device.union.PresenterDeviceUnionBigPicture;
import com.toolkit.app.navigation.ActivityNavigator;

public class ActivityDeviceUnionBigPicture extends ActivityWithPresenter {
    public static final String KEY_IMAGE_PATH = "imagePath";
    private PresenterDeviceUnionBigPicture presenter;

    @Override
    public void onBackPressed() {
        // An account equal to "_local_" sends Back to ActivityNoNetLogin; any other account goes
        // to ActivityMain, and so does a null account, because the literal is the receiver of
        // equals.
        if("_local_".equals(UserSession.getInstance().client.getClientInfo().getAccount())){
            ActivityNavigator.returnTo(this, ActivityNoNetLogin.class);
        }else{
            ActivityNavigator.returnTo(this, ActivityMain.class);
        }
    }
}
