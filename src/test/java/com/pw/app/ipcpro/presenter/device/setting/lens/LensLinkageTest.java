package com.pw.app.ipcpro.presenter.device.setting.lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.component.device.ActivityLensMatchingGuide;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.component.main.UiWait;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dev.PhoneScreen;

import stubs.shadows.ShadowPwNativeApi;

/**
 * After binding a gun-ball camera the user follows the lens-matching guide to its end, which opens the camera's
 * linkage page. There the user turns motion tracking on; the camera's lenses then follow alarms together.
 * For a gun-ball camera the user picks gun-ball linkage as the alarm tracking mode. For a mono gun-ball the
 * user gives the PTZ duty to the gun view; the linkage stays as it was. At a phone's size the guide shows its words and
 * every control a finger can hit, and the PTZ duty page its title, back and two choices as rows.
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
    public void autoCalibrationIsOfferedWhileTracking() throws Exception {
        int deviceId = gunBallCamera();
        ActivityMatchTwoLens page = Robolectric.buildActivity(ActivityMatchTwoLens.class,
                ActivityMatchTwoLens.newStarter(RuntimeEnvironment.getApplication(), deviceId)).setup().get();
        SdkCamera.settle();
        Field field = ActivityMatchTwoLens.class.getDeclaredField("presenter");
        field.setAccessible(true);
        ((PresenterMatchTwoLens) field.get(page)).vhMotionTracking.vSwitch.performClick();
        SdkCamera.settle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.vAutoCalibration).getVisibility());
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

    /** On a phone: the page has its title and back, and its two choices as rows, one under the other. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGunTakesThePtzDuty() throws Exception {
        int deviceId = gunBallCamera();
        // as the linkage page's PTZ duty row opens it (ActivityMonoGunBallPtzDuty.start)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMonoGunBallPtzDuty.class)
                .putExtra(PresenterMonoGunBallPtzDuty.INTENT_DEVICE_ID, deviceId);
        ActivityMonoGunBallPtzDuty page = Robolectric.buildActivity(ActivityMonoGunBallPtzDuty.class, intent).setup().get();
        SdkCamera.settle();
        PhoneScreen.draw(page, "ptz_duty");
        Field field = ActivityMonoGunBallPtzDuty.class.getDeclaredField("presenter");
        field.setAccessible(true);
        PresenterMonoGunBallPtzDuty.VH rows = ((PresenterMonoGunBallPtzDuty) field.get(page)).vhDynamic;
        View gun = page.findViewById(rows.idItemGunPtz);
        View ball = page.findViewById(rows.idItemBallPtz);
        int[] gunAt = new int[2];
        int[] ballAt = new int[2];
        gun.getLocationOnScreen(gunAt);
        ball.getLocationOnScreen(ballAt);
        assertTrue("rows", ball.getWidth() == gun.getWidth() && gun.getWidth() > page.getWindow().getDecorView().getWidth() * 3 / 4
                && ballAt[1] >= gunAt[1] + gun.getHeight());
        List<String> shown = new ArrayList<>();
        shownTexts(page.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(page.getString(R.string.str_ptz_guard_mode_gun_ball)));
        PhoneScreen.tap(gun);
        SdkCamera.settle();

        AlarmLinkageState state = (AlarmLinkageState) PwSdkManager.getInstance().getAlarmLinkageState(deviceId).getResponseObject0();
        assertEquals(2, state.getMonoGunBallPtzScreen());
        assertEquals(0, state.getAlarmLinkageState());
        PhoneScreen.tap(page.findViewById(R.id.vBack));
        assertTrue(page.isFinishing());
    }

    /** The linkage page's entry: a gun-ball camera's settings offer the camera linkage, which opens its linkage page. */
    @Test
    public void theSettingsOfferTheCameraLinkage() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, ShadowPwNativeApi.GUN_BALL_PRODUCT);
        int deviceId = SdkCamera.signInAndLoad();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        OptionBarView linkage = settings.findViewById(R.id.vBarCameraLinkage);
        assertTrue(linkage.isShown());
        linkage.getBarRootLayout().performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityMatchTwoLens.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Lens calibration by hand: the ball turns back to its reference, the engine brings a picture of each lens, the user confirms the
     * gun's point where the frame stands; the camera takes it and the page tells the matching is complete.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLensesAreMatchedByHand() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, ShadowPwNativeApi.GUN_BALL_PRODUCT);
        int deviceId = SdkCamera.signInAndLoad();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLensMatching.class)
                .putExtra(PresenterLensMatching.INTENT_DEVICE_ID, deviceId);
        ActivityLensMatching page = Robolectric.buildActivity(ActivityLensMatching.class, intent).setup().get();
        // the user waits while the ball turns back and the engine takes the lenses' pictures
        for (int i = 0; i < 100 && page.findViewById(R.id.vConfirm) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(page.findViewById(R.id.vConfirm).isShown());
        SdkCamera.settle();
        PhoneScreen.draw(page, "lens_matching_manual_confirm");
        page.findViewById(R.id.vConfirm).performClick();

        assertTrue(UiWait.until(() -> page.findViewById(R.id.vTextResult) != null));
        TextView result = page.findViewById(R.id.vTextResult);
        assertEquals(page.getString(R.string.str_lens_matching_completed), result.getText().toString());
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
