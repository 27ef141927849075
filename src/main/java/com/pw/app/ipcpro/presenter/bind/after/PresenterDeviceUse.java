/*
 * Hosts the after-bind device-use flow: it reads the device id and style from the launching
 * intent, finds the device and hands both to VmDeviceUse. The steps posted to liveDataStep then
 * drive navigation. Step 0 finishes the activity, 1 shows the use-settings fragment and 2 shows
 * the set-name fragment in vContainer. vm and vh are not created here and must be set before
 * initData runs.
 */
package com.pw.app.ipcpro.presenter.bind.after;

import app.log2.Logger3;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.bind.after.FragmentDeviceSetName;
import com.pw.app.ipcpro.component.bind.after.FragmentDeviceUseSettings;
import com.pw.app.ipcpro.viewholder.VhDeviceUse;
import com.pw.app.ipcpro.viewmodel.bind.after.VmDeviceUse;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterDeviceUse extends AndroidPresenterBase {
    private static final String TAG = "PresenterDeviceUse";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_STYLE = "style";
    VhDeviceUse vh;
    VmDeviceUse vm;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        Intent intent = mFragmentActivity.getIntent();
        // Missing extras fall back to 0 for both the device id and the style.
        int devId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        int style = intent.getIntExtra(KEY_STYLE, 0);
        // The device repository cache is checked first and the DeviceManager data source only on a
        // miss; the result may still be null, and vm.initData decides whether that is acceptable.
        PwDeviceBase pwDeviceBase = DataRepoDevice.getInstance().getDevice(devId);
        if (pwDeviceBase == null) {
            pwDeviceBase = DeviceManager.getDataSource().getDevice(devId);
        }
        boolean init = vm.initData(pwDeviceBase, style);
        // If the view model rejects the device or style, the activity closes instead of showing an
        // empty flow.
        if(!init){
            Logger3.debug("[PresenterDeviceUse]initData() fail, activity finish.");
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.liveDataStep.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                Logger3.debug("[PresenterDeviceUse]liveDataStep() observe = [" + integer + "]");
                vm.liveDataStep.clear();
                // Step values other than 0, 1 and 2 are ignored, leaving the current fragment in
                // place.
                switch (integer) {
                    case 0:
                        //finish
                        mFragmentActivity.finish();
                        break;
                    case 1:
                        //使用设置
                        FragmentDeviceUseSettings fragment = FragmentDeviceUseSettings.newInstance();
                        // replace without addToBackStack means the back key does not return to the
                        // previous step's fragment; going back is done by posting a step.
                        mFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.vContainer, fragment, "FragmentDeviceUseSettings")
                                .commit();
                        break;
                    case 2:
                        //设备名称
                        FragmentDeviceSetName newInstance = FragmentDeviceSetName.newInstance();
                        mFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.vContainer, newInstance, "FragmentDeviceSetName")
                                .commit();
                        break;
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // A null device is only logged here; closing the activity for it depends on initData.
        if (vm.getPwDevice() == null) {
            Logger3.debug("[PresenterDeviceUse]onAfterInit() dev info is null.");
        }
    }


}
