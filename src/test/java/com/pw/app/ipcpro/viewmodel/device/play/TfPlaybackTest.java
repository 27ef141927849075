package com.pw.app.ipcpro.viewmodel.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * C1: the user picks a moment on the SD-card timeline; playback moves to the nearest recording of
 * that day and plays it, and a day without recordings plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TfPlaybackTest {

    @Test
    public void aPickedMomentPlaysTheNearestRecording() throws Exception {
        PwNativeApi.nXmSysSetCallback(PwSdk.getCbNative());
        int deviceId = SdkCamera.bindOne();
        PwDevice device = new PwDevice();
        device.setDeviceId(deviceId);
        device.setMac("A1B2C3D4E5F6");
        device.setLensNum(1);
        DeviceManager.getDataSource().setPwDevice(deviceId, device);
        PwPlayManager.getInstance().init();
        VmTfPlayback vm = new VmTfPlayback(RuntimeEnvironment.getApplication());
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        long picked = Math.max(dayStart.getTimeInMillis(), System.currentTimeMillis() - 30 * 60_000L);
        vm.initData(device, picked);

        assertEquals("nothing recorded that day", 0, vm.changeTime2(picked));
        assertFalse(PwPlayManager.getInstance().isStarted(deviceId));

        // the camera records a clip on its card now
        long recorded = System.currentTimeMillis();
        PwNativeApi.nStartRecord(new ParamRecord(deviceId, 0));

        assertEquals(1, vm.changeTime2(picked));
        assertEquals(recorded / 60_000, vm.getTime() / 60_000);
        // the card's stream reports ready through the SDK's events
        int state = 0;
        for (int i = 0; i < 100 && state != 4; i++) {
            Thread.sleep(20);
            state = PwPlayManager.getInstance().getStreamState(deviceId).getState();
        }
        assertEquals(4, state);
        vm.stopPlay();
    }
}
