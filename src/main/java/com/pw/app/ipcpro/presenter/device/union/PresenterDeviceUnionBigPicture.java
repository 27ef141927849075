/*
 * Shows the finished union picture, whose file path arrives in the imagePath extra, and offers two
 * ways out. Back clears the DeviceSession and restarts the task at ActivityNoNetLogin or
 * ActivityMain. Go-play stops the union for the session's device and returns to that same screen
 * with isGoPlay set. In both cases the screen is chosen by whether the account equals the literal
 * "_local_".
 */
package com.pw.app.ipcpro.presenter.device.union;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lib.app.biz.module.data.manager.device.DeviceSession;
import lib.app.biz.module.data.manager.user.UserSession;
import lib.app.media.image.ImageLoadOptions;
import lib.app.media.image.ImageLoader;
import lib.kit.nav.launch.ActivityNavigator;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.kit.ui.res.ResourceUtil;
import viewutil.ViewUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhDeviceUnionBigPicture;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnionBigPicture;
import com.pw.sdk.android.PwSdk;

public class PresenterDeviceUnionBigPicture extends PresenterAndroidBase {
    public String path = "";

    private VmDeviceUnionBigPicture vm;
    private VhDeviceUnionBigPicture vh;

    @Override
    public void initViewEvent() {
        // The account is read once, when the listeners are set up. Both handlers below compare
        // this captured value, so a later change to the session account is not seen here.
        final String account = UserSession.getInstance().sessionInfo.getClientInfo().getAccount();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // The session is cleared before leaving. The go-play path keeps the session and
                // only stops the union.
                DeviceSession.getInstance().clear();
                if ("_local_".equals(account)) {
                    ActivityNavigator.startActivityClearTask(mFragmentActivity, ActivityNoNetLogin.class);
                } else {
                    ActivityNavigator.startActivityClearTask(mFragmentActivity, ActivityMain.class);
                }
            }
        });

        vh.vGoPlay.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {

                Intent intent;
                if ("_local_".equals(account)) {
                    intent = new Intent(mFragmentActivity, ActivityNoNetLogin.class);
                } else {
                    intent = new Intent(mFragmentActivity, ActivityMain.class);
                }
                PwSdk.PwModuleDevice.stopUnion(DeviceSession.getInstance().getDeviceId());
                // CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance of
                // the target and delivers this intent to it through onNewIntent instead of
                // creating a new instance. So when the target already exists, the isGoPlay extra
                // arrives there.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isGoPlay", true);
                mFragmentActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        path = mFragmentActivity.getIntent().getStringExtra("imagePath");
        // An absent or empty extra leaves the picture view unloaded. PresenterDeviceUnionImages
        // sends the SDK path even when that path is empty.
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.loadWithOptions(mFragmentActivity, vh.vUnionBigPicture, ImageLoadOptions.DEFAULT, path);
        }

        int radius = ResourceUtil.getDimenFromAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vGoPlay, radius);
    }
}
