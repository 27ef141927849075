package com.pw.app.ipcpro.viewmodel.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.play.FragmentTfPlaybackLand;
import com.pw.app.ipcpro.component.device.play.FragmentTfPlaybackVer;
import com.pw.app.ipcpro.component.device.play.dialog.DialogTfStateAbnormal;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.widget.play.ViewTfPlay3BallLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnitGunBallLand;
import com.pw.app.ipcpro.widget.play.delegate.PlayBack3BallLandDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnitGunBallPlayLandDelegate;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Collections;

import dev.PhoneScreen;

import standin.media.MediaStoreStandIn;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The user picks a moment on the SD-card timeline; playback moves to the nearest recording of
 * that day and plays it, and a day without recordings plays nothing. On the page: the card's
 * recordings play there, a drag on the time line moves playback to another recording, and the
 * speed, capture and record buttons work. A bad card offers its format on the SD-card settings page. At a phone's
 * size the full-screen page and a gun-ball camera's playback show their controls and take a finger's taps.
 */
@RunWith(RobolectricTestRunner.class)
public class TfPlaybackTest {

    @Test
    public void aPickedMomentPlaysTheNearestRecording() throws Exception {
        PwDevice device = SdkCamera.forPlay(false);
        int deviceId = device.getDeviceId();
        PwPlayManager.getInstance().init();
        VmTfPlayback vm = new VmTfPlayback(RuntimeEnvironment.getApplication());
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        long picked = Math.max(dayStart.getTimeInMillis(), System.currentTimeMillis() - 30 * 60_000L);
        vm.initData(device, picked);

        assertEquals("nothing recorded that day", 0, vm.changeTime2(picked));
        assertFalse(PwPlayManager.getInstance().isStarted(deviceId));

        // the camera records a clip on its card now
        long recorded = System.currentTimeMillis();
        PwNativeApi.nStartRecord(new ParamRecord(deviceId, 0));

        assertEquals(1, vm.changeTime2(picked));
        assertEquals(recorded / 60_000, vm.getTime() / 60_000);
        // the card's stream reports ready through the SDK's events
        int state = 0;
        for (int i = 0; i < 100 && state != 4; i++) {
            Thread.sleep(20);
            state = PwPlayManager.getInstance().getStreamState(deviceId).getState();
        }
        assertEquals(4, state);
        vm.stopPlay();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void thePagePlaysTheCardAndItsControlsRespond() throws Exception {
        PwDevice device = SdkCamera.forPlay(true);
        int deviceId = device.getDeviceId();
        PwPlayManager.getInstance().init();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        // yesterday the camera recorded at 8:00 and at 11:00
        Calendar eight = Calendar.getInstance();
        eight.add(Calendar.DAY_OF_MONTH, -1);
        eight.set(Calendar.HOUR_OF_DAY, 8);
        eight.set(Calendar.MINUTE, 0);
        eight.set(Calendar.SECOND, 0);
        long atEight = eight.getTimeInMillis();
        long atEleven = atEight + 3 * 3600_000L;
        ShadowPwNativeApi.cameraDetects(deviceId, atEight, 1);
        ShadowPwNativeApi.cameraDetects(deviceId, atEleven, 1);

        Activity live = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        ActivityTfPlayback.start(live, deviceId, atEight - 3600_000L, ActivityTfPlayback.PLAY_MODE_RECORD);
        ActivityController<ActivityTfPlayback> page = Robolectric.buildActivity(ActivityTfPlayback.class,
                shadowOf(live).getNextStartedActivity()).setup().visible();
        ActivityTfPlayback activity = page.get();
        VmTfPlayback vm = new ViewModelProvider(activity).get(VmTfPlayback.class);
        assertTrue(UiWait.until(() -> PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));
        assertEquals(device.getDeviceName(), ((TextView) activity.findViewById(R.id.vTitle)).getText().toString());
        assertEquals("the first recording after the picked moment", atEight / 60_000, vm.getTime() / 60_000);

        // a drag to the left moves the time line on by three of its four hours
        View timeLine = activity.findViewById(R.id.vTimeLine);
        int[] at = new int[2];
        timeLine.getLocationOnScreen(at);
        float x = at[0] + timeLine.getWidth() * 7 / 8f;
        float y = at[1] + timeLine.getHeight() / 2f;
        float toX = x - timeLine.getWidth() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        timeLine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        timeLine.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
        timeLine.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        timeLine.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
        assertTrue("plays the 11:00 recording", UiWait.until(() -> vm.getTime() / 60_000 == atEleven / 60_000
                && PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));

        // speed: the card plays 1, 4 or 8 times as fast
        activity.findViewById(R.id.vFuncPlaySpeed).performClick();
        UiWait.until(() -> speedDialog(activity) != null);
        RecyclerView speeds = speedDialog(activity).requireView().findViewById(R.id.vList);
        UiWait.until(() -> speeds.getChildCount() == 3);
        speeds.getChildAt(2).performClick();
        assertTrue(UiWait.until(() -> "x8.0".equals(((TextView) activity.findViewById(R.id.vFuncPlaySpeedText)).getText().toString())));
        assertEquals(8f, vm.getPlaySpeed(), 0f);

        // a snapshot goes to the phone's pictures
        activity.findViewById(R.id.vFuncCapture).performClick();
        assertTrue(UiWait.until(() -> images(activity) == 1));

        // a recording of the playback goes to the phone's videos
        activity.findViewById(R.id.vFuncRecord).performClick();
        assertTrue(UiWait.until(vm::isRecording));
        Thread.sleep(1000); // the button takes one click a second
        activity.findViewById(R.id.vFuncRecord).performClick();
        assertTrue(UiWait.until(() -> count(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI) == 1));
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    @Test
    public void aBadCardOffersTheFormat() throws Exception {
        PwDevice device = SdkCamera.forPlay(true);
        int deviceId = device.getDeviceId();
        // the camera runs a firmware that reports what is wrong with its card, and its card went bad
        ShadowPwNativeApi.firmwareReleased(deviceId, "5.30.90");
        PwNativeApi.nStartUpdate(deviceId, "5.30.90");
        PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
        ShadowPwNativeApi.cardFault(deviceId, PwModTfState.TfDetailState.ErrorFormat);
        PwSdkManager.getInstance().getDeviceTfState(device); // as the live view reads it before the user goes to playback
        PwPlayManager.getInstance().init();

        Activity live = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        ActivityTfPlayback.start(live, deviceId, System.currentTimeMillis() - 3600_000L, ActivityTfPlayback.PLAY_MODE_RECORD);
        ActivityController<ActivityTfPlayback> page = Robolectric.buildActivity(ActivityTfPlayback.class,
                shadowOf(live).getNextStartedActivity()).setup().visible();
        DialogTfStateAbnormal[] dialog = new DialogTfStateAbnormal[1];
        assertTrue(UiWait.until(() -> (dialog[0] = abnormalDialog(page.get())) != null));
        assertTrue(dialog[0].requireView().findViewById(R.id.vRightButton).isShown());
        // the system recreates the page with the dialog open: the new page offers the format again
        page.recreate();
        ActivityTfPlayback activity = page.get();
        assertTrue(UiWait.until(() -> (dialog[0] = abnormalDialog(activity)) != null));
        View format = dialog[0].requireView().findViewById(R.id.vRightButton);
        assertTrue(format.isShown());
        format.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDevSetting.class.getName(), settings.getComponent().getClassName());
        assertEquals("the SD-card page", 3, settings.getIntExtra(ActivityDevSetting.KEY_START_PAGE, 0));
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    private static DialogTfStateAbnormal abnormalDialog(ActivityTfPlayback activity) {
        return (DialogTfStateAbnormal) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogTfStateAbnormal && f.getView() != null).findFirst().orElse(null);
    }

    /** The full-screen button turns the page to full screen; its controls take taps, and back turns it upright again. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFullScreenPageTakesTapsAndGoesBack() throws Exception {
        PwDevice device = SdkCamera.forPlay(true);
        ActivityController<ActivityTfPlayback> page = playRecording(device.getDeviceId());
        ActivityTfPlayback activity = page.get();
        VmTfPlayback vm = new ViewModelProvider(activity).get(VmTfPlayback.class);

        turn(page, true);
        PhoneScreen.draw(activity, "tf_playback_land");
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(activity));
        PhoneScreen.tap(activity.findViewById(R.id.vFuncPlayCtrl));
        assertTrue("paused by the finger", UiWait.until(vm::isPaused));
        PhoneScreen.tap(activity.findViewById(R.id.vBack));
        turn(page, false);
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    /** A gun-ball camera's recording plays on both lenses upright and in full screen; back leaves full screen. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGunBallCameraPlaysBackUprightAndInFullScreen() throws Exception {
        ActivityController<ActivityTfPlayback> page = playRecordingOnPhone(ShadowPwNativeApi.GUN_BALL_PRODUCT, "tf_playback_gun_ball");
        ActivityTfPlayback activity = page.get();
        for (int lens : new int[]{R.id.vLayout1, R.id.vLayout2}) {
            View picture = activity.findViewById(lens);
            assertTrue(picture.isShown() && Math.abs(picture.getHeight() * 16 - picture.getWidth() * 9) < 16);
        }

        turn(page, true);
        PhoneScreen.draw(activity, "tf_playback_gun_ball_land");
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(activity));
        assertTrue(activity.findViewById(R.id.vPlayerParent1).isShown());
        PhoneScreen.tap(activity.findViewById(R.id.vBack));
        turn(page, false);
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    /** A unit gun's recording plays upright with its title and time line; its small window marks what the big one shows. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUnitGunCameraPlaysBackUpright() throws Exception {
        ActivityController<ActivityTfPlayback> page = playRecordingOnPhone("IP2I0050A", "tf_playback_unit_gun");
        ActivityTfPlayback activity = page.get();
        TextView title = activity.findViewById(R.id.vTitle);
        assertTrue(title.isShown() && title.getText().length() > 0 && activity.findViewById(R.id.vTimeLine).isShown());
        View mode = activity.findViewById(R.id.vUnitGunMode);
        assertTrue("the join/split switch takes a finger", mode.isShown() && mode.getHeight() >= 48 * 3);
        CenterTransparentOverlay overlay = activity.findViewById(R.id.transparentCoverForSmall);
        assertTrue("the whole joined picture", overlay.viewPort != null && overlay.viewPort.getWidth() == 1 && overlay.viewPort.getHeight() == 1);
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    /** A unit gun-ball's full-screen single window, tapped twice, shows the gun again, and its unit window the joined picture (channel 4) again. */
    @Test
    public void aUnitGunBallsUnitWindowShowsTheJoinedPictureAgain() throws Exception {
        PwDevice device = SdkCamera.forPlay(false);
        device.setSupportUnitGunBall(true);
        device.setUnitEnabled(true);
        Activity activity = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        ViewTfPlayUnitGunBallLand view = new ViewTfPlayUnitGunBallLand(activity);
        view.setDevice(device);
        UnitGunBallPlayLandDelegate delegate = view.playDelegate;
        UnitGunBallPlayLandDelegate.changeSurfaceWindowOf(delegate, view);
        UnitGunBallPlayLandDelegate.changeSurfaceWindowOf(delegate, view);
        assertEquals(0, delegate.getChannelId2(delegate.mainPlayer));
        assertEquals("the joined picture", 4, delegate.getChannelId2(delegate.unitPlayer));
    }

    /** A four-lens triple PTZ camera's full-screen playback: a tap on the third float, which shows lens 3 while the gun is on the main view, puts lens 3 there. */
    @Test
    public void aTappedThirdFloatTakesTheMainViewInFullScreen() {
        PwDevice device = SdkCamera.forPlay(false);
        device.setTriplePtzGunBall(true);
        device.setLensNum(4);
        Activity activity = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        PlayBack3BallLandDelegate delegate = new ViewTfPlay3BallLand(activity, device, 0).playbackDelegate;
        delegate.bindPlayChannels(3);
        delegate.switchFloatChannel(delegate.holder.landViews.vPlayFloat3Container);
        assertEquals(2, delegate.mainBind.getChannelId());
    }

    /** A camera of that product plays its recording (see playRecording); the page is drawn and has no 0-sized control. */
    private static ActivityController<ActivityTfPlayback> playRecordingOnPhone(String product, String picture) throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, product);
        ActivityController<ActivityTfPlayback> page = playRecording(SdkCamera.signInAndLoad());
        PhoneScreen.draw(page.get(), picture);
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(page.get()));
        return page;
    }

    /** The camera recorded an hour ago; the SD-card page opens there (as the live view opens it) and plays. */
    private static ActivityController<ActivityTfPlayback> playRecording(int deviceId) throws Exception {
        PwPlayManager.getInstance().init();
        long recorded = System.currentTimeMillis() - 3600_000L;
        ShadowPwNativeApi.cameraDetects(deviceId, recorded, 1);
        Activity live = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        ActivityTfPlayback.start(live, deviceId, recorded - 60_000L, ActivityTfPlayback.PLAY_MODE_RECORD);
        ActivityController<ActivityTfPlayback> page = Robolectric.buildActivity(ActivityTfPlayback.class,
                shadowOf(live).getNextStartedActivity()).setup().visible();
        assertTrue(UiWait.until(() -> PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));
        SdkCamera.settle();
        return page;
    }

    /**
     * The page asked for landscape (the full-screen button) or portrait (back in full screen): the phone turns so, and
     * the page shows its full-screen or upright fragment.
     */
    private static void turn(ActivityController<ActivityTfPlayback> page, boolean land) throws Exception {
        ActivityTfPlayback activity = page.get();
        if (land) {
            PhoneScreen.tap(activity.findViewById(R.id.vFuncFullScreen));
        }
        assertEquals(land ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers(land ? "w780dp-h360dp-land-xxhdpi" : PhoneScreen.QUALIFIERS);
        page.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        Class<?> shown = land ? FragmentTfPlaybackLand.class : FragmentTfPlaybackVer.class;
        assertTrue(UiWait.until(() -> shown.isInstance(activity.getSupportFragmentManager().findFragmentByTag("fragment_playback"))
                && activity.findViewById(land ? R.id.vBack : R.id.vFuncFullScreen).isShown()));
        SdkCamera.settle();
    }

    private static DialogPlaySpeedSelect speedDialog(ActivityTfPlayback activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogPlaySpeedSelect && f.getView() != null) {
                return (DialogPlaySpeedSelect) f;
            }
        }
        return null;
    }

    private static int images(Activity activity) {
        return count(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private static int count(Activity activity, android.net.Uri collection) {
        try (Cursor c = activity.getContentResolver().query(collection, null, null, null, null)) {
            return c.getCount();
        }
    }
}
