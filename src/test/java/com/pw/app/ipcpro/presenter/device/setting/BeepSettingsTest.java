package com.pw.app.ipcpro.presenter.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.ActivityBeepSettings;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F11: from the alarm page (start page 2, as the live view's prompt opens it) the user opens the alarm sound page, switches the sound on and sets its volume to 70 %; the camera keeps both. */
@RunWith(RobolectricTestRunner.class)
public class BeepSettingsTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theAlarmSoundVolumeIsSet() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        SdkCamera.settle(); // the list shows the camera, which came in on line: its connect checks read its firmware
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId).putExtra(ActivityDevSetting.KEY_START_PAGE, 2);
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        OptionBarView sound = settings.findViewById(R.id.vBarAlarmRemindSound);
        assertTrue(sound.isBarVisible()); // the camera's firmware has the alarm sound
        sound.getBarRootLayout().performClick();
        ActivityBeepSettings page = Robolectric.buildActivity(ActivityBeepSettings.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SdkCamera.settle();
        page.findViewById(R.id.vSwitch).performClick();
        SdkCamera.settle();
        SeekBar seek = page.findViewById(R.id.vSeek);
        seek.setProgress(70);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        SdkCamera.settle();

        PwModAlarmState state = (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0();
        assertTrue(state.isMotionAlarmSound());
        assertEquals(70, state.getMotionAlarmVolume());
    }
}
