/*
 * Runs the time-scale video screen, which shows either a list or a player. initData reads the
 * device id, an optional ModelTimeScaleVideo and a day string from the Intent. It finishes the
 * activity with a toast if the device is missing, or if no video was passed and the date is
 * invalid for the cached cloud order. Otherwise it refreshes the list and, if a video was given,
 * enters single play mode. onAfterInit attaches a lifecycle observer: on create it enables
 * orientation sensing and keeps the screen on, then calls setFragment, which picks a fragment from
 * the play mode and orientation. Playback stops only when the activity pauses while finishing.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import app.resource.ResourceUtils;
import app.util.collection.ListUtils;
import threading.ThreadExecUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScaleList;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScalePlayLand;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScalePlayVer;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhTimeScale;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModStorageLocation;
import com.un.componentax.component.WindowFlagUtil;
import com.un.componentax.utils.StatusBarUtil;

import java.util.List;

public class PresenterTimeScale extends AndroidPresenterBase {
    public static final String FRAGMENT_TAG_TIME_SCALE = "time_scale_fragment";
    private static final String TAG = "PresenterTimeScale";
    /**
     * Intent extra keys: the device id as an int, the video as a Parcelable and the day as a
     * String.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_TIME_SCALE_DATA = "time_scale_data";
    public static final String KEY_TIME_SCALE_DATE = "time_scale_date";

    VhTimeScale vh;
    VmTimeScale vm;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        if (intent == null) {
            Logger3.w("[" + TAG + "]initData: intent is null.");
            activity.finish();
            return;
        }
        final int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        final ModelTimeScaleVideo video = (ModelTimeScaleVideo) intent.getParcelableExtra(KEY_TIME_SCALE_DATA);
        final String day = intent.getStringExtra(KEY_TIME_SCALE_DATE);
        final PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(deviceId);
        // vm.initData runs even if dev is null; its result is checked only after the device and
        // date checks, so their toasts take precedence.
        final boolean initDataOk = vm.initData(dev, day);
        if (dev == null) {
            ToastUtils.showLongToastRes(mFragmentActivity,
                    R.string.str_the_device_has_been_deleted_and_the_corresponding_video_cannot_be_found);
            Logger3.w("[" + TAG + "]initData() dev=["
                    + deviceId + "] "
                    + "device is null. "
                    + "activity = [" + activity + "] finish.");
            mFragmentActivity.finish();
            return;
        }
        final CloudOrderInfo cloudOrderInfo = PwSdkManager.getInstance().getCloudOrderFromCache(deviceId);
        // The date is validated only when no video was passed in; a direct video skips the
        // cloud-order check.
        if (video == null && !vm.isValidDate(cloudOrderInfo, day)) {
            ToastUtils.showLongToastRes(mFragmentActivity, R.string.str_the_concentrated_video_has_expired);
            Logger3.w("[" + TAG + "]initData() dev=["
                    + deviceId + "] "
                    + "date=[" + day + "] invalid. "
                    + "activity = [" + activity + "] finish.");
            mFragmentActivity.finish();
            return;
        }
        // Reached only with a device and either a video or a valid date; a false init result still
        // finishes the screen, without a toast.
        if (!initDataOk) {
            mFragmentActivity.finish();
            Logger3.w("[" + TAG + "]initData() dev=["
                    + deviceId + "] "
                    + "info is null. "
                    + "activity = [" + activity + "] finish.");
            return;
        }
        vm.refreshList(true);

        // 直接播放.
        if (video != null) {
            // setFragment later reads isPlayMode, so passing a video makes it open a play fragment
            // instead of the list.
            vm.setPlayItem(video);
            vm.setPlayMode(true);
            vm.setSinglePlayMode(true);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();
        final PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.d("[" + TAG + "]onAfterInit() device is null.");
            return;
        }
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();

                Activity activity = mFragmentActivity;

                // The helper is registered before setFragment, which records the current
                // orientation through it.
                ScreenOrientationHelper.registerHelper(activity);
                ScreenOrientationHelper.enable(activity);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                setFragment();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                ScreenOrientationHelper.disable(mFragmentActivity);
                ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
            }

            @Override
            public void onPause() {
                super.onPause();
                // During rotation isFinishing is false, so playback keeps running across the
                // configuration change; it stops only on a real exit.
                if (mFragmentActivity.isFinishing()) {
                    vm.stopPlay();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The play type is set on every start, so it is restored when the screen returns
                // to the foreground.
                PwPlayManager.getInstance().changePlayType(11);
            }

            @Override
            public void onStop() {
                super.onStop();
            }
        });
    }

    /**
     * Unlike the TF playback presenter, this always finishes the activity after the view model
     * handles back, whether or not vm exists.
     */
    public void onBackPressed() {
        Logger3.d("[" + TAG + "]onBackPressed() called");
        if (vm != null) {
            vm.onBackPressed();
        }
        mFragmentActivity.finish();
    }

    /**
     * Chooses the fragment from play mode and orientation. In play mode, portrait gives the
     * vertical player and landscape the landscape player. Outside play mode the list fragment is
     * used in either orientation. A missing device finishes the activity instead.
     */
    public void setFragment() {
        Logger3.d("[" + TAG + "]setFragment()");
        final PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.w("[" + TAG + "]setFragment: dev info is null.");
            mFragmentActivity.finish();
            return;
        }
        // Speed dialogs are closed before the fragment swap so none stays open over the new
        // layout.
        closeDialog();
        // 判断横竖屏
        final Resources res = mFragmentActivity.getResources();
        final int ori = res.getConfiguration().orientation;
        final boolean portrait = ori == Configuration.ORIENTATION_PORTRAIT;
        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !portrait);

        // Fullscreen follows orientation: on in landscape and off in portrait, for the list
        // fragment as well.
        WindowFlagUtil.setFullScreen(mFragmentActivity, !portrait);
        FragmentWithPresenter fragment;
        if (vm.isPlayMode()) {
            if (portrait) {
                fragment = FragmentTimeScalePlayVer.newInstance();
                StatusBarUtil.setDarkStatusBarMode(mFragmentActivity, true);
            } else {
                fragment = FragmentTimeScalePlayLand.newInstance();
            }
        } else {
            fragment = FragmentTimeScaleList.newInstance();
            StatusBarUtil.setDarkStatusBarMode(mFragmentActivity, true);
        }

        Logger3.d("[PresenterTimeScale]setFragment - fragment: " + fragment);

        // replace keeps a single fragment tagged FRAGMENT_TAG_TIME_SCALE in vContainer.
        mFragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.vContainer, fragment, FRAGMENT_TAG_TIME_SCALE)
                .commit();
    }


    /**
     * Scans every fragment in the support manager and posts a close to each DialogPlaySpeedSelect;
     * a null or empty list does nothing.
     */
    private void closeDialog() {
        List<Fragment> fragments = mFragmentActivity.getSupportFragmentManager().getFragments();
        if (!ListUtils.isNullOrEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogPlaySpeedSelect) {
                    Logger3.d("[" + TAG + "]closeDialog() fragment=[" + fragment + "] postClose.");
                    ((DialogPlaySpeedSelect) fragment).postClose();
                }
            }
        }
    }

    // 更换存储位置到云存储
    private void enableCloudStorage(final int deviceId) {
        // The SDK call blocks, so it runs on a named background thread and only the toast goes
        // back to the main thread.
        ThreadExecUtil.executeBackground("setStorageLocation", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.setStorageLocation(
                        deviceId, new PwModStorageLocation(3));
                // Each call shows one toast: success or a set-data failure, depending on the
                // boolean the SDK returns.
                if (result) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity,
                            ResourceUtils.readString(mFragmentActivity,
                                    R.string.str_success));
                } else {
                    ToastUtils.showToastOnMainThread(mFragmentActivity,
                            ResourceUtils.readString(mFragmentActivity,
                                    R.string.str_failed_set_data));
                }
            }
        });
    }

}
