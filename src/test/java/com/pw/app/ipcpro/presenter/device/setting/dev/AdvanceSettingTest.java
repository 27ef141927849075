/*
 * Each test signs in, builds ActivityDevSetting for the loaded device, opens the advanced-settings
 * bar and works a time-zone or language control, running SdkCamera.settle after every step.
 * Results are read both from the camera through PwNativeApi and from the zone bar's sub-state
 * text. syncTimeZone is the shared path for the two sync tests and changes the JVM default time
 * zone. For that reason phoneZone records the default at construction, and the After method puts
 * it back. Tests that need a known starting zone preset it with nSetTimeZoneNo before the page is
 * built.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.langtimezone.DialogLangSelect;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import stubs.shadows.ShadowPwNativeApi;

/** In the advanced settings the user syncs the camera's time zone with the phone's (GMT+08:00, zone 13); the camera reads it back and the page shows it. A camera out of reach keeps its zone and the failure is told. The user can also pick a zone from the time-zone list. A new camera shows its factory zone (GMT+00:00). */
@RunWith(RobolectricTestRunner.class)
public class AdvanceSettingTest {
    /**
     * JUnit creates a new instance for each test method, so this holds the zone in force before
     * syncTimeZone changes it.
     */
    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void signOut() {
        // Restoring the default keeps Asia/Shanghai from leaking into later tests running in the
        // same JVM.
        TimeZone.setDefault(phoneZone);
        SdkCamera.signOut();
    }

    @Test
    public void theCameraTakesThePhonesTimeZone() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting page = syncTimeZone(deviceId);

        // Checks the camera's own number first. It then compares the page text with the name the
        // SDK gives for that device's zone, so the camera and the page must agree.
        assertEquals(13, PwNativeApi.nGetTimeZone(deviceId));
        assertEquals(PwSdk.PwModuleDevice.getTimeZone(deviceId).getTimeName(),
                ((OptionBarView) page.findViewById(R.id.vBarDevTmeZone)).getBarSubStateTextView().getText().toString());
    }

    @Test
    public void aCameraOutOfReachKeepsItsZone() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // Preset to 14, not the 13 a sync would give, so reading 14 afterwards proves the sync did
        // not change the camera.
        PwNativeApi.nSetTimeZoneNo(deviceId, 14);
        // Taken off line before the page is built, so the sync click meets an unreachable camera.
        ShadowPwNativeApi.cameraOnline(deviceId, false);
        syncTimeZone(deviceId);

        assertEquals(14, PwNativeApi.nGetTimeZone(deviceId));
        // The toast uses a custom view, so its text is read from that view's vText child.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_failed_timezone_sync), text.getText().toString());
    }

    @Test
    public void theUserPicksAZoneFromTheList() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PwNativeApi.nSetTimeZoneNo(deviceId, 14);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        ((OptionBarView) page.findViewById(R.id.vBarAdvanceSetting)).getBarRootLayout().performClick();
        SdkCamera.settle();
        ((OptionBarView) page.findViewById(R.id.vBarDevTmeZone)).getBarRootLayout().performClick();
        SdkCamera.settle();
        // The zone list is inside the dialog that the zone-bar click showed last.
        RecyclerView zones = ShadowDialog.getLatestDialog().findViewById(R.id.vList);
        // RecyclerView creates its row views only when it is measured and laid out. Without this
        // step getChildAt(2) would have no row to return. The width is exactly 1080 and the height
        // at most 1920.
        zones.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        zones.layout(0, 0, 1080, zones.getMeasuredHeight());
        // The third laid-out row is used. Its name is read before the click, so the assertions
        // compare against whatever zone that row shows rather than a fixed value.
        View row = zones.getChildAt(2);
        String zone = ((TextView) row.findViewById(R.id.vName)).getText().toString();
        row.performClick();
        SdkCamera.settle();

        // The camera's number must equal the number ConstantSupportTimezone maps that row's name
        // to.
        assertEquals(ConstantSupportTimezone.getTimezoneNumber(zone), PwNativeApi.nGetTimeZone(deviceId));
        assertEquals(zone, ((OptionBarView) page.findViewById(R.id.vBarDevTmeZone)).getBarSubStateTextView().getText().toString());
    }

    @Test
    public void aNewCameraShowsItsFactoryZone() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        ((OptionBarView) page.findViewById(R.id.vBarAdvanceSetting)).getBarRootLayout().performClick();
        SdkCamera.settle();

        // No zone is set before the page opens, so the bar must show the name PwModTimeZone gives
        // for GMT_0.
        assertEquals(PwModTimeZone.getTimeZone(PwModTimeZone.GMT_0).getTimeName(),
                ((OptionBarView) page.findViewById(R.id.vBarDevTmeZone)).getBarSubStateTextView().getText().toString());
    }

    @Test
    public void aTurnOfThePhoneWithTheLanguageListOpenKeepsThePage() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        // The controller is kept so recreate can rebuild the activity the way a turn of the phone
        // does.
        ActivityController<ActivityDevSetting> controller = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup();
        SdkCamera.settle();
        ((OptionBarView) controller.get().findViewById(R.id.vBarAdvanceSetting)).getBarRootLayout().performClick();
        SdkCamera.settle();
        ((OptionBarView) controller.get().findViewById(R.id.vBarBroadcastLanguage)).getBarRootLayout().performClick();
        SdkCamera.settle();
        // The language dialog is found by a tag equal to its simple class name.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(DialogLangSelect.class.getSimpleName()));

        controller.recreate();
        SdkCamera.settle();

        // The recreated activity's fragment manager no longer holds the language dialog.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(DialogLangSelect.class.getSimpleName()));
    }

    /** Settings → advanced → sync time zone, with the phone in China Standard Time. */
    private static ActivityDevSetting syncTimeZone(int deviceId) throws Exception {
        // Asia/Shanghai is GMT+08:00 all year with no daylight saving, so the phone's offset does
        // not depend on the date the test runs.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        ((OptionBarView) page.findViewById(R.id.vBarAdvanceSetting)).getBarRootLayout().performClick();
        SdkCamera.settle();
        ((OptionBarView) page.findViewById(R.id.vBarSyncTimeZone)).getBarRootLayout().performClick();
        SdkCamera.settle();
        return page;
    }
}
