/*
 * Checks the work mode setting from the device settings page: a tap on its bar starts the work
 * mode page, and a tap on the first row of that list asks the camera to switch. Both tests go
 * through pickFirstMode, which follows the same route a user takes. The mode is then read back
 * from the SDK. The camera's mode before the change is 2, as the offline test shows, and the first
 * row sets 3.
 */
package com.pw.app.ipcpro.presenter.device.setting.workmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.workmode.ActivityWorkMode;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.shadows.ShadowPwNativeApi;

/** On the work mode page (settings → work mode) the user picks the first mode; the camera runs it. A camera out of reach keeps its mode. */
@RunWith(RobolectricTestRunner.class)
public class WorkModeTest {

    /**
     * signInAndLoad in each test leaves a session, so every test is signed out afterwards.
     */
    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theFirstModeIsSet() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        pickFirstMode(deviceId);

        // The first row of the list stands for mode 3, which differs from the starting mode 2.
        assertEquals(3, PwSdk.PwModuleDevice.getDevWorkMode(deviceId).getWorkMode());
    }

    @Test
    public void aCameraOutOfReachKeepsItsMode() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // The camera is taken offline before the pick and brought back before the read, so the
        // read shows the mode the camera really kept.
        ShadowPwNativeApi.cameraOnline(deviceId, false);
        pickFirstMode(deviceId);
        ShadowPwNativeApi.cameraOnline(deviceId, true);

        assertEquals(2, PwSdk.PwModuleDevice.getDevWorkMode(deviceId).getWorkMode());
    }

    private static ActivityWorkMode pickFirstMode(int deviceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarWorkMode)).getBarRootLayout().performClick();
        // The settings page starts the work mode page itself, and its started intent is reused so
        // the new page gets the same extras.
        intent = shadowOf(settings).getNextStartedActivity();
        ActivityWorkMode page = Robolectric.buildActivity(ActivityWorkMode.class, intent).setup().get();
        SdkCamera.settle();
        RecyclerView list = page.findViewById(R.id.vList);
        // Only the first row is tapped; the list must already be laid out, which the settle before
        // it makes sure of.
        list.getChildAt(0).performClick();
        SdkCamera.settle();
        return page;
    }
}
