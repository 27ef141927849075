package com.pw.app.ipcpro.viewmodel.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * D1: a cloud alarm clip picked in the list plays from the cloud; D2: the days the calendar offers
 * follow the plan's loop days, and today is always offered.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoListTest {
    private static final long DAY = 24 * 3600_000L;

    @Test
    public void aPickedClipPlaysFromTheCloud() throws Exception {
        PwNativeApi.nXmSysSetCallback(PwSdk.getCbNative());
        int deviceId = SdkCamera.bindOne();
        PwDevice device = new PwDevice();
        device.setDeviceId(deviceId);
        device.setMac("A1B2C3D4E5F6");
        device.setLensNum(1);
        DeviceManager.getDataSource().setPwDevice(deviceId, device);
        PwPlayManager.getInstance().init();
        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        vm.initData(device, System.currentTimeMillis() - 600_000L);

        vm.changePlaybackTime(System.currentTimeMillis() - 300_000L, "test");

        int state = 0;
        for (int i = 0; i < 100 && state != 4; i++) {
            Thread.sleep(20);
            state = PwPlayManager.getInstance().getStreamState(deviceId).getState();
        }
        assertEquals(4, state);
        assertTrue(vm.isInPlaying());
        vm.stopPlay();
        assertFalse(vm.isInPlaying());
    }

    @Test
    public void theCalendarOffersThePlansLoopDays() throws Exception {
        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        assertTrue("today, even without a plan", vm.isValidDay(null, now));
        assertFalse(vm.isValidDay(null, now - 2 * DAY));

        CloudOrderInfo sevenDays = new CloudOrderInfo();
        Field loop = CloudOrderInfo.class.getDeclaredField("orderLoopDay");
        loop.setAccessible(true);
        loop.setInt(sevenDays, 7);
        assertTrue(vm.isValidDay(sevenDays, now - 6 * DAY));
        assertFalse(vm.isValidDay(sevenDays, now - 8 * DAY));
    }
}
