/*
 * Drives the floodlight page through the shared DataRepoDeviceSetting and checks the LED mode the
 * camera then holds. Each test sets the repo's device id and puts a starting state into
 * liveDataLedCtlD before the page is built, because the page is built without an intent and starts
 * from that repo. The presenter is read by reflection to reach the mode rows. clickAlwaysOn
 * presses a row directly, while tap sends a real touch at the row's centre after checking its
 * size. SdkCamera.settle is called after each action and before the camera is read.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingD;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.api.PwNativeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import dev.PhoneScreen;

/**
 * On the floodlight page the user picks "always on"; the camera reads back mode 2, a refused write keeps the old mode.
 * At a phone's size each mode row takes the tap on its own words: "on", "automatic" and "timer" switch the camera's mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LightSettingDTest {

    @Test
    public void alwaysOnIsWrittenToTheCamera() throws Exception {
        // The camera starts in mode 3, so a read of 2 afterwards can only come from the click; the
        // repo gets a clone of the camera's own state.
        int deviceId = SdkCamera.bindOne();
        PwModLedStateD off = new PwModLedStateD();
        off.setmMode(3);
        PwNativeApi.nSetLedStateD(deviceId, off);
        clickAlwaysOn(deviceId, (PwModLedStateD) PwSdk.PwModuleDevice.getLedStateD(deviceId).clone());

        assertEquals(2, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
    }

    @Test
    public void aRefusedWriteKeepsTheOldMode() throws Exception {
        // No device is bound in this test, so 4242 has no camera behind it and the page's write is
        // expected to fail.
        PwModLedStateD off = new PwModLedStateD();
        off.setmMode(3);
        clickAlwaysOn(4242, off);

        // The repo's shown value is checked, not the camera, since there is no camera to read.
        assertEquals(3, DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue().getmMode());
        // the write was tried (a success would have left mode 2) and the failure was told
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * The phone qualifiers give the rows a real layout, so tap's size and position checks measure
     * what a phone would draw.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void eachModeRowSwitchesTheLightWhenTapped() throws Exception {
        // Same start as the first test: the camera at mode 3 and the repo holding a clone of it
        // before the page is built.
        int deviceId = SdkCamera.bindOne();
        PwModLedStateD off = new PwModLedStateD();
        off.setmMode(3);
        PwNativeApi.nSetLedStateD(deviceId, off);
        DataRepoDeviceSetting repo = DataRepoDeviceSetting.getInstance();
        repo.setDeviceId(deviceId);
        repo.liveDataLedCtlD.setValue((PwModLedStateD) PwSdk.PwModuleDevice.getLedStateD(deviceId).clone());
        ActivityLightSettingD page = Robolectric.buildActivity(ActivityLightSettingD.class).setup().get();
        PresenterLightSettingD presenter = presenter(page);
        SdkCamera.settle();

        // The expected modes follow the tap order: "on" gives 2, "automatic" 0 and "timer" 1, each
        // read from the camera after its tap.
        tap(page, new VhItemAppSettingLampdOn(presenter.vhDynamic.getView(presenter.vhDynamic.idItemOn)).vLayoutContent);
        assertEquals(2, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
        tap(page, new VhItemAppSettingLampdDetect(presenter.vhDynamic.getView(presenter.vhDynamic.idItemAuto)).vLayoutContent);
        assertEquals(0, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
        tap(page, new VhItemAppSettingLampdPlan(presenter.vhDynamic.getView(presenter.vhDynamic.idItemPlan)).vLayoutContent);
        assertEquals(1, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
    }

    /** A finger's tap on the middle of the row as the phone lays it out: the row must be shown and a finger high. */
    private static void tap(Activity page, View row) throws Exception {
        assertTrue(row.isShown());
        // The minimum is 48 dp in pixels, so at density 2.0 the row must be at least 96 px high; a
        // hidden or short row fails here instead of silently missing the touch.
        assertTrue("row height " + row.getHeight(), row.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        int[] at = new int[2];
        // Window coordinates match the decor view that receives the events; a row at (0, 300),
        // 1080 wide and 150 high, is touched at (540, 375).
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        // Down and up land on the same point 80 ms apart, which reads as a tap rather than a drag
        // or a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        SdkCamera.settle();
        // the next tap comes a while later (the rows ignore taps in quick succession)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Settled again because the two-second idle may have run delayed work that starts more.
        SdkCamera.settle();
    }

    /**
     * Throws NoSuchFieldException if the activity has no field named "presenter".
     */
    private static PresenterLightSettingD presenter(ActivityLightSettingD activity) throws Exception {
        Field field = ActivityLightSettingD.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return (PresenterLightSettingD) field.get(activity);
    }

    /**
     * Loads the given state for deviceId, builds the page on it and presses the "on" row with
     * performClick, with no size check; callers read the outcome afterwards.
     */
    private static void clickAlwaysOn(int deviceId, PwModLedStateD shown) throws Exception {
        DataRepoDeviceSetting repo = DataRepoDeviceSetting.getInstance();
        repo.setDeviceId(deviceId);
        repo.liveDataLedCtlD.setValue(shown);
        ActivityLightSettingD activity = Robolectric.buildActivity(ActivityLightSettingD.class).setup().get();
        PresenterLightSettingD presenter = presenter(activity);
        // The view holder wraps the row view that vhDynamic keeps under idItemOn, to reach its
        // vLayoutContent.
        new VhItemAppSettingLampdOn(presenter.vhDynamic.getView(presenter.vhDynamic.idItemOn))
                .vLayoutContent.performClick();
        SdkCamera.settle();
    }
}
