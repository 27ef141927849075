/*
 * One test resets the pairing camera to a battery model, signs in and opens the detection group on
 * ActivityDevSetting. It then flips the motion switch and confirms the DialogNowOrThenWithoutTitle
 * that appears. Finally it checks the camera's low-power alarm state, read through
 * nGetAlarmLowPower to match that model, and the switch itself.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.shadows.ShadowPwNativeApi;

/** On a battery camera the detection page shows motion detection on; the user switches it off and confirms, and the camera detects no more. */
@RunWith(RobolectricTestRunner.class)
public class DetectSettingTest {
    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theUserSwitchesMotionDetectionOff() throws Exception {
        // a battery camera (model 53: low power)
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0, "IP530010A");
        int deviceId = SdkCamera.signInAndLoad();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        page.findViewById(R.id.vGroupItemDetectSetting).performClick();
        SdkCamera.settle();
        OptionBarView motion = page.findViewById(R.id.vBarMoveDetect);
        // This precondition matters: if the switch started off, the click would turn detection on
        // instead.
        assertTrue(motion.getBarFirstLineRightRightSwitchIsChecked());

        // The switch click alone is followed by a confirm dialog; the camera is checked only after
        // Confirm.
        motion.getBarFirstLineRightRightSwitch().performClick();
        SdkCamera.settle();
        // The loop searches the activity's fragments for the confirm dialog. If it is absent,
        // nothing is confirmed and the first assertFalse fails.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogNowOrThenWithoutTitle) {
                ((DialogNowOrThenWithoutTitle) fragment).getDialog().findViewById(R.id.vConfirm).performClick();
            }
        }
        SdkCamera.settle();

        assertFalse(((PwModAlarmState) PwNativeApi.nGetAlarmLowPower(deviceId).getResponseObject0()).isMotionDetectEnable());
        assertFalse(motion.getBarFirstLineRightRightSwitchIsChecked());
    }
}
