/*
 * Checks that the working statistics page counts a battery camera's alarms. Pairing state is set
 * for a camera of that kind, the test signs in, and two detections are reported two minutes apart.
 * The page then opens without extras, and the rows are read from the presenter's dynamic view
 * holder.
 */
package com.pw.app.ipcpro.presenter.device.setting.workingStatistic;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.workingStatistic.ActivityDeviceStatistic;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.shadows.ShadowPwNativeApi;

/** The working statistics page (device info → work params) shows the battery camera's alarms since it joined. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatisticTest {

    /**
     * Each test signs in through signInAndLoad, so it is signed out here.
     */
    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void thePageShowsTheCamerasAlarms() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "wirenet", 0, "IP8500105");
        int deviceId = SdkCamera.signInAndLoad();
        // The two detections happen two minutes before now and at now, and the page must count
        // both.
        ShadowPwNativeApi.cameraDetects(deviceId, System.currentTimeMillis() - 120_000L, 0x01);
        ShadowPwNativeApi.cameraDetects(deviceId, System.currentTimeMillis(), 0x01);

        // as the device info page opens it, for the settings' camera
        ActivityDeviceStatistic page = Robolectric.buildActivity(ActivityDeviceStatistic.class).setup().get();
        SdkCamera.settle();

        // The presenter is private, so reflection reaches the view holder that holds the statistic
        // rows.
        Field field = ActivityDeviceStatistic.class.getDeclaredField("presenter");
        field.setAccessible(true);
        PresenterDeviceStatistic.VH rows = ((PresenterDeviceStatistic) field.get(page)).vhDynamic;
        assertEquals("2", ((TextView) rows.getView(rows.idItemAlertTimes).findViewById(R.id.vContent)).getText().toString());
        // The alert duration row shows the seconds with an "S" suffix, as the presenter formats
        // it.
        assertEquals("20S", ((TextView) rows.getView(rows.idItemAlertSeconds).findViewById(R.id.vContent)).getText().toString());
    }
}
