/*
 * Runs the TF-card playback screen. initData reads the device id, alarm time and play mode from
 * the launching Intent, loads the device and initializes the view model, finishing the activity if
 * the Intent is missing or init fails. onAfterInit attaches a lifecycle observer. On create it
 * sets the orientation, keeps the screen on, enables orientation sensing, registers the login
 * subscriber and installs a portrait or landscape fragment. On stop it queues a stop of playback
 * unless the device is recording. The subscriber is unregistered on a finishing pause or on
 * destroy. The subscriber turns relogin requests into a LiveData event on the view model.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.component.device.play.FragmentTfPlaybackLand;
import com.pw.app.ipcpro.component.device.play.FragmentTfPlaybackVer;
import com.pw.app.ipcpro.component.device.play.dialog.DatePickDialogFragment;
import com.pw.app.ipcpro.helper.PlayDialogsHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoRecord;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.viewholder.VhTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.component.WindowFlagUtil;
import com.un.componentax.utils.StatusBarUtil;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterTfPlayback extends AndroidPresenterBase {
    public static final String FRAGMENT_TAG_PLAYBACK = "fragment_playback";
    public static final String FRAGMENT_TAG_TIMER_PICKER = "fragment_timer_picker";
    /**
     * Intent extra keys read by initData: the device id and play mode as ints, the alarm time as a
     * long.
     */
    public static final String KEY_ALARM_TIME = "key_alarm_time";
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_PLAY_MODE = "key_play_mode";

    private static final String TAG = "PresenterTfPlayback";

    VhTfPlayback vh;
    VmTfPlayback vm;

    PlayDialogsHelper playDialogsHelper;

    /**
     * 监听登录变化
     */
    PwSdkCb.PwMgrSubscriber mMgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onMgrConnect() {

        }

        @Override
        public void onMgrDisconnect() {

        }

        @Override
        public void onNeedReLogin(int errorCode) {
            Logger3.d("[PresenterTfPlayback]onNeedRelogin() called");
            // postValue lets this callback arrive on any thread; the error code is not used.
            vm.liveDataShowRelogin.postValue(true);
        }

        @Override
        public void onNeedLogout() {
        }
    };

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        if (intent == null) {
            Logger3.w("[" + TAG + "]initData: intent is null.");
            activity.finish();
            return;
        }
        // A missing extra gives device id 0 and alarm time 0; the lookup result, possibly null, is
        // still passed to vm.initData, whose false return ends the screen.
        final int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        final long alarmTime = intent.getLongExtra(KEY_ALARM_TIME, 0);
        // Play mode defaults to 1; only mode 2 switches the view model into switch-play mode
        // below.
        final int playMode = intent.getIntExtra(KEY_PLAY_MODE, 1);
        final PwDeviceBase deviceInfo = DataRepoDevice.getInstance().getDevice(deviceId);

        final boolean initDataOk = vm.initData(deviceInfo, alarmTime);
        if (!initDataOk) {
            mFragmentActivity.finish();
            Logger3.w("[" + TAG + "]initData() dev=["
                    + deviceId + "] "
                    + "initData fail. "
                    + "activity = [" + activity + "] finish.");
            return;
        }

        // 设置播放模式
        vm.setPlayMode(playMode);
        vm.setSwitchPlayMode(playMode == 2);

        vm.initDataRequest();

        vm.loadPlayer();
        // 获取设备固件
        vm.getFirmwareVersion();

        // 型号是否支持TF卡满的状态
        vm.isSupportTfFullState = PwMkvHelper.isSupportTfFullStateWithFirmwareAbility(vm.getDevice());
        // Built only after the view model holds the device; the observer in initDataEvent uses
        // this helper, so it depends on initData getting this far.
        playDialogsHelper = new PlayDialogsHelper(mFragmentActivity, vm.getDevice(), 10, false);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.liveDataLoaderPlayer.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                // Each emission of the player-loaded event turns on the helper's overexposure
                // check.
                playDialogsHelper.setCheckOverexposeEnable2(true);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        final PwDeviceBase deviceInfo = vm.getDevice();
        if (deviceInfo == null) {
            Logger3.d("[" + TAG + "]onAfterInit() device is null.");
            return;
        }
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            // Tracks registration so onDestroy does not unregister a second time after a finishing
            // onPause already did.
            private boolean mMgrRegisted = false;

            @Override
            public void onCreate() {
                super.onCreate();

                // 跟随用户设置的屏幕方向
                PresenterTfPlayback.this.mFragmentActivity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                // 保持屏幕常亮
                PresenterTfPlayback.this.mFragmentActivity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // 设置屏幕方向感应
                com.pw.sdk.android.ui.ScreenOrientationHelper.registerHelper(PresenterTfPlayback.this.mFragmentActivity);
                com.pw.sdk.android.ui.ScreenOrientationHelper.enable(PresenterTfPlayback.this.mFragmentActivity);

                // 注册登录监听
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mMgrSubscriber);
                // setFragment runs last because it needs the orientation helper registered above
                // to record the current orientation.
                mMgrRegisted = true;

                // 设置播放UI
                setFragment();
            }

            @Override
            public void onDestroy() {
                if (mMgrRegisted) {
                    Logger3.d("[" + TAG + "]onDestroy() unregisterMgrSubscriber");
                    PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mMgrSubscriber);
                    mMgrRegisted = false;
                }
                ScreenOrientationHelper.disable(mFragmentActivity);
                ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
                super.onDestroy();
            }

            @Override
            public void onPause() {
                super.onPause();
                // 仅在finish()时才注销登录事件的监听
                if (PresenterTfPlayback.this.mFragmentActivity.isFinishing()) {
                    Logger3.d("[" + TAG + "]onPause() unregisterMgrSubscriber");
                    PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mMgrSubscriber);
                    mMgrRegisted = false;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The play type is set again on every start, so returning to this screen restores
                // it.
                PwPlayManager.getInstance().changePlayType(10);
            }

            @Override
            public void onStop() {
                super.onStop();
                final boolean started = vm.isPlayStarted();
                Logger3.d("[" + TAG + "]onStop() started=" + started);
                // Playback is stopped only if it started and the device is not recording; the stop
                // is queued on PwPlayManager through postTask instead of being run here.
                if (started) {
                    final int id = vm.getDeviceId();
                    final boolean recording = DataRepoRecord.getInstance().isRecording(id);
                    Logger3.d("[" + TAG + "]onStop() recording=" + recording);
                    if (!recording) {
                        PwPlayManager.getInstance().postTask(new Runnable() {
                            @Override
                            public void run() {
                                Logger3.d("[" + TAG + "]onStop() stopPlay.");
                                vm.stopPlay();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Back handling is left to the view model; the activity is finished directly only when no view
     * model exists.
     */
    public void onBackPressed() {
        if (vm != null) {
            vm.onBackPressed();
        } else if (mFragmentActivity != null) {
            mFragmentActivity.finish();
        }
    }

    /**
     * Chooses the playback fragment from the current configuration. Any orientation other than
     * portrait, including undefined, is treated as landscape: fullscreen with the landscape
     * fragment. Portrait leaves fullscreen and uses the vertical fragment. The landscape flag is
     * also passed to the orientation helper and the preview helper.
     */
    public void setFragment() {
        final PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.d("[" + TAG + "]setFragment() device is null.");
            return;
        }
        final Resources res = mFragmentActivity.getResources();
        final int ori = res.getConfiguration().orientation;
        boolean portrait;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
        com.pw.sdk.android.ui.ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !portrait);
        vm.previewHelper.setLandscape(!portrait);
        FragmentWithPresenter fragment;
        if (portrait) {
            WindowFlagUtil.setFullScreen(mFragmentActivity, false);
            fragment = FragmentTfPlaybackVer.newInstance();
            StatusBarUtil.setDarkStatusBarMode(mFragmentActivity, false);
        } else {
            WindowFlagUtil.setFullScreen(mFragmentActivity, true);
            fragment = FragmentTfPlaybackLand.newInstance();
        }
        Logger3.d("PresenterTfPlayback setFragment - fragment: " + fragment);

        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();

        // 若有日历窗口则直接关闭掉
        DialogFragment datePickDialogFragment = (DatePickDialogFragment) fragmentManager.findFragmentByTag("calendar");
        // A calendar dialog left open across the switch is dismissed; state loss is allowed so
        // this works even after state has been saved.
        if (datePickDialogFragment != null) {
            datePickDialogFragment.dismissAllowingStateLoss();
        }

        // replace removes whichever playback fragment is in vContainer, so calling this on each
        // orientation change leaves one fragment tagged FRAGMENT_TAG_PLAYBACK.
        fragmentManager
                .beginTransaction()
                .replace(R.id.vContainer, fragment, FRAGMENT_TAG_PLAYBACK)
                .commit();
    }

}
