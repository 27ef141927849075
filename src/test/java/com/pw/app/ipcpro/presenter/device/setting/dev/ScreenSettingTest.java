/*
 * Opens the settings for a signed-in camera, goes into the screen row and then the flip row, and
 * picks the first entry of the dialog's vList. A RecyclerView creates its child rows only during
 * layout, so the test measures and lays out the list itself before it reads the first child. The
 * chosen entry is checked by its label, and the camera's visual angle type is then read back
 * through PwSdk.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** On the picture page (settings → screen) the user turns the picture around; the camera shows it rotated. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSettingTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void thePictureIsTurnedAround() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarScreenSetting)).getBarRootLayout().performClick();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarScreenFlip)).getBarRootLayout().performClick();
        SdkCamera.settle();
        // ShadowDialog.getLatestDialog is the dialog the flip row just opened.
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.vList);
        // The list is measured at exactly 1080 px wide and at most 1920 px high; the layout then
        // uses the measured height, so that the first row gets bound.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 1080, choices.getMeasuredHeight());
        View turnAround = choices.getChildAt(0);
        // The first row must be the turn-around entry, so that the click below picks that choice
        // and not whatever row happens to come first.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_screen_turn_around),
                ((TextView) turnAround.findViewById(R.id.vText)).getText().toString());
        turnAround.performClick();
        SdkCamera.settle();

        // Read from the camera after the click has settled, so the test checks what reached the
        // device, not what the dialog shows.
        assertEquals(4, PwSdk.PwModuleDevice.getVisualAngleType(deviceId).getResponseInt0());
    }
}
