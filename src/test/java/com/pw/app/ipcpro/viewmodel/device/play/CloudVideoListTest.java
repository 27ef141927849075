/*
 * Drives VmCloudVideoList and ActivityCloudVideoList under Robolectric, against cameras set up
 * through SdkCamera and ShadowPwNativeApi. Most tests start from cameraWithCloudAlarms, which
 * signs in and records detections around a cloud plan grant. They then either load the list
 * through the view model and count clips with records, or open the page through openFromLauncher
 * so it starts as the live view starts it. UI tests poll with UiWait.until for stream state 4, tap
 * views, and check the phone's pictures, toasts and the album. The @After method signs out after
 * every test.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.device.play.dialog.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityTimeScale;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThenWithoutTitle;

import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.param.device.ParamCloudDeleteTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import app.datetime.CalendarUtils;
import app.timeline.item.TimeScalePlanItem;
import dev.PhoneScreen;
import standin.gateway.GatewayStandIn;
import standin.media.MediaStoreStandIn;
import stubs.shadows.ShadowPwNativeApi;

/**
 * A cloud alarm clip picked in the list plays from the cloud; the days the calendar offers
 * follow the plan's loop days, and today is always offered. On the page: the clip plays in
 * the list's player, whose speed and capture buttons work. With a plan the operator granted, the day's list shows
 * the alarms the camera uploaded, filtered by type, and a part of the day deleted leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoListTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600_000L;

    @Test
    public void aPickedClipPlaysFromTheCloud() throws Exception {
        PwDevice device = SdkCamera.forPlay(false);
        int deviceId = device.getDeviceId();
        // The play manager is initialised before the view model starts any stream.
        PwPlayManager.getInstance().init();
        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        // Opens the list ten minutes back and then seeks to five minutes back; "test" is passed to
        // the seek as given.
        vm.initData(device, System.currentTimeMillis() - 600_000L);

        vm.changePlaybackTime(System.currentTimeMillis() - 300_000L, "test");

        int state = 0;
        // Polls at most 100 rounds of 20 ms, about 2 s, for stream state 4.
        for (int i = 0; i < 100 && state != 4; i++) {
            Thread.sleep(20);
            state = PwPlayManager.getInstance().getStreamState(deviceId).getState();
        }
        assertEquals(4, state);
        assertTrue(vm.isInPlaying());
        // stopPlay takes effect at once, since isInPlaying is checked with no wait.
        vm.stopPlay();
        assertFalse(vm.isInPlaying());
    }

    @Test
    public void theCalendarOffersThePlansLoopDays() throws Exception {
        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // With no plan only today counts: two days back is refused.
        assertTrue("today, even without a plan", vm.isValidDay(null, now));
        assertFalse(vm.isValidDay(null, now - 2 * DAY));

        CloudOrderInfo sevenDays = new CloudOrderInfo();
        // The plan's loop day count is written through reflection, as 7.
        Field loop = CloudOrderInfo.class.getDeclaredField("orderLoopDay");
        loop.setAccessible(true);
        loop.setInt(sevenDays, 7);
        // With 7 loop days, 6 days back is offered and 8 days back is not; exactly 7 is left
        // unchecked.
        assertTrue(vm.isValidDay(sevenDays, now - 6 * DAY));
        assertFalse(vm.isValidDay(sevenDays, now - 8 * DAY));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void thePagePlaysTheClipAndItsControlsRespond() throws Exception {
        PwDevice device = SdkCamera.forPlay(true);
        int deviceId = device.getDeviceId();
        // Registers the media provider under the "media" authority, so capture saves and the
        // MediaStore query in pictures reach it.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        ActivityController<ActivityCloudVideoList> page = openFromLauncher(deviceId, System.currentTimeMillis() - 300_000L);
        ActivityCloudVideoList activity = page.get();
        VmCloudVideoList vm = new ViewModelProvider(activity).get(VmCloudVideoList.class);
        assertTrue(UiWait.until(() -> PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vPlayArea).getVisibility());
        // A positive height shows the player was laid out under the w360dp-h740dp screen.
        assertTrue(activity.findViewById(R.id.vPlayerDisplayParent).getHeight() > 0);

        // speed: a cloud clip plays at half, normal or double speed
        activity.findViewById(R.id.vFuncSpeed).performClick();
        // Waits until the speed dialog's view exists, because shown returns only fragments whose
        // view has been created.
        UiWait.until(() -> shown(activity, DialogPlaySpeedSelect.class) != null);
        RecyclerView speeds = shown(activity, DialogPlaySpeedSelect.class).requireView().findViewById(R.id.vList);
        // Three speeds are listed, and the third row sets the speed to 2f.
        UiWait.until(() -> speeds.getChildCount() == 3);
        speeds.getChildAt(2).performClick();
        assertTrue(UiWait.until(() -> Float.valueOf(2f).equals(vm.mLiveDataPlaySpeed.getValue())));

        // a snapshot goes to the phone's pictures
        activity.findViewById(R.id.vFuncCapture).performClick();
        // One capture adds exactly one image to the media store.
        assertTrue(UiWait.until(() -> pictures(activity) == 1));
        // The page is taken through pause, stop and destroy before SdkCamera.settle, and the same
        // teardown ends each page test.
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    /**
     * On a phone: the user picks a clip and taps download; the clip's row plays its downloading animation, the cloud
     * hands over the clip's segments and the app saves the video, which the album then lists.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDownloadedClipIsInTheAlbum() throws Exception {
        // The page opens at today's 00:10, the time of the first listed alarm.
        int deviceId = cameraWithCloudAlarms();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        ActivityController<ActivityCloudVideoList> page = openFromLauncher(deviceId, today(0, 10).getTimeInMillis());
        ActivityCloudVideoList activity = page.get();
        RecyclerView list = activity.findViewById(R.id.vCloudVideoList);
        assertTrue(UiWait.until(() -> clip(list) != null));
        PhoneScreen.tap(clip(list));
        assertTrue(UiWait.until(() -> PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));

        View download = activity.findViewById(R.id.vFuncDownload);
        // The download button must be visible and laid out before the tap.
        assertTrue(download.isShown() && download.getHeight() > 0);
        PhoneScreen.tap(download);
        VmCloudVideoList vm = new ViewModelProvider(activity).get(VmCloudVideoList.class);
        // A one-element array lets the lambda keep a flag between polls; once any row has shown a
        // loaded animation it stays true, even if that row later changes.
        boolean[] animated = new boolean[1];
        assertTrue(UiWait.until(() -> {
            ShadowLooper.idleMainLooper(); // the row's animation is parsed and set here
            for (int i = 0; i < list.getChildCount(); i++) {
                View downloading = list.getChildAt(i).findViewById(R.id.ivDownloading);
                animated[0] |= downloading instanceof LottieAnimationView && ((LottieAnimationView) downloading).getComposition() != null;
            }
            // Done only when the animation has been seen and the view model has finished
            // downloading.
            return animated[0] && !vm.isDownloading();
        }));
        ShadowLooper.idleMainLooper();
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(activity.getString(R.string.str_video_saved_tip), toast.getText().toString());
        page.pause().stop().destroy();
        SdkCamera.settle();

        // The album lists one day row followed by one video row, hence two children, the second
        // holding a video image.
        Activity album = Robolectric.buildActivity(com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbum.class)
                .setup().visible().get();
        RecyclerView videos = album.findViewById(R.id.vAlbumList);
        assertTrue("the day and the video", UiWait.until(() -> videos.getChildCount() == 2
                && videos.getChildAt(1).findViewById(R.id.album_video_item_image_iv) != null));
        PhoneScreen.draw(album, "cloud-download-album");
    }

    /** The app launched; the cloud list opened at that time as the live view opens it, with the player ready. */
    private static ActivityController<ActivityCloudVideoList> openFromLauncher(int deviceId, long at) {
        // Starts ActivityOpenSelect, calls ActivityCloudVideoList.start from it with true as its
        // last argument, then builds the page from the intent the shadow recorded as started. This
        // way the page gets the extras the app itself puts in.
        PwPlayManager.getInstance().init();
        Activity live = Robolectric.buildActivity(ActivityOpenSelect.class).setup().get();
        ActivityCloudVideoList.start(live, deviceId, at, true);
        return Robolectric.buildActivity(ActivityCloudVideoList.class, shadowOf(live).getNextStartedActivity()).setup().visible();
    }

    /** The cloud list's first clip row. */
    private static View clip(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts as a clip when it has the download icon and its alarm time is shown;
            // the first such row is returned, or null.
            if (row.findViewById(R.id.ivDownloading) != null && row.findViewById(R.id.vAlarmTime).isShown()) {
                return row;
            }
        }
        return null;
    }

    /** The pictures in the phone's gallery. */
    private static int pictures(Activity activity) {
        // Counts every row in external images; try-with-resources closes the cursor.
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> dialog) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists is returned, so a dialog added but not yet created
            // reads as absent.
            if (dialog.isInstance(f) && f.getView() != null) {
                return dialog.cast(f);
            }
        }
        return null;
    }

    /**
     * On a phone: a gun-ball camera's cloud clip shows both lenses over the player's controls; its full
     * screen shows back, the picture-in-picture switch (which hides the second lens) and the player's controls, each a
     * finger's size, and back returns to portrait.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGunBallClipPlaysInPortraitAndFullScreen() throws Exception {
        // Prepares the camera with the gun-ball product before cameraWithCloudAlarms signs in and
        // loads it.
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, ShadowPwNativeApi.GUN_BALL_PRODUCT);
        int deviceId = cameraWithCloudAlarms();
        ActivityController<ActivityCloudVideoList> page = openFromLauncher(deviceId, today(0, 10).getTimeInMillis());
        ActivityCloudVideoList activity = page.get();
        // A dialog appears on opening; its cancel button dismisses it before playback is checked.
        assertTrue(UiWait.until(() -> shown(activity, DialogNowOrThenWithoutTitle.class) != null));
        PhoneScreen.tap(shown(activity, DialogNowOrThenWithoutTitle.class).getDialog().findViewById(R.id.vCancel)); // not yet
        assertTrue(UiWait.until(() -> PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));
        PhoneScreen.draw(activity, "cloud-gunball");
        assertTrue(activity.findViewById(R.id.vPlayerParent2).getHeight() > 0);
        // No clickable view may be laid out with zero size.
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(activity));

        PhoneScreen.tap(activity.findViewById(R.id.vFuncFullScreen));
        // The full-screen tap asks for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Robolectric does not rotate by itself, so the test applies the land qualifier and
        // delivers the configuration change to match the request.
        RuntimeEnvironment.setQualifiers("+land"); // the phone turns as asked
        page.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        SdkCamera.settle();
        PhoneScreen.draw(activity, "cloud-gunball-full");
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(activity));
        View secondLens = activity.findViewById(R.id.vPlayerParent2);
        assertTrue(secondLens.isShown());
        PhoneScreen.tap(activity.findViewById(R.id.llPip));
        // The picture-in-picture switch hides the second lens.
        assertTrue(UiWait.until(() -> !secondLens.isShown()));
        PhoneScreen.tap(activity.findViewById(R.id.vBack));
        // Back asks for portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    /** On a phone, a unit gun's cloud clip plays joined in portrait; the finger's capture saves the joined picture. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUnitGunCapturesItsJoinedPictureInPortrait() throws Exception {
        // Model "IP2I0050A" is passed as the product, as given.
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, "IP2I0050A");
        int deviceId = cameraWithCloudAlarms();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        ActivityController<ActivityCloudVideoList> page = openFromLauncher(deviceId, today(0, 10).getTimeInMillis());
        ActivityCloudVideoList activity = page.get();
        assertTrue(UiWait.until(() -> shown(activity, DialogNowOrThenWithoutTitle.class) != null));
        PhoneScreen.tap(shown(activity, DialogNowOrThenWithoutTitle.class).getDialog().findViewById(R.id.vCancel)); // not yet
        assertTrue(UiWait.until(() -> PwPlayManager.getInstance().getStreamState(deviceId).getState() == 4));

        PhoneScreen.tap(activity.findViewById(R.id.vFuncCapture));
        // The capture saves one picture.
        assertTrue(UiWait.until(() -> pictures(activity) == 1));
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    /**
     * On a phone, a unit gun-ball camera's cloud clip in portrait shows both lenses and the player's controls
     * clear of the list's day bar; a finger on sound and capture reaches them, not the date picker.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUnitGunBallClipsControlsTakeAFingerInPortrait() throws Exception {
        // Model "IP2I00C0A" is passed as the product, as given.
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, "IP2I00C0A");
        int deviceId = cameraWithCloudAlarms();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        ActivityController<ActivityCloudVideoList> page = openFromLauncher(deviceId, today(0, 10).getTimeInMillis());
        ActivityCloudVideoList activity = page.get();
        assertTrue(UiWait.until(() -> shown(activity, DialogNowOrThenWithoutTitle.class) != null));
        PhoneScreen.tap(shown(activity, DialogNowOrThenWithoutTitle.class).getDialog().findViewById(R.id.vCancel)); // not yet
        VmCloudVideoList vm = new ViewModelProvider(activity).get(VmCloudVideoList.class);
        // Sound starts on; the tap on the voice button must turn it off.
        assertTrue(UiWait.until(() -> Boolean.TRUE.equals(vm.isAudioEnabled())));
        PhoneScreen.draw(activity, "cloud-unit-gunball");

        PhoneScreen.tap(activity.findViewById(R.id.vFuncSwitchVoice));
        assertTrue("sound off", UiWait.until(() -> Boolean.FALSE.equals(vm.isAudioEnabled())));
        PhoneScreen.tap(activity.findViewById(R.id.vFuncCapture));
        // This capture adds two pictures.
        assertTrue("the unit's snapshot (its two pictures) in the phone's pictures", UiWait.until(() -> pictures(activity) == 2));
        // The taps did not open the date picker.
        assertEquals("no date picker", null, shown(activity, DatePickDialogFragment.class));
        page.pause().stop().destroy();
        SdkCamera.settle();
    }

    @Test
    public void aPlanListsTheUploadedAlarmsByType() throws Exception {
        int deviceId = cameraWithCloudAlarms();
        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        vm.initData(SdkCamera.reload(deviceId), System.currentTimeMillis());

        // Of the detections at 00:05, 00:10 and 00:20, only the two after the plan grant are
        // listed. With the filter for car only, that leaves the car at 00:20.
        assertEquals(2, records(vm, null));
        assertEquals(1, records(vm, new boolean[]{false, true, false}));
    }

    @Test
    public void aDeletedPartOfTheDayLeavesTheCloudList() throws Exception {
        int deviceId = cameraWithCloudAlarms();
        // what the delete page (settings → cloud → delete) does for 00:15 - 00:25 of today
        Calendar from = today(0, 15);
        ParamCloudDeleteTime range = new ParamCloudDeleteTime();
        range.setYear(from.get(Calendar.YEAR));
        range.setMonth(from.get(Calendar.MONTH) + 1);
        range.setDay(from.get(Calendar.DATE));
        range.setStartHour(0);
        range.setStartMinute(15);
        range.setEndHour(0);
        range.setEndMinute(25);
        // The day's cloud index has to be found before the delete is sent.
        assertTrue(AlarmExtendIndexUtil.checkHaveCloudIndex(deviceId, from.getTimeInMillis(), range));
        assertTrue(PwSdkManager.getInstance().deleteCloudVideo(deviceId, range));

        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        vm.initData(SdkCamera.reload(deviceId), System.currentTimeMillis());
        // After the delete only the 00:10 clip remains.
        assertEquals(1, records(vm, null));
    }

    /** The same delete on a phone set to Arabic, whose digits are not ASCII: the day's cloud index is still found. */
    @Test
    public void aDeletedPartOfTheDayLeavesTheCloudListInArabic() throws Exception {
        // Repeats the delete test under an Arabic default locale and restores the saved locale in
        // finally.
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            aDeletedPartOfTheDayLeavesTheCloudList();
        } finally {
            Locale.setDefault(saved);
        }
    }

    /**
     * The operators give this camera's model the time-scale ability and offer time scale in the menu control; the
     * user has time-scale uses left and a plan set for the camera: today's cloud list offers that plan.
     */
    @Test
    public void aCameraWithTheTimeScaleAbilityOffersItsPlan() throws Exception {
        // Offers the time-scale ability for the pattern row given and enables video_concentration
        // in the menu JSON.
        SdkCamera.abilitiesOnOffer(new String[][]{{"9309", "9", "IP2I0010A.*", "CN"}},
                "\"video_concentration\":{\"state\":\"enable\",\"dialog_probability\":1,\"support_app\":{}}");
        int deviceId = cameraWithCloudAlarms();
        // The user info gives 2 remaining time-scale uses; the plan record's planInfo is JSON
        // inside a string, hence the escaped quotes, with plan time 08:00.
        GatewayStandIn.enter("tappuserinfo", "{\"userId\":" + AppClient.getInstance().getUserId() + ",\"availableTimescaleCount\":2}");
        GatewayStandIn.enter("tscaleplan", "{\"deviceId\":\"" + deviceId
                + "\",\"planInfo\":\"{\\\"planTime\\\":\\\"08:00\\\",\\\"ruleType\\\":\\\"1\\\"}\",\"gmtoff\":\"0\"}");
        SdkCamera.reload(deviceId); // the list load reads the cameras' abilities
        // Waits until the reloaded device reports the time-scale ability as 1.
        assertTrue(UiWait.until(() -> DataRepoDevice.getInstance().getDevice(deviceId).getSupportAbilityTimeScale() == 1));

        VmCloudVideoList vm = new VmCloudVideoList(RuntimeEnvironment.getApplication());
        vm.initData(DataRepoDevice.getInstance().getDevice(deviceId), System.currentTimeMillis());
        vm.loadVideoListAsync();
        // Idles the main looper on each poll; done when the list holds a TimeScalePlanItem with
        // plan time 08:00.
        assertTrue(UiWait.until(() -> {
            ShadowLooper.idleMainLooper();
            return vm.liveDataList.getValue() != null
                    && vm.liveDataList.getValue().stream().anyMatch(item -> item instanceof TimeScalePlanItem
                    && "08:00".equals(((TimeScalePlanItem) item).getPlan().getPlanTime()));
        }));
    }

    /**
     * On a phone: the cloud condensed two days of the camera into the videos that the days' finished time-scale
     * operations name. Each day's "Condensed" tile in the cloud list opens the video, which plays (its time runs), and
     * its save puts the video into the album.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachDaysCondensedVideoPlaysAndIsSavedToTheAlbum() throws Exception {
        // Only the ability is offered here, without the menu JSON of the previous test.
        SdkCamera.abilitiesOnOffer(new String[][]{{"9309", "9", "IP2I0010A.*", "CN"}});
        int deviceId = cameraWithCloudAlarms();
        Calendar yesterday = today(0, 10);
        yesterday.add(Calendar.DATE, -1);
        // Adds a detection yesterday at 00:10, so yesterday also has cloud content.
        ShadowPwNativeApi.cameraDetects(deviceId, yesterday.getTimeInMillis(), 0x11);
        SdkCamera.reload(deviceId);
        assertTrue(UiWait.until(() -> DataRepoDevice.getInstance().getDevice(deviceId).getSupportAbilityTimeScale() == 1));
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        // For yesterday and then today, the loop stores a finished operation with state 2 and the
        // day's condensed video. It opens the list at that day, dismisses the dialog and taps the
        // first condensed tile. It then checks that the time-scale page plays and saves.
        for (Calendar day : new Calendar[]{yesterday, today(0, 10)}) {
            JsonObject operation = new JsonObject();
            operation.addProperty("deviceId", deviceId);
            operation.addProperty("scaleDate", CalendarUtils.formatDateTime(
                    CalendarUtils.millisToDayCalendar(day.getTimeInMillis()).getTimeInMillis()));
            operation.addProperty("state", 2);
            // condenseDay is keyed by an eight-digit date, year then month then day, for example
            // 20240305. Locale.ROOT keeps those digits ASCII.
            operation.addProperty("resultVideoInfo", ShadowPwNativeApi.condenseDay(deviceId,
                    String.format(Locale.ROOT, "%1$tY%1$tm%1$td", day)));
            GatewayStandIn.enter("ttimescaleoperation", operation.toString());

            ActivityController<ActivityCloudVideoList> list = openFromLauncher(deviceId, day.getTimeInMillis());
            RecyclerView rows = list.get().findViewById(R.id.vCloudVideoList);
            assertTrue(UiWait.until(() -> shown(list.get(), DialogNowOrThenWithoutTitle.class) != null));
            PhoneScreen.tap(shown(list.get(), DialogNowOrThenWithoutTitle.class).getDialog().findViewById(R.id.vCancel)); // not yet
            assertTrue("the day's condensed tile", UiWait.until(() -> condensedTile(rows) != null));
            PhoneScreen.tap(condensedTile(rows));
            // The time-scale page is built from the intent the list started when the tile was
            // tapped.
            ActivityController<ActivityTimeScale> page = Robolectric.buildActivity(ActivityTimeScale.class,
                    shadowOf(list.get()).getNextStartedActivity()).setup().visible();
            TextView time = page.get().findViewById(R.id.vStartTime);
            // The start time moving off 00:00 shows the video is playing.
            assertTrue("the time runs", UiWait.until(() -> !"00:00".equals(time.getText().toString())));
            PhoneScreen.draw(page.get(), "time-scale-" + day.get(Calendar.DATE));

            // Clears toasts, so the saved toast from yesterday's round cannot satisfy today's
            // wait.
            ShadowToast.reset();
            PhoneScreen.tap(page.get().findViewById(R.id.vFuncDownload));
            assertTrue("saved", UiWait.until(() -> ShadowToast.getLatestToast() != null
                    && page.get().getString(R.string.str_video_saved_tip).equals(
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vText)).getText().toString())));
            // Both pages are destroyed before the next day opens new ones.
            page.pause().stop().destroy();
            list.pause().stop().destroy();
            SdkCamera.settle();
        }

        Activity album = Robolectric.buildActivity(com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbum.class)
                .setup().visible().get();
        RecyclerView saved = album.findViewById(R.id.vAlbumList);
        // The album shows one day row followed by the two saved videos, three children in all.
        assertTrue("the day and its two videos", UiWait.until(() -> saved.getChildCount() == 3
                && saved.getChildAt(1).findViewById(R.id.album_video_item_image_iv) != null
                && saved.getChildAt(2).findViewById(R.id.album_video_item_image_iv) != null));
    }

    /** The first tile of the cloud list's "Condensed" row. */
    private static View condensedTile(RecyclerView list) {
        // Returns the first child of the first row whose nested vVcList has children, or null.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView tiles = list.getChildAt(i).findViewById(R.id.vVcList);
            if (tiles != null && tiles.getChildCount() > 0) {
                return tiles.getChildAt(0);
            }
        }
        return null;
    }

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    /** A signed-in owner's camera, granted a plan after it saw someone at 00:05; then a person at 00:10, a car at 00:20. */
    private static int cameraWithCloudAlarms() {
        // The 00:05 detection comes before the plan grant; the grant takes 30 and 7 as given, and
        // the two later detections follow it.
        int deviceId = SdkCamera.signInAndLoad();
        ShadowPwNativeApi.cameraDetects(deviceId, today(0, 5).getTimeInMillis(), 0x11);
        ShadowPwNativeApi.grantCloudPlan(deviceId, 30, 7);
        ShadowPwNativeApi.cameraDetects(deviceId, today(0, 10).getTimeInMillis(), 0x11);
        ShadowPwNativeApi.cameraDetects(deviceId, today(0, 20).getTimeInMillis(), 0x12);
        return deviceId;
    }

    /**
     * Today's date at the given time in the default time zone, with seconds and milliseconds
     * zeroed so times compare exactly.
     */
    private static Calendar today(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    /** The clips the list shows for the day after a load with these type filters (people, car, animal; null: all). */
    private static int records(VmCloudVideoList vm, boolean[] filters) throws InterruptedException {
        // Clears the list first, so the wait below sees a fresh result and not the previous one.
        vm.liveDataList.setValue(null);
        if (filters == null) {
            vm.loadVideoListAsync();
        } else {
            // Setting filters triggers the reload itself, so loadVideoListAsync is called only
            // when no filter is given.
            vm.setAlarmFilters(filters);
        }
        // Waits at most 100 rounds of 50 ms, 5 s in all, idling the main looper each round.
        for (int i = 0; i < 100 && vm.liveDataList.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        int count = 0;
        for (MultiItemEntity item : vm.liveDataList.getValue()) {
            // Only items of type 1 are counted as clips; items of any other type in the list are
            // skipped.
            count += item.getItemType() == 1 ? 1 : 0;
        }
        return count;
    }
}
