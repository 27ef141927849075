/*
 * Runs a cloud video list screen. It reads a device id and a time from the launching intent and
 * passes them to the view model. It then fills the container with one of three fragments, chosen
 * by screen orientation and by checks on playback and the device. A lifecycle observer pauses
 * running playback on stop and resumes it on start. Separately, for each unexpired cloud order, it
 * reads the device's storage location on a background thread and may offer to change it.
 * `initData` uses `vm` straight away, so `vm` must be set first; `playDialogsHelper` is only
 * created once `initData` succeeds.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.fragment.SystemBarUtil;
import app.log2.Logger3;
import app.resource.ResourceUtils;
import app.util.collection.ListUtils;
import threading.ThreadExecUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListLand;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListNormal;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListPortrait;
import com.pw.app.ipcpro.component.device.play.dialog.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.dialog.DialogCloudListFilter;
import com.pw.app.ipcpro.helper.PlayDialogsHelper;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.uicompenent.DialogMultiItem;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudVideoList;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModStorageLocation;
import com.un.componentax.component.WindowFlagUtil;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PresenterCloudVideoList extends AndroidPresenterBase {

    /**
     * Intent extra keys read in initData; a missing extra falls back to 0 or false.
     */
    public static final String KEY_PLAY_WHEN_START = "play_when_start";
    public static final String KEY_TIME = "time";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_IS_FROM_ALARM = "is_from_alarm";
    public static final String FRAGMENT_TAG_CLOUD_FILE_PLAY = "cloud_file_play_fragment";

    private static final String TAG = "PresenterCloudVideoList";
    /**
     * Created at the end of initData and used by the loader-player observer, so that observer
     * relies on initData having succeeded.
     */
    PlayDialogsHelper playDialogsHelper;
    /**
     * Set in onStop only when this presenter itself paused running playback, and read in onStart
     * to decide whether to resume.
     */
    private boolean needResume;
    public static final String TAG_DIALOG_CLOUD_LIST_FILTER = "DialogCloudListFilter";

    VmCloudVideoList vm;
    VhCloudVideoList vh;

    /**
     * Closes the filter dialog found by its tag, then closes every speed-select, multi-item and
     * date-pick dialog in the same fragment manager. The state-loss-allowing dismiss still works
     * after the activity state has been saved.
     */
    private void closeDialog(){
        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        DialogFragment dialogCloudListFilter = (DialogCloudListFilter) fragmentManager.findFragmentByTag(TAG_DIALOG_CLOUD_LIST_FILTER);
        if (dialogCloudListFilter != null) {
            dialogCloudListFilter.dismissAllowingStateLoss();
        }
        List<Fragment>fragmentList =  fragmentManager.getFragments();
        // With no fragments attached there is nothing left to close after the filter dialog.
        if (ListUtils.isNullOrEmpty(fragmentList)) {
            return;
        }
        for (Fragment fragment: fragmentList) {
            if (fragment instanceof DialogPlaySpeedSelect) {
                Logger3.info("[PresenterCloudVideoList]closeDialog() fragment=["+fragment+"] postClose.");
                ((DialogPlaySpeedSelect)fragment).postClose();
            }else if (fragment instanceof DialogMultiItem) {
                Logger3.info("[PresenterCloudVideoList]closeDialog() fragment=["+fragment+"] postClose.");
                ((DialogMultiItem)fragment).postClose();
            }else if (fragment instanceof DatePickDialogFragment) {
                Logger3.info("[PresenterCloudVideoList]closeDialog() fragment=["+fragment+"] dismiss.");
                ((DatePickDialogFragment)fragment).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void initData(FragmentActivity fa) {
        super.initData(fa);
        Intent intent = fa.getIntent();
        // Without an intent there is no device to show, so the activity is closed at once.
        if (null == intent) {
            Logger3.warn("[PresenterCloudVideoList]initData: intent is null.");
            fa.finish();
            return;
        }
        // A missing device id reads as 0; if the repository has no device for it, vm.initData
        // returns false and the activity is finished below.
        int dev = intent.getIntExtra(KEY_DEVICE_ID, 0);
        long time = intent.getLongExtra(KEY_TIME, 0);
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(dev);
        boolean result = vm.initData(device, time);
        if (!result) {
            mFragmentActivity.finish();
            Logger3.warn("[PresenterCloudVideoList]initData() dev=["+dev+"] info is null." +
                    " activity = ["+fa+"] finish.");
            return;
        }
        vm.setPlayWhenStart(intent.getBooleanExtra(KEY_PLAY_WHEN_START, false));
        vm.setFromAlarm(intent.getBooleanExtra(KEY_IS_FROM_ALARM, false));

        // Uses the same play type value, 11, that onStart passes to PwPlayManager.
        playDialogsHelper = new PlayDialogsHelper(mFragmentActivity,
                vm.getDevice(), 11, false);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        vm.liveDataLoaderPlayer.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // The emitted value is ignored; any emission switches the overexpose check on.
                playDialogsHelper.setCheckOverexposeEnable2(true);
            }
        });
        vm.liveDataCloudOrder.observe(lifecycleOwner, new ObserverCheck<CloudOrderInfo>() {
            // Device ids already checked by this observer, so the storage prompt is considered at
            // most once per device while the observer lives.
            private Set<Integer>mIdSet = new HashSet<>();
            @Override
            public void onChangeWithCheck(@NonNull CloudOrderInfo value) {
                // The end time is treated as seconds and scaled to milliseconds: an end of 100
                // becomes 100000 ms. The L suffix keeps the product in long arithmetic, and an
                // order that has already ended is ignored.
                if (value.getOrderEndTime() * 1000L <= System.currentTimeMillis()) {
                    return;
                }
                int deviceId = vm.getDeviceId();
                if (mIdSet.contains(deviceId)){
                    return;
                }
                // The id is recorded before the background check starts, so a repeat emission
                // during the check does not start a second one.
                mIdSet.add(deviceId);
                ThreadExecUtil.executeBackground("CheckCloudStorageEnabled", new Runnable() {
                    @Override
                    public void run() {
                        checkCloudStorageEnabled(deviceId);
                    }
                });
            }

            // Runs on the background thread because the SDK read blocks. Only a storage location
            // of exactly 0 leads to the dialog; any other value ends here.
            private void checkCloudStorageEnabled(int deviceId){
                PwModStorageLocation storageLocation = PwSdk.PwModuleDevice.getStorageLocation(deviceId);
                Logger3.info("[PresenterCloudVideoList]checkCloudStorageEnabled() dev = ["+deviceId+"],res="+
                        storageLocation.getStorageLocation());
                if (storageLocation.getStorageLocation() != 0) {
                    return;
                }
                // Confirming starts enableCloudStorage for the same device; cancelling does
                // nothing in this presenter.
                DialogNowOrThenWithoutTitle.newInstance()
                        .withTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_want_to_turn_cloud_on))
                        .withConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_enable_cloud))
                        .withCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_yet))
                        .withTitleFormat(true)
                        .withConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enableCloudStorage(deviceId);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
    }

    /**
     * Writes a storage location of 3 on a background thread, then shows a success or failure toast
     * on the main thread based on the SDK's boolean result.
     */
    private void enableCloudStorage(int deviceId) {
        ThreadExecUtil.executeBackground("setStorageLocation", new Runnable() {
            @Override
            public void run() {
                PwModStorageLocation location = new PwModStorageLocation(3);
                boolean res = PwSdk.PwModuleDevice.setStorageLocation(deviceId, location);
                if (res) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity,
                            ResourceUtils.readString(mFragmentActivity, R.string.str_success));
                } else {
                    ToastUtils.showToastOnMainThread(mFragmentActivity,
                            ResourceUtils.readString(mFragmentActivity, R.string.str_failed_set_data));
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // With no device, no lifecycle observer is added, so none of the create, start, stop or
        // destroy handling below ever runs.
        if (vm.getDevice() == null) {
            Logger3.info("[PresenterCloudVideoList]onAfterInit() device is null.");
            return;
        }
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Paired with the unregister in onDestroy; all of the subscriber's callbacks are
                // empty.
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
                Activity activity = mFragmentActivity;
                ScreenOrientationHelper.registerHelper(activity);
                ScreenOrientationHelper.enable(activity);
                // Keeps the screen on while this activity's window is shown.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Installs the first fragment once the orientation helper is registered and
                // enabled.
                setFragment();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                Activity activity = mFragmentActivity;
                ScreenOrientationHelper.disable(activity);
                ScreenOrientationHelper.unregisterHelper(activity);
            }

            @Override
            public void onStart() {
                Logger3.info("[PresenterCloudVideoList]onStart needResume = " + needResume);
                super.onStart();
                // The play type is reset on every start, before any resume.
                PwPlayManager.getInstance().changePlayType(11);
                // Resumes only playback that onStop paused; playback the user paused stays paused
                // because needResume is false then.
                if (vm.isInPlaying() && needResume) {
                    vm.resume();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                // When playback is not running or is already paused, needResume is cleared so the
                // next onStart leaves it alone.
                if (vm.isInPlaying() && !vm.isPaused()) {
                    needResume = true;
                    vm.pause();
                } else {
                    needResume = false;
                }
                Logger3.info("[PresenterCloudVideoList]onStop needResume = " + needResume);
            }
        });
    }

    public void onBackPressed() {
        // Guards against a back press arriving while vm is still null.
        if (null != vm) {
            vm.onBackPressed();
        }
    }

    /**
     * All four callbacks are no-ops; the object is only registered and unregistered around the
     * activity's lifetime.
     */
    private final PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onMgrDisconnect() {
        }

        @Override
        public void onMgrConnect() {
        }

        @Override
        public void onNeedLogout() {
        }

        @Override
        public void onNeedReLogin(int code) {
        }
    };

    @Override
    public void onInitView() {
        super.onInitView();
        // Pads the fragment container by the bottom system-bar inset.
        SystemBarUtil.applyBottomInsetPadding(vh.vContainer);
    }

    /**
     * Rebuilds the screen for the current orientation. It closes any open dialogs, updates the
     * full-screen and landscape state, and replaces the container's fragment.
     */
    public void
    setFragment() {
        Logger3.info("[PresenterCloudVideoList]setFragment()");
        PwDeviceBase device = vm.getDevice();
        if (null == device) {
            Logger3.warn("[PresenterCloudVideoList]setFragment: dev info is null.");
            mFragmentActivity.finish();
            return;
        }
        // Dialogs are closed before the fragment swap so none remains on top of the replaced
        // content.
        closeDialog();
        int orientation = mFragmentActivity.getResources().getConfiguration().orientation;
        // Only ActivityPlay stores the last orientation; other hosts skip this.
        if (mFragmentActivity instanceof ActivityPlay) {
            ((ActivityPlay)mFragmentActivity).setLastOrientation(orientation);
        }
        final int deviceId = vm.getDeviceId();
        final long time = vm.getTime();
        // Only ORIENTATION_PORTRAIT counts as portrait, so an undefined or square orientation
        // takes the landscape path as well.
        boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !portrait);
        WindowFlagUtil.setFullScreen(mFragmentActivity, !portrait);

        vm.setLandMode(!portrait);
        vm.previewHelper.setLandscape(!portrait);
        FragmentWithPresenter fragment;
        if (portrait) {
            // Portrait picks the dedicated portrait fragment only when play-when-start is set and
            // vm.isVerDevice accepts the device; otherwise the normal list is used. Only the
            // normal list passes true to setAppearanceLightStatusBars.
            if (vm.isPlayWhenStart() && vm.isVerDevice(device)) {
                fragment = FragmentCloudVideoListPortrait.newInstance(deviceId, time);
                setAppearanceLightStatusBars(false);
            } else {
                fragment = FragmentCloudVideoListNormal.newInstance(deviceId, time);
                setAppearanceLightStatusBars(true);
            }
        } else {
            fragment = FragmentCloudVideoListLand.newInstance(deviceId, time);
            setAppearanceLightStatusBars(false);
        }
        Logger3.info("PresenterCloudVideoList setFragment - fragment: " + fragment);
        // Replace under a fixed tag swaps out the previous fragment instead of stacking a new one.
        // A plain commit throws if it runs after the activity state has been saved.
        mFragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.vContainer, fragment, FRAGMENT_TAG_CLOUD_FILE_PLAY)
                .commit();
    }
}
