package com.pw.app.ipcpro.viewmodel.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.shadows.ShadowPwNativeApi;

/** The user taps the speaker in the live view; the camera's sound goes off and stays off next time. */
@RunWith(RobolectricTestRunner.class)
public class CameraSoundTest {

    @Test
    public void mutingIsAppliedAndRemembered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int deviceId = SdkCamera.bindOne();
        PwDevice device = new PwDevice(); // as the device list leaves it
        device.setDeviceId(deviceId);
        DataRepoDevice.getInstance().setDeviceList(Collections.<PwDeviceBase>singletonList(device));
        VmPlay vm = new VmPlay(app);
        vm.initData(deviceId, false);

        vm.setCameraAudioEnabled(false);
        assertEquals(Boolean.FALSE, awaitSound(deviceId, Boolean.FALSE));
        // the live view reads this when the camera is opened again
        assertFalse(BizSpConfig.getDevAudioEnabled(app, deviceId));
    }

    private static Boolean awaitSound(int deviceId, Boolean expected) throws InterruptedException {
        Boolean sound = null;
        for (int i = 0; i < 100 && !expected.equals(sound); i++) {
            Thread.sleep(20);
            sound = ShadowPwNativeApi.soundOn(deviceId);
        }
        return sound;
    }
}
