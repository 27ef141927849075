/*
 * Hosts the device-use flow after binding. It reads the device id and style from the launching
 * intent, looks up the PwDevice (cache first, then the device data source) and hands both to
 * VmDeviceUse; if that initialisation fails, the activity finishes. Afterwards it routes steps:
 * each value posted to liveDataStep finishes the activity (0) or replaces the fragment in
 * vContainer with the settings step (1) or the naming step (2).
 */
package com.pw.app.ipcpro.presenter.bind2.after;

import app.log2.AppLog;

import DeviceRepoAccess.DeviceCacheManager;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.bind2.after.FragmentDeviceSetName;
import com.pw.app.ipcpro.component.bind2.after.FragmentDeviceUseSettings;
import com.pw.app.ipcpro.viewholder.VhDeviceUse;
import com.pw.app.ipcpro.viewmodel.bind2.after.VmDeviceUse;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterDeviceUse extends PresenterAndroidBase {
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_STYLE = "style";
    private static final String TAG = "PresenterDeviceUse";
    VhDeviceUse vh;
    VmDeviceUse vm;

    @Override
    public void initData(FragmentActivity vFragmentActivity) {
        super.initData(vFragmentActivity);

        Intent intent = mFragmentActivity.getIntent();
        // Missing extras default to 0 for both the device id and the style.
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        int style = intent.getIntExtra(KEY_STYLE, 0);

        // The data source is queried only on a cache miss. If both lookups miss, null is passed on
        // and vm.initData decides the outcome.
        PwDevice pwDevice = DeviceCacheManager.getInstance().getDevice(deviceId);
        if (null == pwDevice) {
            pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
        }
        // vm must already be set when this runs; a false result ends the activity before any step
        // is shown.
        if (!vm.initData(pwDevice, style)) {
            AppLog.log("[PresenterDeviceUse]initData() fail, activity finish.");
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.liveDataStep.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer step) {
                AppLog.log("[PresenterDeviceUse]liveDataStep() observe = [" + step + "]");
                // The stored step is cleared as soon as it is read; the local step value still
                // drives the switch below.
                vm.liveDataStep.clear();
                switch (step) {
                    case 0: {
                        mFragmentActivity.finish();
                        break;
                    }
                    case 1: {
                        final FragmentDeviceUseSettings deviceUseSettings = FragmentDeviceUseSettings.newInstance();
                        // replace keeps a single step fragment in vContainer, and no back-stack
                        // entry is added, so moving between steps goes only through liveDataStep.
                        mFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.vContainer, deviceUseSettings, "FragmentDeviceUseSettings")
                                .commit();
                        break;
                    }
                    case 2: {
                        final FragmentDeviceSetName deviceSetName = FragmentDeviceSetName.newInstance();
                        mFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.vContainer, deviceSetName, "FragmentDeviceSetName")
                                .commit();
                        break;
                    }
                    // Step values other than 0, 1 and 2 are ignored.
                    default: {
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // A missing device is only logged here; the activity is not finished.
        if (null == vm.getPwDevice()) {
            AppLog.log("[PresenterDeviceUse]onAfterInit() dev info is null.");
        }
    }
}
