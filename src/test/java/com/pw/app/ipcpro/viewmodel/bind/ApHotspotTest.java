/*
 * Checks the bind view model's device-info poller against a camera that ShadowPwNativeApi puts
 * into pairing mode. The poll helper resets the pairing camera and, when asked, marks the phone as
 * joined to a camera's hotspot. It then starts VmBind's device-type polling and waits up to about
 * three seconds for liveDataApGetDeviceInfo. Finally it stops polling and returns the value held,
 * or null. The tests cover the default camera's hotspot, no hotspot, a second camera's hotspot,
 * and a camera already bound to an account.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pw.app.ipcpro.component.bind.PhoneWifi;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.storage.MmkvUtil;
import com.pw.sdk.android.storage.G1Storage;
import stubs.shadows.ShadowPwNativeApi;

/** With the phone on the camera's hotspot, the poller reads the camera's info from it (of the camera whose hotspot it joined; a camera that joined an account has left pairing). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApHotspotTest {

    private PwDeviceConnectResp poll(boolean onHotspot) throws Exception {
        // Maps true to the default camera's MAC and false to null, meaning the phone is on no
        // hotspot.
        return poll(onHotspot ? "A1B2C3D4E5F6" : null);
    }

    /** Polls with the phone on the hotspot of the camera with this MAC (null: on none). */
    private PwDeviceConnectResp poll(String hotspotOf) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is initialised on every call, before the view model is created.
        MmkvUtil.init(app);
        G1Storage.getInstance().setContext(app);
        // Always prepares the A1B2C3D4E5F6 camera; tests that need another camera reset it
        // themselves before calling poll.
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0);
        if (hotspotOf != null) {
            PhoneWifi.onHotspotOf(hotspotOf);
        }
        VmBind vm = new VmBind(app);
        vm.startGetDeviceType();
        // Waits at most 30 rounds of 100 ms, about 3 s. Each round idles the main looper so posted
        // LiveData updates land, and the loop stops early once a value appears.
        for (int i = 0; i < 30 && vm.liveDataApGetDeviceInfo.getValue() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Stops polling before returning, so the poller does not keep running after the helper is
        // done.
        vm.stopGetDeviceType();
        return vm.liveDataApGetDeviceInfo.getValue();
    }

    @Test
    public void theCameraOnTheHotspotAnswersWithItsMac() throws Exception {
        PwDeviceConnectResp resp = poll(true);
        assertEquals(0, resp.getResultCode());
        // The response body is cast to PwBindApDevice, and its MAC must be the hotspot's camera.
        assertEquals("A1B2C3D4E5F6", ((PwBindApDevice) resp.getResponse()).getMacId());
    }

    @Test
    public void offTheHotspotNothingIsReported() throws Exception {
        assertNull(poll(false));
    }

    @Test
    public void theCameraOfTheJoinedHotspotAnswers() throws Exception {
        // Registers the F7 camera; the poll then prepares F6 as well, and the answer must come
        // from F7, whose hotspot the phone joined.
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F7", "Q7", "ap", 0);
        PwDeviceConnectResp resp = poll("A1B2C3D4E5F7");
        assertEquals("A1B2C3D4E5F7", ((PwBindApDevice) resp.getResponse()).getMacId());
    }

    @Test
    public void aCameraThatJoinedAnAccountLeavesPairing() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F7", "Q7", "ap", 0);
        // Binds a camera through SdkCamera, then binds the F7 camera to the account with
        // nBindDeviceAccount; afterwards the poll over F7's hotspot yields null.
        SdkCamera.bindOne();
        ParamBind joined = new ParamBind();
        joined.deviceMac = "A1B2C3D4E5F7";
        PwNativeApi.nBindDeviceAccount(joined);
        assertNull(poll("A1B2C3D4E5F7"));
    }
}
