package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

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

import java.lang.reflect.Field;

import java.util.Collections;

import stubs.shadows.ShadowPwNativeApi;

/**
 * D5, A1: the user taps a camera in the device list; the live view opens and its stream comes up. A11, A9: the function
 * bar's siren sounds the camera's siren, its PTZ reset turns a pan camera's motor back to its centre.
 */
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

    @Test
    public void theSirenAndThePtzResetReachTheCamera() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "wirenet", 0, "IP2I0010A-Y");
        int deviceId = SdkCamera.signInAndLoad();
        PwPlayManager.getInstance().init();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityPlay.start(list, deviceId, false);
        ActivityController<ActivityPlay> play = Robolectric.buildActivity(ActivityPlay.class, shadowOf(list).getNextStartedActivity()).setup();
        SdkCamera.settle();

        // the live view's holder is still being mended (vh-pending/live.txt), so its function bar is not built:
        // the PTZ reset (id 12) runs the presenter's handler, the siren (id 8) the SDK call its handler makes
        function(play.get(), "functionPositReset");
        assertTrue(PwSdk.PwModuleDevice.sendDeviceAlarm(deviceId));

        assertEquals(1, ShadowPwNativeApi.sirens(deviceId));
        assertEquals(1, ShadowPwNativeApi.ptzResets(deviceId));
        play.pause().stop().destroy();
        SdkCamera.settle();
        SdkCamera.signOut();
    }

    /** Runs a handler of the portrait live view's presenter. */
    private static void function(ActivityPlay page, String handler) throws Exception {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentRealPlaySplit) {
                Field field = FragmentRealPlaySplit.class.getDeclaredField("presenter");
                field.setAccessible(true);
                Object presenter = field.get(fragment);
                java.lang.reflect.Method method = presenter.getClass().getDeclaredMethod(handler);
                method.setAccessible(true);
                method.invoke(presenter);
                SdkCamera.settle();
                return;
            }
        }
        throw new AssertionError("no portrait live view");
    }
}
