/*
 * Tests the SD-card page of the settings. The page is reached either by clicking the card row on
 * the main settings page, or through openSettingsAtTf, which opens ActivityDevSetting with
 * KEY_START_PAGE 3. tfPage reads the presenter out of FragmentDevTfCardPage by reflection, so a
 * test can call setTfRecordAsync or dialogToFormatTfCard directly. Results are read from the
 * camera through PwSdk or PwNativeApi and from the page's option bars. Each step that starts work
 * is followed by SdkCamera.settle before anything is read.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevTfCardPage;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.shadows.ShadowPwNativeApi;

/** On the SD-card page (from the settings' card row) the user switches recording to events only; the camera reads it back and the page shows it. Formatting a card the camera cannot be reached for closes the page. A new camera shows its factory recording: continuous, all day. The page's switch stops recording to the card. */
@RunWith(RobolectricTestRunner.class)
public class TfCardTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void eventRecordingIsWrittenAndShown() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // A known record is written before the page opens, so there is a record on the camera for
        // the test to read back and change.
        PwNativeApi.nSetTfRecord(deviceId, 0, new PwModTfRecord(0, 0, 0, 59, 23));
        // settings as the device list's card opens them, then the SD-card row
        ActivityDevSetting activity = Robolectric.buildActivity(ActivityDevSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class).putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId)).setup().get();
        SdkCamera.settle();
        ((OptionBarView) activity.findViewById(R.id.vBarTfCard)).getBarRootLayout().performClick();
        SdkCamera.settle();
        // The store-mode row must be visible before the presenter is used, which shows that the
        // card page has loaded.
        assertTrue(((OptionBarView) activity.findViewById(R.id.vBarVideotapeStoreMode)).isBarVisible());
        PresenterDevTfCardPage page = tfPage(activity);

        // The camera's record is read, given type 1, and written back through the presenter rather
        // than straight to the camera.
        PwModTfRecord record = PwSdk.PwModuleDevice.getTfRecord(deviceId).clone();
        record.setType(1);
        page.setTfRecordAsync(record);
        SdkCamera.settle();

        // Checked on both sides: the camera reports type 1, and the store-mode row's sub text
        // shows the event string.
        assertEquals(1, PwSdk.PwModuleDevice.getTfRecord(deviceId).getType());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_store_way_event),
                ((OptionBarView) activity.findViewById(R.id.vBarVideotapeStoreMode)).getBarSubStateTextView().getText().toString());
    }

    @Test
    public void aNewCameraRecordsContinuouslyAllDay() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // the card's state, as the live view read it before its card prompt
        PwSdkManager.getInstance().getDeviceTfState(SdkCamera.reload(deviceId));
        ActivityDevSetting activity = openSettingsAtTf(deviceId);

        // No record was written in this test, so the plan row shows the camera's own all-day span,
        // and the store-mode row shows continuous recording.
        assertEquals("00:00 - 23:59", ((OptionBarView) activity.findViewById(R.id.vBarVideotapePlan)).getBarSubStateTextView().getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_store_way_continue),
                ((OptionBarView) activity.findViewById(R.id.vBarVideotapeStoreMode)).getBarSubStateTextView().getText().toString());
    }

    @Test
    public void formatWithTheCameraOfflineClosesThePage() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting activity = openSettingsAtTf(deviceId);
        // Marked offline only after the page has opened, so loading succeeds and only the format
        // meets the unreachable camera.
        ShadowPwNativeApi.cameraOnline(deviceId, false);

        // The format dialog is raised through the presenter, then confirmed below, as if the user
        // had pressed its confirm button.
        tfPage(activity).dialogToFormatTfCard();
        SdkCamera.settle();
        // Every DialogConfirmOrCancel found among the fragments is confirmed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogConfirmOrCancel) {
                ((DialogConfirmOrCancel) fragment).getDialog().findViewById(R.id.vConfirm).performClick();
            }
        }
        SdkCamera.settle();

        // A format that cannot reach the camera ends with the settings page finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingToTheCardIsSwitchedOff() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // The card state is read first, as in aNewCameraRecordsContinuouslyAllDay, before the page
        // opens.
        PwSdkManager.getInstance().getDeviceTfState(SdkCamera.reload(deviceId));
        ActivityDevSetting activity = openSettingsAtTf(deviceId);
        OptionBarView toCard = activity.findViewById(R.id.vBarStoreToTfCard);
        // The switch must start visible and on; the click on the switch below must then turn it
        // off.
        assertTrue(toCard.isBarVisible() && toCard.getBarFirstLineRightRightSwitchIsChecked());

        toCard.getBarFirstLineRightRightSwitch().performClick();
        SdkCamera.settle();

        assertEquals(1, PwNativeApi.nGetStorageLocation(deviceId)); // the cloud only
        assertTrue(!toCard.getBarFirstLineRightRightSwitchIsChecked());
    }

    /** Settings opened at the SD-card page (start_page 3), as the live view's card prompt does. */
    private static ActivityDevSetting openSettingsAtTf(int deviceId) throws Exception {
        // KEY_START_PAGE 3 opens the settings straight at the card page, so no row click is
        // needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId).putExtra(ActivityDevSetting.KEY_START_PAGE, 3);
        ActivityDevSetting activity = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        return activity;
    }

    private static PresenterDevTfCardPage tfPage(ActivityDevSetting activity) throws Exception {
        // The first FragmentDevTfCardPage found supplies the presenter, read by reflection from
        // its presenter field. The AssertionError below is reached when no such fragment is
        // attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentDevTfCardPage) {
                Field field = FragmentDevTfCardPage.class.getDeclaredField("presenter");
                field.setAccessible(true);
                return (PresenterDevTfCardPage) field.get(fragment);
            }
        }
        throw new AssertionError("no SD-card page");
    }
}
