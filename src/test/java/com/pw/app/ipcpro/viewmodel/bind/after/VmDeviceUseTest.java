/*
 * Saves an outdoor use choice for one camera through VmDeviceUse and reads it back with a fresh
 * view model for the same id and MAC. It also checks that a camera with nothing saved reports
 * false on read. open builds a view model around a bare PwDevice and its indoor and outdoor lists,
 * and await polls a LiveData result.
 */
package com.pw.app.ipcpro.viewmodel.bind.after;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a camera is used for is saved to the gateway and restored from it. */
@RunWith(RobolectricTestRunner.class)
public class VmDeviceUseTest {

    @Test
    public void outdoorUseIsSavedAndRestoredAndAnUnsetCameraCountsAsIndoor() throws Exception {
        VmDeviceUse vm = open(902, "AC:09:02");
        // Selects the second outdoor option before saving.
        vm.getOutdoorDataList().get(1).setSelected(true);
        vm.setDeviceUseSettingData(true);
        assertTrue(await(vm.liveDataNetSetDataResult));

        // A new view model for the same id and MAC, so the selection can only come back from the
        // saved data.
        VmDeviceUse again = open(902, "AC:09:02");
        again.getDeviceUseSettingData();
        assertTrue("outdoor", await(again.liveDataNetGetDataResult));
        // The restored option keeps code 2002 and is the only one selected.
        assertEquals(2002, again.getOutdoorDataList().get(1).getCode());
        assertTrue(again.getOutdoorDataList().get(1).isSelected());
        assertFalse(again.getOutdoorDataList().get(0).isSelected());

        // Another id and MAC with nothing saved; its read result is false.
        VmDeviceUse unset = open(903, "AC:09:03");
        unset.getDeviceUseSettingData();
        assertFalse(await(unset.liveDataNetGetDataResult));
    }

    /**
     * initData receives 0 as its second argument, as given; the indoor and outdoor lists must be
     * built before any option is selected or read.
     */
    private static VmDeviceUse open(int deviceId, String mac) {
        PwDevice camera = new PwDevice();
        camera.setDeviceId(deviceId);
        camera.setMac(mac);
        VmDeviceUse vm = new VmDeviceUse(RuntimeEnvironment.getApplication());
        vm.initData(camera, 0);
        vm.initIndoorOutdoorDataList();
        return vm;
    }

    /**
     * Waits at most 100 rounds of 100 ms, 10 s in all. A result still null after that is unboxed
     * on return and throws NullPointerException.
     */
    private static boolean await(LiveData<Boolean> result) throws InterruptedException {
        for (int i = 0; i < 100 && result.getValue() == null; i++) {
            Thread.sleep(100);
        }
        return result.getValue();
    }
}
