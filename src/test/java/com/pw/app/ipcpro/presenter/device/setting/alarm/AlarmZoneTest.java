/*
 * Drives the detection-zone flow end to end. A gun-ball camera is reset for pairing, signed in and
 * loaded, and the device settings page is built for its id. The test then clicks the alarm bar and
 * the detection-zone bar and captures the Intent that the second click started. That one Intent
 * builds the zone page twice: first to add and save a zone and read the kept zones back through
 * PwNativeApi, then, after the first page is destroyed, to check that the saved zone is drawn
 * again.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.widget.CustomAlarmZoneView;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.AlarmZoneListPack;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.shadows.ShadowPwNativeApi;

/**
 * From the alarm page of a gun-ball camera the user opens the detection zone page, which plays the camera's
 * picture; the user adds a zone and saves it: the camera keeps it in its picture's coordinates, and the page opened
 * again draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmZoneTest {
    /**
     * Runs after every test, passed or failed, so the sign-in made by signInAndLoad does not carry
     * into the next test.
     */
    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land-xxhdpi") // a phone held sideways, as the page asks
    public void theUserDrawsADetectionZone() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, "IP2I0080A"); // a gun-ball camera
        // The play manager is set up before sign-in because the zone page plays the camera's
        // picture.
        PwPlayManager.getInstance().init();
        int deviceId = SdkCamera.signInAndLoad();
        SdkCamera.settle(); // the list shows the camera, which came in on line: its connect checks read its firmware
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                        .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId)).setup().get();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarAlarm)).getBarRootLayout().performClick();
        SdkCamera.settle();
        OptionBarView zoneBar = settings.findViewById(R.id.vBarDetectZone);
        // Asserted before the click so a hidden bar fails here. Otherwise getNextStartedActivity
        // would return null and the failure would show up further down.
        assertTrue(zoneBar.isBarVisible());
        zoneBar.getBarRootLayout().performClick();
        // This Intent is kept and reused for the second page, so the reopened page gets the same
        // extras as the first.
        Intent open = shadowOf(settings).getNextStartedActivity();

        // The controller is kept, not just the activity, so the first page can be paused, stopped
        // and destroyed before the second is built.
        ActivityController<ActivityAlarmZoneSetting> first = Robolectric.buildActivity(ActivityAlarmZoneSetting.class, open).setup();
        ActivityAlarmZoneSetting page = first.get();
        // The lambda idles the main looper on each check, so posted UI work runs between checks.
        // The test fails if UiWait.until returns false.
        assertTrue(UiWait.until(() -> {
            ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.vAlarmZoneAdd).isShown();
        }));
        // Add is clicked before Define; the kept list read below must then hold an enabled
        // six-point zone.
        page.findViewById(R.id.vAlarmZoneAdd).performClick();
        page.findViewById(R.id.vAlarmZoneDefine).performClick();
        SdkCamera.settle();

        // Reads what the camera stored for this device id, not what the page shows.
        List<PwModAlarmZone> kept = ((AlarmZoneListPack) PwNativeApi.nGetAlarmZone(deviceId).getResponseObject0()).getDataList();
        // Two entries are kept although one zone was drawn; the second one is checked below as
        // disabled.
        assertEquals(2, kept.size());
        assertTrue(kept.get(0).isEnable());
        assertEquals(6, kept.get(0).getPoints().length);
        for (PointF point : kept.get(0).getPoints()) {
            // The bounds are strict, so a point at 0 or exactly on 1920 or 1080 fails this check.
            // For example, x = 1920 does not pass.
            assertTrue(point.x > 0 && point.x < 1920 && point.y > 0 && point.y < 1080);
        }
        assertFalse(kept.get(1).isEnable()); // the second zone is not drawn
        // The first page is ended so the second page can only draw the zone from what the camera
        // kept.
        first.pause().stop().destroy();

        ActivityAlarmZoneSetting again = Robolectric.buildActivity(ActivityAlarmZoneSetting.class, open).setup().get();
        assertTrue(UiWait.until(() -> {
            ShadowLooper.idleMainLooper();
            // Both conditions must hold in the same check: the zone view has zones, and the Edit
            // control is shown.
            return ((CustomAlarmZoneView) again.findViewById(R.id.vAlarmZone)).hasZones()
                    && again.findViewById(R.id.vAlarmZoneEdit).isShown();
        }));
    }
}
