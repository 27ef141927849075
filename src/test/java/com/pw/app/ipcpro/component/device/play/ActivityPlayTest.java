package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** D5, A1: the user taps a camera in the device list; the live view opens and its stream comes up. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlayTest {

    @Test
    public void tappingACameraOpensItsLiveStream() throws Exception {
        PwNativeApi.nXmSysSetCallback(PwSdk.getCbNative());
        int deviceId = SdkCamera.bindOne();
        PwDevice device = new PwDevice();
        device.setDeviceId(deviceId);
        device.setMac("A1B2C3D4E5F6");
        device.setLensNum(1);
        // as the cloud's device list reports it: online, on the server the account is logged in at
        device.setOnline(true);
        device.setLoginServerCode("sh");
        device.setFetchLoginServerCode("sh");
        DeviceManager.getDataSource().setPwDevice(deviceId, device);
        DataRepoDevice.getInstance().setDeviceList(Collections.<PwDeviceBase>singletonList(device));
        PwPlayManager.getInstance().init();

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityPlay.start(list, deviceId, false);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<ActivityPlay> play = Robolectric.buildActivity(ActivityPlay.class, intent).setup();

        int state = 0;
        for (int i = 0; i < 100 && state != 4; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            state = PwPlayManager.getInstance().getStreamState(deviceId).getState();
        }
        assertEquals(4, state);
        play.pause().stop().destroy();
        SdkCamera.settle(); // the page's background requests end here, not in the next test
    }
}
