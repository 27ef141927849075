/*
 * Runs the lens matching flow inside one activity by swapping step fragments into a single
 * container, each keyed by a string tag. initData reads the device id and the from-bind flag from
 * the launching intent. It finishes the activity when no device record is found or VmLensMatching
 * fails to initialize. onAfterInit creates the linkage engine and fetches the auto-linkage
 * correction parameters on a background thread. It then opens the selection step when auto linkage
 * is supported, or the manual step otherwise. Later steps are reached through LiveData: a
 * requested tag, the camera init percent reaching 100, and the matching-finished flag.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.log2.Logger3;

import app.device.FilePathUtil;

import threading.ThreadExecUtil;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingAuto;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingAutoConfirm;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingManual;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingManualConfirm;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingResult;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingSelect;
import com.pw.app.ipcpro.viewholder.VhLensMatching;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.linkage.PwLinkageManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.AutoLinkageCorrectParam;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageInit;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterLensMatching extends AndroidPresenterBase {
    /**
     * Intent extra keys read in initData: an int device id, 0 when absent, and a boolean from-bind
     * flag, false when absent.
     */
    public static final String INTENT_DEVICE_ID = "device_id";
    public static final String INTENT_FROM_BIND = "from_bind";
    private static final String TAG = "PresenterLensMatching";
    VhLensMatching vh;
    VmLensMatching vm;

    /**
     * Does nothing when the fragment manager already holds a fragment with this tag, so repeated
     * requests for the current step do not rebuild it. An unknown tag also leaves the screen
     * unchanged. Only the result step is built without the device id.
     */
    private void setFragment(int devId, String fragTag) {
        Logger3.log("[" + TAG + "]setFragment() tag = [" + fragTag + "]");
        FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(fragTag);
        if (fragment != null) {
            return;
        }
        if (TextUtils.equals(fragTag, "fragment_select")) {
            fragment = FragmentLensMatchingSelect.newInstance(devId);

        } else if (TextUtils.equals(fragTag, "fragment_manual_match")) {
            fragment = FragmentLensMatchingManual.newInstance(devId);

        } else if (TextUtils.equals(fragTag, "fragment_manual_match_confirm")) {
            fragment = FragmentLensMatchingManualConfirm.newInstance(devId);

        } else if (TextUtils.equals(fragTag, "fragment_result")) {
            fragment = FragmentLensMatchingResult.newInstance();

        } else if (TextUtils.equals(fragTag, "fragment_auto_match")) {
            fragment = FragmentLensMatchingAuto.newInstance(devId);

        } else if (TextUtils.equals(fragTag, "fragment_auto_match_confirm")) {
            fragment = FragmentLensMatchingAutoConfirm.newInstance(devId);

        }
        if (fragment == null) {
            return;
        }
        // replace removes whichever step fragment was in vContainer, and no back-stack entry is
        // added. commitAllowingStateLoss lets the switch go through even after the activity state
        // has been saved.
        manager.beginTransaction()
                .replace(R.id.vContainer, fragment, fragTag)
                .commitAllowingStateLoss();
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        boolean isFromBind = false;
        // With no intent or no extra, the id stays 0 and the lookups below run with 0.
        int devId = 0;
        Intent intent = activity.getIntent();
        if (intent != null) {
            devId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
            isFromBind = intent.getBooleanExtra(INTENT_FROM_BIND, false);
        }

        Logger3.log("[" + TAG + "]initData() fromBind=[" + isFromBind + "]");
        vm.setFromBind(isFromBind);

        // The in-memory device repository is tried first, then the DeviceManager data source; the
        // activity closes only when both return null.
        PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(devId);
        if (dev == null) {
            dev = DeviceManager.getDataSource().getDevice(devId);
        }
        if (dev == null) {
            Logger3.log("[" + TAG + "]initData() dev=[" + devId + "] info is null, finish.");
            activity.finish();
            return;
        }
        // After a failed initialize the activity is finished, but this method still returns
        // normally. Each later hook returns early when getDevice gives null.
        if (!vm.initialize(dev)) {
            // 初始化失败
            Logger3.log("[" + TAG + "]initData() dev=[" + devId + "] init failed, finish.");
            activity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifeOwner) {
        super.initDataEvent(lifeOwner);
        // No observers are registered when the device is missing, so none of the step switches
        // below can happen.
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.log("[" + TAG + "]initDataEvent() dev info is null.");
            return;
        }

        // The requested tag is cleared from the LiveData first, then handed to setFragment with
        // the current device id.
        vm.liveDataFragment.observe(lifeOwner, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String tag) {
                Logger3.log("[" + TAG + "]liveDataFragment observe [" + tag + "]");
                vm.liveDataFragment.clear();
                setFragment(vm.getDeviceId(), tag);
            }
        });

        vm.observeCameraInitPercent(lifeOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer percent) {
                // Values below 100 are ignored. At 100 the flow moves to the manual confirmation
                // step if initialization is complete; otherwise it records the matching as
                // finished with false.
                if (percent < 100) {
                    return;
                }
                if (vm.isInitComplete()) {
                    setFragment(vm.getDeviceId(), "fragment_manual_match_confirm");

                } else {
                    vm.setLensMatchingFinished(false);
                }
            }
        });

        vm.liveDataLensMatchingFinished.observe(lifeOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // Any delivered value, true or false, switches to the result step.
                setFragment(vm.getDeviceId(), "fragment_result");
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.log("[" + TAG + "]initViewEvent() dev info is null.");
            return;
        }

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.log("[" + TAG + "]onAfterInit() dev info is null.");
            return;
        }
        // The dialog covers the background setup. It is closed after the fragment switch has been
        // posted to the UI thread, not necessarily after that switch has run.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("RequestCorrectParam", new Runnable() {
            @Override
            public void run() {
                Logger3.log("[" + TAG + "]RequestCorrectParam thread run.");
                // The device is cast to PwDevice for getPixels and the gun-ball support checks
                // below.
                PwDevice dev = (PwDevice) vm.getDevice();
                final int deviceId = vm.getDeviceId();
                String libDir = FilePathUtil.getLinkageDeviceDir(vm.getApplication(),
                        AppClient.getInstance().getUserServerName(), deviceId);
                ParamLinkageInit param = new ParamLinkageInit();
                param.setDeviceId(deviceId);
                param.setFileDirPath(libDir);
                param.setPixels(dev.getPixels());
                // The product type is 2 when unit gun-ball is supported, 1 for mono gun-ball, and
                // 0 otherwise. The unit check comes first, so a device reporting both gets 2.
                if (dev.isSupportUnitGunBall()) {
                    param.setProductType(2);
                } else if (dev.isSupportMonoGunBall()) {
                    param.setProductType(1);
                } else {
                    param.setProductType(0);
                }
                // The engine is created with the per-user, per-device directory before the
                // correction parameters are requested and stored. Auto-linkage support is queried
                // only after they are stored.
                PwLinkageManager.getInstance().createEngine(param);
                AutoLinkageCorrectParam correctParam = vm.requestGetAutoLinkageCorrectParam();
                vm.setAutoLinkageCorrectParam(correctParam);
                final boolean support = vm.isSupportAutoLinkage();
                Logger3.log("[" + TAG + "]RequestCorrectParam SupportAutoLinkage=[" + support + "]");
                // setFragment uses the fragment manager, so the switch is posted to the UI thread.
                // deviceId and support are final locals captured by the inner Runnable.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (support) {
                            setFragment(deviceId, "fragment_select");
                        } else {
                            setFragment(deviceId, "fragment_manual_match");
                        }
                    }
                });
                DialogProgressModal.getInstance().postClose();
                Logger3.log("[" + TAG + "]RequestCorrectParam thread exit.");
            }
        });
    }
}
