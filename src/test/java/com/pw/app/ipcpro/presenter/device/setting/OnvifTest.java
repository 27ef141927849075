/*
 * Opens the ONVIF activity without extras and reaches its private presenter by reflection. Through
 * the presenter's view holder it clicks the switch, then checks both the native ONVIF state and
 * the view model's value. The out-of-reach test flips the simulated camera's online flag between
 * two clicks.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import static org.junit.Assert.assertEquals;

import com.pw.app.ipcpro.component.device.setting.ActivityOnvif;
import com.pw.app.ipcpro.viewholder.VhOnvif;
import com.pw.app.ipcpro.viewmodel.device.setting.VmOnvif;
import com.pw.sdk.api.PwNativeApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.shadows.ShadowPwNativeApi;

/** On the ONVIF page the user turns ONVIF on; the camera reads it back. A camera out of reach keeps it on and the switch snaps back; in reach again, the switch turns it off. */
@RunWith(RobolectricTestRunner.class)
public class OnvifTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void onvifIsTurnedOn() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PresenterOnvif page = openOnvif();
        page.vh.vSwitch.performClick();
        SdkCamera.settle();

        // The native state and the view model must agree: 1 natively and true in the model after
        // the switch is turned on.
        assertEquals(1, PwNativeApi.nGetOnvifState(deviceId));
        assertEquals(true, page.vm.onvifEnable.getValue());
    }

    @Test
    public void aCameraOutOfReachKeepsItOn() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // ONVIF is set on directly, so the first click asks to turn it off.
        PwNativeApi.nSetOnvifState(deviceId, true);
        PresenterOnvif page = openOnvif();
        // The camera goes out of reach after the page has loaded, so the page shows ONVIF on and
        // the off request meets an unreachable camera.
        ShadowPwNativeApi.cameraOnline(deviceId, false);
        page.vh.vSwitch.performClick();
        SdkCamera.settle();
        assertEquals(1, PwNativeApi.nGetOnvifState(deviceId));
        assertEquals(true, page.vm.onvifEnable.getValue());

        ShadowPwNativeApi.cameraOnline(deviceId, true);
        page.vh.vSwitch.performClick();
        SdkCamera.settle();
        assertEquals(0, PwNativeApi.nGetOnvifState(deviceId));
        assertEquals(false, page.vm.onvifEnable.getValue());
    }

    private static PresenterOnvif openOnvif() throws Exception {
        ActivityOnvif activity = Robolectric.buildActivity(ActivityOnvif.class).setup().get();
        SdkCamera.settle();
        // The presenter is a private field found by its name, so renaming the field breaks this
        // lookup at run time, not at compile time.
        Field field = ActivityOnvif.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return (PresenterOnvif) field.get(activity);
    }
}
