package com.pw.app.ipcpro.presenter.device.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.ability.ActivityAbilityTrial;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import dev.PhoneScreen;

/**
 * From the ability mall the user opens the trial of an AI detection ability (ability codes 4 to 6); the page picks
 * the user's online camera and plays its live picture, over which the user then takes a picture to detect. The
 * night-vision enhancement trial.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class AbilityTrialTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theAiDetectionTrialPlaysTheCamera() throws Exception {
        SdkCamera.signInAndLoad();
        // as the ability mall opens it (ActivityAbilityTrial.start(context, abilityCode, 0, null))
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAbilityTrial.class)
                .putExtra("vas_code", 4).putExtra("device_id", 0).putIntegerArrayListExtra("trial_list", (ArrayList<Integer>) null);
        ActivityAbilityTrial page = Robolectric.buildActivity(ActivityAbilityTrial.class, intent).setup().get();
        SdkCamera.settle();
        SdkCamera.settle();

        PhoneScreen.draw(page, "ability_trial_detect");
        assertFalse(page.isFinishing());
        assertEquals(View.GONE, page.findViewById(R.id.vPlayState).getVisibility()); // the first frame came
        assertTrue(page.findViewById(R.id.vSurfaceParent).getHeight() > 0);
        assertEquals("[]", PhoneScreen.zeroSizedClickables(page).toString());
    }

    /** The night-vision enhancement trial on the user's camera: its switch turns the enhancement on and off. */
    @Test
    public void theNightVisionEnhanceTrialSwitchesTheEnhancement() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId); // the camera's firmware, as the device list learns it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAbilityTrial.class)
                .putExtra("vas_code", 2).putExtra("device_id", deviceId).putIntegerArrayListExtra("trial_list", (ArrayList<Integer>) null);
        ActivityController<ActivityAbilityTrial> trial = Robolectric.buildActivity(ActivityAbilityTrial.class, intent).setup();
        ActivityAbilityTrial page = trial.get();
        TextView button = page.findViewById(R.id.vTrialSwitch);
        TextView state = page.findViewById(R.id.vStateText);
        assertTrue(UiWait.until(() -> page.getString(R.string.str_smart_nv_open_enhance).equals(button.getText().toString())));

        button.performClick();
        assertTrue(UiWait.until(() -> page.getString(R.string.str_smart_nv_on).equals(state.getText().toString())));
        assertTrue(PwSdkManager.getInstance().getSuperNightVisionData(deviceId).isSuperStateOn());

        Thread.sleep(1000); // the switch takes one click a second
        button.performClick();
        assertTrue(UiWait.until(() -> page.getString(R.string.str_smart_nv_off).equals(state.getText().toString())));
        assertFalse(PwSdkManager.getInstance().getSuperNightVisionData(deviceId).isSuperStateOn());
        trial.pause().stop().destroy();
    }
}
