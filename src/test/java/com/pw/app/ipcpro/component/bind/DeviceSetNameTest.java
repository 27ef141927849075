/*
 * Binds the stub camera to the signed-in account through the native API and reloads the device
 * repository. It builds VmDeviceUse for that device, renames it and checks that the reloaded
 * device list reports the new name.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pw.app.ipcpro.viewmodel.bind.after.VmDeviceUse;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The name given to the new camera is saved on the camera. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetNameTest {

    @After
    public void signOut() throws InterruptedException {
        SignedIn.out();
    }

    /**
     * liveDataSetName is cleared to null first, so the poll waits for this call's result and not
     * an earlier one. It tries at most 50 times, 50 ms apart (2.5 s). If no result arrives it
     * returns null, and assertTrue then fails on unboxing.
     */
    private static Boolean name(VmDeviceUse vm, String name) throws InterruptedException {
        vm.liveDataSetName.setValue(null);
        vm.setDeviceName(RuntimeEnvironment.getApplication(), name);
        for (int i = 0; i < 50 && vm.liveDataSetName.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return vm.liveDataSetName.getValue();
    }

    @Test
    public void theNameIsWrittenToTheCamera() throws Exception {
        SignedIn.owner();
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F6";
        PwNativeApi.nBindDeviceAccount(bind);
        // Reloads the repository so the newly bound camera is in its list before VmDeviceUse is
        // built from it.
        DataRepoDevice.getInstance().getDevicesSync(true, "test");
        Application app = RuntimeEnvironment.getApplication();
        VmDeviceUse vm = new VmDeviceUse(app);
        assertTrue(vm.initData(DataRepoDevice.getInstance().getDevice(5000), 0));

        assertTrue(name(vm, "Garden"));
        // Syncs again before reading, so the name checked is the one the repository reloads after
        // the write.
        DataRepoDevice.getInstance().getDevicesSync(true, "test");
        assertEquals("Garden", DataRepoDevice.getInstance().getDevice(5000).getDeviceName());
    }
}
