package com.pw.app.ipcpro.component.device.ability;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** I2: the night-vision enhancement trial on the user's camera: its switch turns the enhancement on and off. */
@RunWith(RobolectricTestRunner.class)
public class AbilityTrialTest {
    private ActivityController<ActivityAbilityTrial> trial;

    @After
    public void close() {
        if (trial != null) {
            trial.pause().stop().destroy();
        }
        SdkCamera.signOut();
    }

    @Test
    public void nightVisionEnhanceTrialSwitchesTheEnhancement() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId); // the camera's firmware, as the device list learns it
        PwPlayManager.getInstance().init();
        Activity start = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        ActivityAbilityTrial.start(start, 2, deviceId, null);
        trial = Robolectric.buildActivity(ActivityAbilityTrial.class, shadowOf(start).getNextStartedActivity()).setup();
        Activity page = trial.get();
        TextView button = page.findViewById(R.id.vTrialSwitch);
        TextView state = page.findViewById(R.id.vStateText);
        assertTrue(UiWait.until(() -> page.getString(R.string.str_smart_nv_open_enhance).equals(button.getText().toString())));

        button.performClick();
        assertTrue(UiWait.until(() -> page.getString(R.string.str_smart_nv_on).equals(state.getText().toString())));
        assertTrue(PwSdkManager.getInstance().getSuperNightVisionData(deviceId).isSuperStateOn());

        Thread.sleep(1000); // the switch takes one click a second
        button.performClick();
        assertTrue(UiWait.until(() -> page.getString(R.string.str_smart_nv_off).equals(state.getText().toString())));
        assertTrue(!PwSdkManager.getInstance().getSuperNightVisionData(deviceId).isSuperStateOn());
    }
}
