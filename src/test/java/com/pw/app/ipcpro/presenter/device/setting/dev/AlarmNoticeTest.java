/*
 * Each test opens ActivityDevSetting with a device id and a start-page index, clicks option bars
 * and dialogs on it, then reads the alarm state back from the SDK. The settings method builds the
 * activity and settles it. intervalPage starts from page 0 and goes through message notice to the
 * interval list. Every assertion calls alarmState again for a fresh PwModAlarmState rather than
 * reading the page.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevAlarmPage;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On the alarm page the user sets the alarm hours to 8-20; the camera keeps them. On the message notice
 * page the user picks the 5-minute push interval; the camera keeps it. The chosen interval cannot be unchecked.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNoticeTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theAlarmHoursAreSet() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // Start page 2 is passed through KEY_START_PAGE.
        ActivityDevSetting settings = settings(deviceId, 2); // the alarm page, as the live view's alarm prompt opens it
        bar(settings, R.id.vBarAlarmTime).getBarRootLayout().performClick();
        SdkCamera.settle();
        // The hour picker is a child fragment of FragmentDevAlarmPage. The loop therefore finds
        // that page among the activity's fragments and looks the picker up in the page's child
        // manager. If no such page is found, nothing is set and the hour assertions fail.
        for (Fragment page : settings.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentDevAlarmPage) {
                Dialog hours = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("DialogHourSegPicker")).getDialog();
                ((NumberPicker) hours.findViewById(R.id.vHour0)).setValue(8);
                ((NumberPicker) hours.findViewById(R.id.vHour1)).setValue(20);
                // The values set on the two pickers reach the camera only through Confirm.
                hours.findViewById(R.id.vConfirm).performClick();
            }
        }
        SdkCamera.settle();

        assertEquals(8, alarmState(deviceId).getAlarmStartHour());
        assertEquals(20, alarmState(deviceId).getAlarmEndHour());
    }

    @Test
    public void theFiveMinuteIntervalIsKept() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting settings = intervalPage(deviceId);
        bar(settings, R.id.vBarMessageInterval5Min).getBarRootLayout().performClick();
        SdkCamera.settle();

        // The interval is stored in seconds: 5 minutes is 5 × 60 = 300.
        assertEquals(5 * 60, alarmState(deviceId).getMotionPushInterval());
    }

    @Test
    public void theChosenIntervalStaysChosen() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting settings = intervalPage(deviceId);
        bar(settings, R.id.vBarMessageInterval1Min).getBarRootLayout().performClick();
        SdkCamera.settle();

        // Clicking the already-chosen bar leaves it checked.
        assertTrue(bar(settings, R.id.vBarMessageInterval1Min).getBarFirstLineRightRightCheckBoxIsChecked());
        // The stored interval is still 0 after the click, so no other value was written.
        assertEquals(0, alarmState(deviceId).getMotionPushInterval());
    }

    /** Settings → message notice → interval. */
    private static ActivityDevSetting intervalPage(int deviceId) throws Exception {
        ActivityDevSetting settings = settings(deviceId, 0);
        settings.findViewById(R.id.vGroupItemMessageNotice).performClick();
        SdkCamera.settle();
        bar(settings, R.id.vBarMessageInterval).getBarRootLayout().performClick();
        SdkCamera.settle();
        return settings;
    }

    /**
     * startPage is passed as KEY_START_PAGE and picks which settings page the activity opens on.
     */
    private static ActivityDevSetting settings(int deviceId, int startPage) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId).putExtra(ActivityDevSetting.KEY_START_PAGE, startPage);
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        return settings;
    }

    private static OptionBarView bar(ActivityDevSetting settings, int id) {
        return settings.findViewById(id);
    }

    /**
     * Reads through PwSdk's device module. The response object is cast to PwModAlarmState.
     */
    private static PwModAlarmState alarmState(int deviceId) {
        return (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0();
    }
}
