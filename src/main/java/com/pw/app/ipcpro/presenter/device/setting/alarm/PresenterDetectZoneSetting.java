/*
 * Runs a detect-zone setting screen. initData reads a device id from the launching intent, hands
 * it to the view model, and finishes the activity if there is no intent or the view model rejects
 * the id. onAfterInit registers a lifecycle observer whose onCreate keeps the screen on and calls
 * setFragment. setFragment uses the view model's device and fragment step to show either a
 * portrait guide fragment or a landscape full-screen edit fragment in one container.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.alarm.FragmentDetectZoneSettingEdit;
import com.pw.app.ipcpro.component.device.setting.alarm.FragmentDetectZoneSettingGuide;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;
import com.pw.app.ipcpro.viewholder.VhDetectZoneSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.alarm.VmDetectZoneSetting;
import com.un.componentax.component.WindowFlagUtil;
import com.un.componentax.utils.StatusBarUtil;

public class PresenterDetectZoneSetting extends AndroidPresenterBase {

    /**
     * Intent extra key for the device id; when the extra is absent the id reads as 0 and
     * vm.initData decides whether it is usable.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    static final String TAG = "PresenterDetectZoneSetting";

    VmDetectZoneSetting vm;
    VhDetectZoneSetting vh;

    public VmDetectZoneSetting getVm() {
        return vm;
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();
        if (intent == null) {
            Logger3.error("PresenterDetectZoneSetting initData - getIntent is null");
            activity.finish();
            return;
        }

        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        // A false result is logged as a missing device and closes the activity, so later steps
        // never run without a device.
        boolean result = vm.initData(mFragmentActivity, deviceId);
        if(!result) {
            Logger3.error("PresenterDetectZoneSetting initData - vm get device is null");
            activity.finish();
            return;
        }

    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Copies one static flag of PresenterRealPlaySplit into another of its static fields, so
        // this screen changes state shared outside this presenter.
        PresenterRealPlaySplit.isPlayOutside = PresenterRealPlaySplit.isFromRealSplit;

        // The fragment is attached from this observer's onCreate, after initData has filled the
        // view model, rather than during initData itself.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase(){

            @Override
            public void onCreate() {
                super.onCreate();
                mFragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                setFragment();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void setFragment(){

        // Without a device no fragment is attached and the container stays empty, though the
        // activity stays open.
        if(vm.getDevice() == null) {
            Logger3.error("PresenterDetectZoneSetting setFragment - getDevice is null");
            return;
        }

        // The current orientation decides whether an orientation request is needed, so a request
        // is only made when the screen is in the wrong orientation for the step.
        boolean portrait = mFragmentActivity.getResources().getConfiguration().
                orientation== Configuration.ORIENTATION_PORTRAIT;


        Logger3.info("PresenterDetectZoneSetting setFragment - portrait:" + portrait +
                " fragmentStep: " + vm.getFragmentStep());

        // step 0 shows the guide in portrait, step 1 the zone editor in landscape full screen
        switch (vm.getFragmentStep()) {
            case 0:
                if(!portrait) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                WindowFlagUtil.setFullScreen(mFragmentActivity, false);
                FragmentDetectZoneSettingGuide fguide = FragmentDetectZoneSettingGuide.newInstance();
                // replace swaps out whatever step fragment the container holds, so only one step
                // is shown. commitAllowingStateLoss does not throw if state was already saved, but
                // the change can be lost on restore.
                mFragmentActivity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.vContainer,
                                fguide, "FragmentDetectZoneSettingGuide")
                        .commitAllowingStateLoss();
                break;
            case 1:
                if(portrait) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }

                // The edit step uses full screen with a transparent status bar, unlike the guide
                // step, which turns full screen off.
                WindowFlagUtil.setFullScreen(mFragmentActivity, true);
                StatusBarUtil.makeStatusBarTransparent(mFragmentActivity);

                FragmentDetectZoneSettingEdit f =
                        FragmentDetectZoneSettingEdit.newInstance();

                mFragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.vContainer, f,
                                "FragmentDetectZoneSettingEdit")
                        .commitAllowingStateLoss();
                break;

            // Any step other than 0 or 1 closes the screen.
            default:
                mFragmentActivity.finish();
        }
    }

}
