/*
 * Drives ActivityPlay under Robolectric from the device-list launch to the camera-side effects of
 * its controls. Each test first makes a camera through SdkCamera or ShadowPwNativeApi, which sets
 * deviceId. open then starts the page from a launcher activity's intent and blocks until the play
 * manager reports the stream up. The tests tap function-bar buttons, panels and dialogs, and read
 * the result back through ShadowPwNativeApi queries, SDK getters or the page's VmPlay. The play
 * and deviceId fields carry state from setup to close. close tears down whatever page play still
 * holds and logs out, so no page or sign-in reaches the next test.
 */
package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.dialog.base.DialogFuncSort;
import com.pw.app.ipcpro.dialog.base.DialogLightD;
import com.pw.app.ipcpro.dialog.base.DialogNightVision;
import com.pw.app.ipcpro.dialog.base.DialogNvLightTimeSetting;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuard;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuardFavorite;
import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.component.device.play.dialog.DialogVideoDefinitionSelect;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModWhiteLightTime;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.android.widget.IpcPlayStateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import dev.PhoneScreen;

import standin.media.MediaStoreStandIn;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The user taps a camera in the device list; the live view opens and its stream comes up.
 * The function bar's buttons open their panels and dialogs, whose controls reach
 * the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlayTest {
    /**
     * Controller of the page opened last by open; a test that destroys its page itself sets this
     * to null or reopens, so close does not run the teardown on a page that is already destroyed.
     */
    private ActivityController<ActivityPlay> play;
    /**
     * Id of the camera under test, set by camera or from signInAndLoad/reload and read by open,
     * function and every ShadowPwNativeApi query.
     */
    private int deviceId;

    /** A pan/tilt camera of the signed-in account, with a D lamp or else night vision. */
    private PwDevice camera(boolean lampD) {
        // The returned device's id drives every later helper; the pan and lamp/night-vision flags
        // set below are what the PTZ, light and night-vision tests rely on.
        PwDevice device = SdkCamera.forPlay(true);
        deviceId = device.getDeviceId();
        // the app itself is signed in as the camera's owner (the siren sends the app's user id)
        com.pw.sdk.pwsdkmodel.param.sys.ParamLogin login = new com.pw.sdk.pwsdkmodel.param.sys.ParamLogin();
        login.setAccount("owner@device.test");
        login.setPassword("Secret123");
        // Signs in before the page opens; close logs out after every test, so this sign-in does
        // not carry into the next test.
        com.pw.sdk.android.init.AppClient.getInstance().getAccountClient().accountLogin(login, true);
        device.setPan(true);
        // Exactly one of the two is supported: lampD true gives the D lamp, false gives night
        // vision M.
        device.setSupportLampD(lampD);
        device.setSupportNightVisionM(!lampD);
        // as the cloud's device list reports it: on the server the account is logged in at
        device.setLoginServerCode("sh");
        device.setFetchLoginServerCode("sh");
        return device;
    }

    /** Opens the camera's live view as the device list does (the app started from its launcher), and waits for its stream. */
    private ActivityPlay open() throws Exception {
        // The play manager is initialised here before each page is built, so every page under test
        // goes through the same setup.
        PwPlayManager.getInstance().init();
        // the app was opened through its start screen (else the app sends the page there and finishes it)
        Activity list = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        // start only builds an intent from the list activity; the shadow records it instead of
        // launching, and the page is built from that same intent so it sees the extras a real
        // launch would carry.
        ActivityPlay.start(list, deviceId, false);
        Intent intent = shadowOf(list).getNextStartedActivity();
        play = Robolectric.buildActivity(ActivityPlay.class, intent).setup();
        // UiWait.until returning false fails the test here, so code after open can assume the
        // stream state reached 4.
        assertTrue(UiWait.until(() -> PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));
        return play.get();
    }

    /** The function bar's button of a function, once the first frame enabled it. */
    private View function(ActivityPlay page, int funcId) throws Exception {
        RecyclerView bar = page.findViewById(R.id.vFunBarRecyclerView);
        // The position comes from the adapter's id lookup, not a fixed index, so a reordered bar
        // still yields the right button; scrolling makes a far row get a view holder.
        int position = ((AdapterPlayFunction) bar.getAdapter()).getItemPositionById(funcId);
        bar.scrollToPosition(position);
        // A one-slot array lets the lambda hand the found view out, since a lambda can only
        // capture effectively final locals.
        View[] button = new View[1];
        assertTrue(UiWait.until(() -> {
            // Each poll advances the main looper by 100 ms so layout passes and the posted work
            // that enables the buttons can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder row = bar.findViewHolderForAdapterPosition(position);
            // findViewHolderForAdapterPosition is null until the row is laid out; the poll then
            // simply retries.
            button[0] = row == null ? null : row.itemView;
            return button[0] != null && button[0].isEnabled() && button[0].isShown();
        }));
        Thread.sleep(600); // the bar takes one click at a time
        return button[0];
    }

    /**
     * Fails the test rather than clicking a view that is not shown, then lets SdkCamera.settle
     * drain the work the click started, before the caller asserts.
     */
    private static void tap(View view) throws InterruptedException {
        assertTrue(view.isShown());
        view.performClick();
        SdkCamera.settle();
    }

    /**
     * Dispatches one touch at (x, 150) with no meta keys; y = 150 is mid-height of the 300 by 300
     * pad that the PTZ tests lay out. The event is recycled because obtain takes it from a shared
     * pool.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 150, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Reads the latest toast's text from its custom view's vText; with no toast shown
     * getLatestToast is null and this throws, so callers wait for a toast or read it after a step
     * that shows one.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vText)).getText().toString();
    }

    @After
    public void close() throws Exception {
        // Pause, stop and destroy run in lifecycle order as when leaving the page; this is skipped
        // when a test already tore its page down and cleared play.
        if (play != null) {
            play.pause().stop().destroy();
            SdkCamera.settle(); // the page's background requests end here, not in the next test
        }
        // Logout runs whether or not a page was opened, so an account signed in by one test is
        // gone before the next.
        com.pw.sdk.android.init.AppClient.getInstance().getAccountClient().logout();
    }

    @Test
    public void tappingACameraOpensItsLiveStream() throws Exception {
        camera(false);
        // Only open's own wait for stream state 4 is checked here.
        open();
    }

    /** On a phone: the live page shows the camera's name, its video and its controls at a finger's size. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void livePageShowsTheCameraAndItsControlsOnAPhone() throws Exception {
        // The name is set on the device before the page opens, and it is the text the title must
        // show.
        camera(false).setDeviceName("Front door");
        ActivityPlay page = open();
        SdkCamera.settle();
        PhoneScreen.draw(page, "live-view");
        assertFalse(page.isFinishing());
        assertEquals("Front door", ((TextView) page.findViewById(R.id.vDeviceName)).getText().toString());
        View video = page.findViewById(R.id.svBall);
        // The video must be shown and taller than half its width: a 360-pixel-wide view passes
        // only with a height above 180.
        assertTrue(video.isShown() && video.getHeight() > video.getWidth() / 2);
        // zeroSizedClickables lists the clickable views that have no size; an empty list means
        // every control can be hit.
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(page));
    }

    /**
     * Live view: each multi-lens kind's live view at a phone's size, portrait and full screen, shows
     * its pictures and controls at a finger's size; full screen's picture switch rearranges the pictures, and its back
     * returns to portrait. The stand-in's cameras report these product codes (lens code: letters 7 and 8).
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void multiLensLiveViewsWorkInFullScreenOnAPhone() throws Exception {
        // Each row holds the name used for the drawings, the product code the camera reports, and
        // whether its lenses are joined into one picture. unit-gun and split-gun share a code and
        // differ only in that flag.
        Object[][] kinds = {{"gun-ball", ShadowPwNativeApi.GUN_BALL_PRODUCT, true}, {"unit-gun", "IP2I0050A", true},
                {"split-gun", "IP2I0050A", false}, {"unit-gun-ball", "IP2I00C0A", true}, {"split-gun-ball", "IP2I00C0A", false},
                {"multi-gun", "IP2I00F0A", true}, {"triple-ptz", "IP2I00L0A", true}, {"mono-gun-ball", "IP2I0010A-E", true}};
        SdkCamera.signInAndLoad(); // the account (with a plain camera), which each kind of camera joins
        for (int i = 0; i < kinds.length; i++) {
            // Each kind gets its own MAC, with index i as two hex digits (i = 10 gives
            // A1B2C3D4E50A), so each bind adds a new camera to the same account.
            String mac = String.format("A1B2C3D4E5%02X", i);
            ShadowPwNativeApi.resetCameraForPairing(mac, "", "", 0, (String) kinds[i][1]);
            ParamBind bind = new ParamBind();
            bind.deviceMac = mac;
            PwNativeApi.nBindDeviceAccount(bind);
            // reload looks the new camera up by MAC after the bind, and its id is the one open
            // starts.
            deviceId = SdkCamera.reload(mac).getDeviceId();
            if (!(Boolean) kinds[i][2]) { // the split kinds: the lenses not joined into one picture
                ((PwDevice) com.pw.sdk.android.device.DeviceManager.getDataSource().getDevice(deviceId)).setUnitEnabled(false);
            }
            ActivityPlay page = open();
            String name = "live-view-" + kinds[i][0];
            // vPlayAreaLayout holds the pictures in portrait; full screen checks rlPlayArea
            // instead.
            lookAt(page, name, R.id.vPlayAreaLayout);
            PhoneScreen.tap(page.findViewById(R.id.vFullScreen));
            // Tapping full screen only requests landscape. Robolectric does not rotate by itself,
            // so turn applies landscape qualifiers and hands the page the new configuration.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
            turn(page, "w780dp-h360dp-land-xxhdpi");
            lookAt(page, name + "-full", R.id.rlPlayArea);
            // Only some kinds show the picture switch, so it is tapped only when shown, and the
            // switched layout is drawn under its own name.
            if (shown(page, R.id.llCamDisplayTypeChange)) {
                PhoneScreen.tap(page.findViewById(R.id.llCamDisplayTypeChange));
                lookAt(page, name + "-full-switched", R.id.rlPlayArea);
            }
            // The full-screen bars may have hidden by now; back is tapped only once it is visible.
            if (!shown(page, R.id.vBack)) {
                PhoneScreen.tap(page.findViewById(R.id.rlPlayArea)); // the bars hid: a tap on the picture brings them back
            }
            PhoneScreen.tap(page.findViewById(R.id.vBack));
            // Back requests portrait; turn restores the phone qualifiers, and a visible
            // full-screen button shows the portrait layout came back.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
            turn(page, PhoneScreen.QUALIFIERS);
            assertTrue("portrait again", page.findViewById(R.id.vFullScreen).isShown());
            // Each kind's page is torn down inside the loop and play cleared, so close finds
            // nothing left to destroy after the last kind.
            play.pause().stop().destroy();
            play = null;
        }
    }

    /** A four-lens triple PTZ camera in full screen: a tap on a float puts its lens on the main view, the third float's too while the gun is there. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void aTappedFloatTakesTheMainViewInFullScreen() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, "IP2I00P0A");
        // signInAndLoad returns the id of the camera reset just above, which open then starts.
        deviceId = SdkCamera.signInAndLoad();
        ActivityPlay page = open();
        PhoneScreen.tap(page.findViewById(R.id.vFullScreen));
        turn(page, "w780dp-h360dp-land-xxhdpi");
        TextView main = page.findViewById(R.id.vPlayMainLenGuide);
        for (String lens : new String[]{"4", "3"}) { // the gun (4); then the third float shows lens 3
            // The same float is tapped both rounds: the first tap puts the gun's lens 4 on the
            // main view, and the second promotes lens 3, which that float then shows.
            PhoneScreen.tap(page.findViewById(R.id.vPlayFloat3Container));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // no second tap: a single tap
            assertEquals(lens, main.getText().toString());
        }
    }

    /** The phone turned as the page asked: the page handles the turn itself (its manifest entry), as ActivityPlay does. */
    private void turn(ActivityPlay page, String qualifiers) throws InterruptedException {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // Changing the qualifiers alone does not notify the page; configurationChange passes the
        // new configuration to the running page, and settle lets its relayout finish.
        play.configurationChange(page.getResources().getConfiguration());
        SdkCamera.settle();
    }

    /**
     * A layout without the id counts as not shown instead of throwing, since not every kind has
     * every control.
     */
    private static boolean shown(Activity page, int id) {
        View view = page.findViewById(id);
        return view != null && view.isShown();
    }

    /** Draws the page; no control is 0 in size, and the play area shows its pictures. */
    private static void lookAt(ActivityPlay page, String name, int area) throws Exception {
        // Settling first means the drawing and checks see the page after its pending work, not
        // halfway through a change.
        SdkCamera.settle();
        PhoneScreen.draw(page, name);
        // The drawing name is the assertion message, so a failure names the kind and mode.
        assertEquals(name, Collections.emptyList(), PhoneScreen.zeroSizedClickables(page));
        // At least one picture must be found; fingerSizedPictures itself fails on any picture
        // smaller than a finger.
        assertTrue(name, fingerSizedPictures(page.findViewById(area), name) > 0);
    }

    /** Counts the pictures (videos and their covers) shown in the view; each is at least a finger's size both ways. */
    private static int fingerSizedPictures(View view, String name) {
        // Recursion stops at any view that is not VISIBLE, so pictures inside a hidden or gone
        // group are neither counted nor size-checked.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // Video surfaces and play-state covers are leaves here: each counts 1, and their children
        // are not searched.
        if (view instanceof TextureView || view instanceof SurfaceView || view instanceof IpcPlayStateView) {
            // 48 dp in pixels: at density 3 (xxhdpi) the minimum is 144 pixels in each direction.
            int finger = (int) (48 * view.getResources().getDisplayMetrics().density);
            assertTrue(name + " " + view.getResources().getResourceEntryName(view.getId()) + " " + view.getWidth() + "x"
                    + view.getHeight(), view.getWidth() >= finger && view.getHeight() >= finger);
            return 1;
        }
        int count = 0;
        // For a plain View the loop condition fails at once, so a view that is neither a group nor
        // a picture counts 0.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += fingerSizedPictures(((ViewGroup) view).getChildAt(i), name);
        }
        return count;
    }

    /** The camera's stream breaks: the live view no longer counts it as playing. */
    @Test
    public void aBrokenStreamNoLongerCountsAsPlaying() throws Exception {
        camera(false);
        ActivityPlay page = open();
        PwPlayManager.getInstance().mediaSubscriber.onStreamDisconnect(deviceId); // the SDK's error 707
        // The view model comes from the page's own ViewModelProvider, so this is the instance the
        // page uses, and it must report no stream success after the disconnect.
        assertFalse(new ViewModelProvider(page).get(VmPlay.class).isStreamSuccess());
    }

    @Test
    public void ptzPanelTurnsTheCamera() throws Exception {
        camera(false);
        ActivityPlay page = open();
        // Function 2's button opens the PTZ pad here.
        tap(function(page, 2));
        View pad = page.findViewById(R.id.vPtzIndicator);
        assertTrue("the PTZ panel takes the bar's place", pad.isShown());
        // The pad gets no usable size on its own here, so it is measured and laid out at 300 by
        // 300 by hand; x = 290 then lands 10 pixels inside its right edge.
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 300);
        // the pad reports its direction when it draws
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        touch(pad, MotionEvent.ACTION_DOWN, 290); // the pad's right edge
        // Each touch is followed by a draw, as the pad only reports its direction while drawing.
        pad.draw(canvas);
        // The first ptzMotion value is positive while turning right and back to 0 once stopped;
        // the null check covers the time before any motion was sent.
        assertTrue("the camera turns right", UiWait.until(() -> ShadowPwNativeApi.ptzMotion(deviceId) != null && ShadowPwNativeApi.ptzMotion(deviceId)[0] > 0));
        touch(pad, MotionEvent.ACTION_UP, 290);
        pad.draw(canvas);
        assertTrue("and stops", UiWait.until(() -> ShadowPwNativeApi.ptzMotion(deviceId)[0] == 0));

        // vDownClose closes the pad, and the function bar must be shown again in its place.
        tap(page.findViewById(R.id.vDownClose));
        assertTrue("the bar is back", page.findViewById(R.id.vFunBarRecyclerView).isShown());
    }

    @Test
    public void talkPanelSendsTheMicrophone() throws Exception {
        // The record-audio permission is granted up front so no permission request stands between
        // the talk panel and the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        camera(false);
        ActivityPlay page = open();
        tap(function(page, 4));
        View mic = page.findViewById(R.id.vMicrophone);
        assertTrue(mic.isShown());
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        // talkBytes counts what reached the camera from the phone; -1 after release is what the
        // next wait takes as the speaker being closed.
        assertTrue("the camera hears the phone", UiWait.until(() -> ShadowPwNativeApi.talkBytes(deviceId) > 0));
        touch(mic, MotionEvent.ACTION_UP, 0);
        assertTrue("the speaker is closed again", UiWait.until(() -> ShadowPwNativeApi.talkBytes(deviceId) == -1));
        // vDel closes the talk panel and must bring the bar back.
        tap(page.findViewById(R.id.vDel));
        assertTrue(page.findViewById(R.id.vFunBarRecyclerView).isShown());
    }

    @Test
    public void captureAndRecordSaveTheStream() throws Exception {
        // Registers MediaStoreStandIn as the provider for the "media" authority that MediaStore
        // URIs use, so the saved picture and clip land somewhere this test can query.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        camera(false);
        ActivityPlay page = open();
        // Function 5 captures a picture; the toast is awaited before its text is read.
        tap(function(page, 5));
        assertTrue(UiWait.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals(page.getString(R.string.str_save_picture_success_tip), toast());

        VmPlay vm = new ViewModelProvider(page).get(VmPlay.class);
        // Function 6 starts recording and a second tap on it stops it; record state 2 is what the
        // waits treat as recording.
        tap(function(page, 6));
        assertTrue("recording", UiWait.until(() -> Integer.valueOf(2).equals(vm.mLiveDataRecordState.getValue())));
        tap(function(page, 6));
        assertTrue("stopped", UiWait.until(() -> !Integer.valueOf(2).equals(vm.mLiveDataRecordState.getValue())));
        assertEquals(page.getString(R.string.str_recording_done), toast());
        // The cursor is closed by try-with-resources; exactly one video row is expected, the clip
        // recorded above.
        try (Cursor clips = page.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals("the clip is in the album", 1, clips.getCount());
        }
    }

    @Test
    public void lightDialogSwitchesTheLampOn() throws Exception {
        camera(true);
        PwModLedStateD off = new PwModLedStateD();
        // The lamp starts in mode 3, set before the page opens, so reaching mode 2 after the tap
        // can only come from the on switch.
        off.setmMode(3);
        PwNativeApi.nSetLedStateD(deviceId, off);
        ActivityPlay page = open();
        tap(function(page, 3));
        // The light dialog is found by its fragment tag "lightD".
        DialogLightD dialog = (DialogLightD) page.getSupportFragmentManager().findFragmentByTag("lightD");
        View on = dialog.settingItems.getView(dialog.settingItems.onId);
        // The row is wrapped in its view holder only to reach vLayoutContent, the part that takes
        // the click.
        tap(new VhItemAppSettingLampdOn(on).vLayoutContent);
        assertTrue(UiWait.until(() -> PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode() == 2));
    }

    @Test
    public void nightVisionDialogSetsTheCamera() throws Exception {
        camera(false);
        ActivityPlay page = open();
        tap(function(page, 9));
        // The night-vision dialog is found by type among the fragments, and its window's decor
        // view is searched because its controls are in the dialog window, not the page's.
        View dialog = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogNightVision).map(f -> (DialogNightVision) f).findFirst().get().getDialog().getWindow().getDecorView();
        OptionBarView blackWhite = dialog.findViewById(R.id.vBarBlackWhiteScreen);
        // The click goes to the option bar's root layout, the part that takes it.
        tap(blackWhite.findViewById(R.id.vBarRootLayout));
        assertTrue(UiWait.until(() -> PwSdkManager.getInstance().getSmartNightVisionData(deviceId, false).isBlackWhiteMode()));
    }

    /** The system recreates the live view with its dialogs open: they close, as their state is gone. */
    @Test
    public void aRecreatedLiveViewClosesItsDialogs() throws Exception {
        PwDevice device = camera(false);
        ActivityPlay page = open();
        // Three kinds of dialog are opened before the recreate: night vision by function 9, the
        // light-time setting directly, and the PTZ position list through the PTZ panel's
        // my-position entry.
        tap(function(page, 9));
        DialogNvLightTimeSetting.newInstance10(page, device, new PwModWhiteLightTime(), new PwModSuperNightVision()).showDialog();
        tap(function(page, 2));
        tap(page.findViewById(R.id.llMyPosition));
        // recreate swaps in a new page on the same controller, so play.get() below is the new
        // instance that must hold none of those dialogs.
        play.recreate();
        SdkCamera.settle();
        assertTrue(play.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogNightVision
                || f instanceof DialogNvLightTimeSetting || f instanceof DialogPtzGuard));
    }

    @Test
    public void sirenSoundsOnTheCamera() throws Exception {
        camera(false);
        ActivityPlay page = open();
        // Function 8 sounds the siren; sirens counts the requests the camera received.
        tap(function(page, 8));
        assertEquals(1, ShadowPwNativeApi.sirens(deviceId));
        // the button counts the siren down and takes no click meanwhile
        View siren = function(page, 8);
        assertTrue(siren.findViewById(R.id.vFuncText).isShown());
        tap(siren);
        // The click during the countdown must leave the count at 1.
        assertEquals(1, ShadowPwNativeApi.sirens(deviceId));
    }

    @Test
    public void ptzResetTurnsTheMotorBackToItsCentre() throws Exception {
        camera(false);
        ActivityPlay page = open();
        // Function 12 asks for the reset; exactly one reset must reach the motor.
        tap(function(page, 12));
        assertTrue(UiWait.until(() -> ShadowPwNativeApi.ptzResets(deviceId) == 1));
    }

    @Test
    public void qualitySwitchesTheStream() throws Exception {
        camera(false);
        ActivityPlay page = open();
        // vDefinitionLayout opens the definition dialog, which is then found by type among the
        // fragments.
        tap(page.findViewById(R.id.vDefinitionLayout));
        DialogVideoDefinitionSelect dialog = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogVideoDefinitionSelect).map(f -> (DialogVideoDefinitionSelect) f).findFirst().get();
        RecyclerView list = dialog.getDialog().findViewById(R.id.vList);
        tap(list.getChildAt(1).findViewById(R.id.vAll)); // SD
        TextView label = page.findViewById(R.id.vDefinition);
        assertTrue(UiWait.until(() -> page.getString(R.string.str_definition_sd).equals(label.getText().toString())));
        // Both the label and the camera must follow the pick: the camera's stream type at index 0
        // must read 1.
        assertEquals(Integer.valueOf(1), ShadowPwNativeApi.streamType(deviceId, 0));
    }

    @Test
    public void myPositionIsSavedAndReturnedTo() throws Exception {
        camera(false);
        ActivityPlay page = open();
        tap(function(page, 2));
        // llFavoriteLocation opens the save dialog, found by its tag "DialogFavoritePtzGuard".
        tap(page.findViewById(R.id.llFavoriteLocation));
        DialogPtzGuardFavorite save = (DialogPtzGuardFavorite) page.getSupportFragmentManager().findFragmentByTag("DialogFavoritePtzGuard");
        save.views.nameEdit.setText("Door");
        tap(save.views.confirmButton);
        assertEquals(page.getString(R.string.str_new_ui_save_my), toast());
        // The first page is torn down by hand; open below replaces play, so close later destroys
        // only the second page.
        play.pause().stop().destroy();

        page = open();
        tap(function(page, 2));
        View pad = page.findViewById(R.id.vPtzIndicator);
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        touch(pad, MotionEvent.ACTION_DOWN, 290);
        pad.draw(canvas);
        // The first position coordinate must pass 10, so the later check for 0 proves the camera
        // moved back to the saved position.
        assertTrue(UiWait.until(() -> ShadowPwNativeApi.ptzPosition(deviceId)[0] > 10));
        touch(pad, MotionEvent.ACTION_UP, 290);
        pad.draw(canvas);
        assertTrue(UiWait.until(() -> ShadowPwNativeApi.ptzMotion(deviceId)[0] == 0));

        tap(page.findViewById(R.id.llMyPosition));
        DialogPtzGuard positions = (DialogPtzGuard) page.getSupportFragmentManager().findFragmentByTag("DialogMyPtzGuard");
        // The list fills asynchronously; it must hold exactly the one position saved above before
        // a row is tapped.
        assertTrue(UiWait.until(() -> positions.adapter.getData().size() == 1));
        // The list is given a size by hand so its first row gets laid out and getChildAt(0) is not
        // null.
        positions.views.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        positions.views.recyclerView.layout(0, 0, 600, 600);
        tap(positions.views.recyclerView.getChildAt(0));
        assertTrue("back at the saved position", UiWait.until(() -> ShadowPwNativeApi.ptzPosition(deviceId)[0] == 0));
    }

    @Test
    public void trackingTurnsOn() throws Exception {
        camera(false);
        ((PwDevice) com.pw.sdk.android.device.DeviceManager.getDataSource().getDevice(deviceId)).setSupportMoveTrack(true);
        ActivityPlay page = open();
        // Function 7 turns tracking on; the view model and then the SDK's track state, which must
        // read 1, are checked.
        tap(function(page, 7));
        VmPlay vm = new ViewModelProvider(page).get(VmPlay.class);
        assertTrue(UiWait.until(() -> Boolean.TRUE.equals(vm.liveDataTrackingEnabled.getValue())));
        assertEquals(1, PwSdkManager.getInstance().getDeviceTrackState(deviceId).getResponseInt0());
    }

    /** On a fisheye camera: the bar offers the fisheye's perspective, which switches the round picture to the corrected one and back. */
    @Test
    public void fisheyePerspectiveSwitchesThePicture() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, ShadowPwNativeApi.FISHEYE_PRODUCT);
        deviceId = SdkCamera.signInAndLoad();
        ActivityPlay page = open();
        // Function 13 switches the perspective: the camera's fisheye view at index 0 goes to 1,
        // and a second tap brings it back to 0.
        tap(function(page, 13));
        assertTrue(UiWait.until(() -> ShadowPwNativeApi.fisheyeView(deviceId, 0) == 1));
        tap(function(page, 13));
        assertEquals("the round picture again", 0, ShadowPwNativeApi.fisheyeView(deviceId, 0));
    }

    @Test
    public void sortDialogReordersTheBar() throws Exception {
        camera(false);
        ActivityPlay page = open();
        // Function 100 opens the sort dialog, tagged "DialogFuncSort".
        tap(function(page, 100));
        DialogFuncSort dialog = (DialogFuncSort) page.getSupportFragmentManager().findFragmentByTag("DialogFuncSort");
        RecyclerView list = dialog.getDialog().findViewById(R.id.vSortedFunc);
        // The list's adapter is wrapped for drag and drop, so findWrappedAdapter is needed to
        // reach the sort adapter inside.
        AdapterPlayFunctionSort sort = WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), AdapterPlayFunctionSort.class);
        int capture = -1;
        for (int i = 0; i < sort.getDataSet().size(); i++) {
            if (sort.getDataSet().get(i).getFuncId() == 5) {
                capture = i;
            }
        }
        sort.onMoveItem(capture, 0); // the user drags capture to the top
        // Leaving through vCancel still leaves the move in effect: capture must sit at position 0
        // of the bar.
        tap(dialog.getDialog().findViewById(R.id.vCancel));
        RecyclerView bar = page.findViewById(R.id.vFunBarRecyclerView);
        assertEquals(0, ((AdapterPlayFunction) bar.getAdapter()).getItemPositionById(5));
    }

    /** A unit gun-ball's full-screen picture mode that the user picked is the one the next live view shows. */
    @Test
    public void fullScreenPreviewModeStaysAsPicked() {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, "IP2I00C0A");
        PwDeviceBase device = SdkCamera.reload(SdkCamera.signInAndLoad());
        // No page is opened: two helpers for the same landscape device must share the user's pick,
        // so the mode set on the first is what the second reports.
        PlayPreviewHelper first = new PlayPreviewHelper();
        first.setDevice(device);
        first.setLandscape(true);
        first.updateUserPreviewMode(2); // split, from full screen's mode list
        PlayPreviewHelper next = new PlayPreviewHelper();
        next.setDevice(device);
        next.setLandscape(true);
        assertEquals(2, next.getCurrentPreviewMode());
    }
}
