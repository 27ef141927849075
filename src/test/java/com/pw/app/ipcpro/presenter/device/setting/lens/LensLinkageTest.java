package com.pw.app.ipcpro.presenter.device.setting.lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.ActivityLensMatchingGuide;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMonoGunBallPtzDuty;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityTrackSelect;
import com.pw.app.ipcpro.presenter.device.PresenterLensMatchingGuide;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dev.PhoneScreen;

import stubs.shadows.ShadowPwNativeApi;

/**
 * H1: after binding a gun-ball camera the user follows the lens-matching guide to its end, which opens the camera's
 * linkage page. H3: there the user turns motion tracking on; the camera's lenses then follow alarms together.
 * H4: for a gun-ball camera the user picks gun-ball linkage as the alarm tracking mode. H5: for a mono gun-ball the
 * user gives the PTZ duty to the gun view; the linkage stays as it was. At a phone's size the guide shows its words and
 * every control a finger can hit.
 */
@RunWith(RobolectricTestRunner.class)
public class LensLinkageTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theGuideEndsOnTheLinkagePage() throws Exception {
        int deviceId = gunBallCamera();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLensMatchingGuide.class)
                .putExtra(PresenterLensMatchingGuide.INTENT_DEVICE_ID, deviceId); // as ActivityLensMatchingGuide.start
        ActivityLensMatchingGuide guide = Robolectric.buildActivity(ActivityLensMatchingGuide.class, intent).setup().get();
        guide.findViewById(R.id.vNext).performClick();
        SdkCamera.settle();
        guide.findViewById(R.id.vNext).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ActivityMatchTwoLens.class.getName(), next.getComponent().getClassName());
        assertEquals(deviceId, next.getIntExtra(PresenterMatchTwoLens.INTENT_DEVICE_ID, 0));
        assertTrue(guide.isFinishing());
    }

    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuideShowsItsWordsOnAPhone() throws Exception {
        int deviceId = gunBallCamera();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLensMatchingGuide.class)
                .putExtra(PresenterLensMatchingGuide.INTENT_DEVICE_ID, deviceId);
        ActivityLensMatchingGuide guide = Robolectric.buildActivity(ActivityLensMatchingGuide.class, intent).setup().get();
        SdkCamera.settle();
        PhoneScreen.draw(guide, "lens_matching_guide");

        List<String> shown = new ArrayList<>();
        shownTexts(guide.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(guide.getString(R.string.str_lens_matching)));
        assertTrue(shown.toString(), shown.contains(guide.getString(R.string.str_skip)));
        assertTrue(shown.toString(), shown.contains(guide.getString(R.string.str_next)));
        assertTrue(guide.findViewById(R.id.vNext).getHeight() >= 48 * guide.getResources().getDisplayMetrics().density);
        assertEquals("[]", PhoneScreen.zeroSizedClickables(guide).toString());
    }

    @Test
    public void motionTrackingIsTurnedOn() throws Exception {
        int deviceId = gunBallCamera();
        ActivityMatchTwoLens page = Robolectric.buildActivity(ActivityMatchTwoLens.class,
                ActivityMatchTwoLens.newStarter(RuntimeEnvironment.getApplication(), deviceId)).setup().get();
        SdkCamera.settle();
        Field field = ActivityMatchTwoLens.class.getDeclaredField("presenter");
        field.setAccessible(true);
        ((PresenterMatchTwoLens) field.get(page)).vhMotionTracking.vSwitch.performClick();
        SdkCamera.settle();

        AlarmLinkageState state = (AlarmLinkageState) PwSdkManager.getInstance().getAlarmLinkageState(deviceId).getResponseObject0();
        assertEquals(2, state.getAlarmLinkageState());
        assertEquals(2, state.getAutoCalibration());
    }

    @Test
    public void gunBallLinkageTrackingIsChosen() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, "IP2I0080A"); // a gun-ball camera
        int deviceId = SdkCamera.signInAndLoad();
        // as the linkage page's tracking row opens it for a camera that does not track yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTrackSelect.class)
                .putExtra(PresenterTrackSelect.INTENT_DEVICE_ID, deviceId).putExtra(ActivityTrackSelect.KEY_SELECT_OPTION, 0);
        ActivityTrackSelect page = Robolectric.buildActivity(ActivityTrackSelect.class, intent).setup().get();
        SdkCamera.settle();
        Field field = ActivityTrackSelect.class.getDeclaredField("presenter");
        field.setAccessible(true);
        PresenterTrackSelect presenter = (PresenterTrackSelect) field.get(page);
        page.findViewById(presenter.vhDynamic.idItemMatchTwoLens).performClick();
        SdkCamera.settle();

        AlarmLinkageState state = (AlarmLinkageState) PwSdkManager.getInstance().getAlarmLinkageState(deviceId).getResponseObject0();
        assertEquals(2, state.getAlarmLinkageState());
    }

    @Test
    public void theGunTakesThePtzDuty() throws Exception {
        int deviceId = gunBallCamera();
        // as the linkage page's PTZ duty row opens it (ActivityMonoGunBallPtzDuty.start)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMonoGunBallPtzDuty.class)
                .putExtra(PresenterMonoGunBallPtzDuty.INTENT_DEVICE_ID, deviceId);
        ActivityMonoGunBallPtzDuty page = Robolectric.buildActivity(ActivityMonoGunBallPtzDuty.class, intent).setup().get();
        SdkCamera.settle();
        Field field = ActivityMonoGunBallPtzDuty.class.getDeclaredField("presenter");
        field.setAccessible(true);
        page.findViewById(((PresenterMonoGunBallPtzDuty) field.get(page)).vhDynamic.idItemGunPtz).performClick();
        SdkCamera.settle();

        AlarmLinkageState state = (AlarmLinkageState) PwSdkManager.getInstance().getAlarmLinkageState(deviceId).getResponseObject0();
        assertEquals(2, state.getMonoGunBallPtzScreen());
        assertEquals(0, state.getAlarmLinkageState());
    }

    /** The words of the shown text views that a phone draws (not 0 wide or high). */
    private static void shownTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && v.getWidth() > 0 && v.getHeight() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shownTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** The signed-in account's camera is a mono gun-ball (one sensor, a fixed and a PTZ lens view). */
    private static int gunBallCamera() {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, "IP2I0010A_01");
        return SdkCamera.signInAndLoad();
    }
}
