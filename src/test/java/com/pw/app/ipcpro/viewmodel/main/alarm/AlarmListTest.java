package com.pw.app.ipcpro.viewmodel.main.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.component.main.alarm.ActivityAlarm;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;

import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.main.mine.PersonalInfoTest;
import com.pw.app.ipcpro.dialog.alarm.DialogAlarmTypeFilterSelect;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.request.PwDeviceRequest;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.app.Dialog;

import app.country.StoragePathUtil;
import dev.PhoneScreen;
import stubs.shadows.ShadowPwNativeApi;
import stubs.shadows.StandInShadowProvider;

/**
 * The Alarms tab's view model lists one camera's alarms of a day from its card, filters them by type, opens one,
 * reports a wrong detection; from the main screen an opened alarm's page shows the camera's picture, and an AI alarm's page
 * offers "inaccurate"; on a phone: the tab's camera sheet picks each of the account's cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    private static final LocalDate TODAY = LocalDate.now();
    private VmAlarm vm;
    private int camera;

    private static long at(LocalDate day, int hour, int minute) {
        return day.atTime(LocalTime.of(hour, minute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Before
    public void setUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        RepoManager.releaseAlarmPictureRepo(); // a new process: no alarm pictures' repository of an earlier app
        PersonalInfoTest.loggedIn(app);
        // a battery camera: its AI detects people and vehicles on its own
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, "IP530010A");
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F6";
        PwNativeApi.nBindDeviceAccount(bind);
        StandInShadowProvider.awaitAppPoolsIdle(5000); // the sign-in's own device-list refresh ends first
        // the device list as a refresh leaves it: the account's own battery camera, online
        camera = new PwDeviceRequest().getDeviceIdListByOwnerType(AppClient.getInstance().getUserName(), 0).getIdList().get(0);
        PwDevice device = (PwDevice) DeviceDataUtil.createDeviceByParams("IP530010A");
        device.setDeviceId(camera);
        device.setOnline(true);
        DataRepoDevice.getInstance().setDeviceList(List.of(device));
        DeviceManager.getDataSource().setPwDevice(camera, device);
        ShadowPwNativeApi.cameraDetects(camera, at(TODAY, 9, 30), 0x01);
        ShadowPwNativeApi.cameraDetects(camera, at(TODAY, 14, 0), 0x02);
        ShadowPwNativeApi.cameraDetects(camera, at(TODAY.minusDays(1), 8, 0), 0x01);

        vm = new VmAlarm(app);
        // the Alarms tab: the user's first camera, selected and loaded as its page does
        assertTrue(vm.initData(1, 0));
        vm.setSelectDevice(vm.getDevice());
        for (int i = 0; i < 100 && vm.liveDataAlarmFilterList.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(camera, vm.getDeviceId());
        assertEquals("a header and an entry per alarm", 4, vm.liveDataAlarmFilterList.getValue().size());
    }

    @After
    public void tearDown() {
        // the repositories live as long as the process; the next test's app starts without this camera
        DataRepoDevice.getInstance().setDeviceList(List.of());
        DeviceManager.userLogout();
        DataRepoAlarm.getInstance().alarmDetectInaccuracyFeedbackMap.clear();
        RepoManager.releaseAlarmPictureRepo();
        CacheManager.clearAll();
    }

    /** The Alarms tab opened without a camera named: its alarms are read for the user's own camera. */
    @Test
    public void theAlarmsTabTakesTheUsersCamera() {
        VmAlarm tab = new VmAlarm(RuntimeEnvironment.getApplication());
        assertTrue(tab.initData(1, 0));
        assertEquals(camera, tab.getDeviceId());
    }

    @Test
    public void aDaysAlarmsComeFromTheCardInTimeOrder() {
        List<PwModAlarmItem> today = vm.requestDeviceAlarmSync(at(TODAY, 12, 0));
        assertEquals(2, today.size());
        assertEquals(LocalTime.of(9, 30), today.get(0).getAlarmLocalDateTime().toLocalTime());
        assertEquals(0x01, today.get(0).getAlarmType());
        assertEquals(LocalTime.of(14, 0), today.get(1).getAlarmLocalDateTime().toLocalTime());
        assertEquals(0x02, today.get(1).getAlarmType());
        assertEquals(1, vm.requestDeviceAlarmSync(at(TODAY.minusDays(1), 12, 0)).size());
    }

    @Test
    public void typeFilterKeepsOnlySelectedTypes() {
        vm.getFilterAlarmTypeArray().get(2).selected = false;
        List<LocalTime> times = new ArrayList<>();
        for (PwModAlarmItem item : vm.filterAlarmType()) {
            times.add(item.getAlarmLocalDateTime().toLocalTime());
        }
        assertEquals(List.of(LocalTime.of(9, 30)), times);
    }

    /** An opened alarm goes to the card's playback at the alarm's minute. */
    @Test
    public void openedAlarmPlaysTheCardAtItsTime() {
        vm.setFilterAlarmTime(at(TODAY, 12, 0));
        PwModAlarmItem alarm = vm.requestDeviceAlarmSync(at(TODAY, 12, 0)).get(0);
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).get();
        vm.startTfPlayback(detail, alarm);
        Intent playback = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityTfPlayback.class.getName(), playback.getComponent().getClassName());
        assertEquals(camera, playback.getIntExtra("key_device_id", 0));
        assertEquals(at(TODAY, 9, 30), playback.getLongExtra("key_alarm_time", 0));
    }

    /**
     * The type filter on a phone: unticking motion and confirming leaves the day's other alarm; Reset ticks every type
     * again on the sheet, and confirm lists every alarm again.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTypeFiltersResetListsEveryAlarmAgain() throws Exception {
        UiWait.startProviders();
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        PhoneScreen.tap(((ViewGroup) main.findViewById(R.id.vTabLayout)).getChildAt(1));
        assertTrue(UiWait.until(() -> main.findViewById(R.id.vRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.vRecyclerView)).getAdapter().getItemCount() > 0));
        RecyclerView list = main.findViewById(R.id.vRecyclerView);
        int all = list.getAdapter().getItemCount();
        PhoneScreen.draw(main, "alarm_tab");
        for (int reset = 0; reset < 2; reset++) {
            PhoneScreen.tap(main.findViewById(R.id.vFilterAlarmTypeLayout));
            Dialog filter = ShadowDialog.getLatestDialog();
            PhoneScreen.tap(filter.findViewById(reset == 0 ? R.id.vMotion : R.id.vReset));
            for (int type : new int[]{R.id.vMotion, R.id.vIr, R.id.vCall}) { // ticked types read orange, before Confirm
                boolean ticked = reset == 1 || type != R.id.vMotion;
                assertEquals(main.getColor(ticked ? R.color.color_f29d21 : R.color.color_555555),
                        ((TextView) filter.findViewById(type)).getCurrentTextColor());
            }
            PhoneScreen.tap(filter.findViewById(R.id.vConfirm));
            boolean whole = reset == 1;
            assertTrue(UiWait.until(() -> (list.getAdapter().getItemCount() == all) == whole));
            Thread.sleep(1100); // past the filter's click throttle
        }
        controller.pause().stop().destroy();
    }

    /** A type unticked on the filter sheet, which is then left without Confirm, stays in the tab's filter. */
    @Test
    public void aFilterSheetLeftWithoutConfirmKeepsTheTabsTypes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VmAlarm tab = new ViewModelProvider(host).get(VmAlarm.class);
        tab.resetFilterAlarmTypeArrayToDefault(tab.getFilterAlarmTypeArray());
        DialogAlarmTypeFilterSelect.newInstance(host).show(host.getSupportFragmentManager(), "DialogAlarmTypeFilterSelect");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.vMotion).performClick();
        filter.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getFilterAlarmTypeArray().get(1).selected);
    }

    /** The filter sheet open as the phone turns: the page is rebuilt with the sheet, which still shows the tab's types. */
    @Test
    public void theFilterSheetOutlivesARotation() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        VmAlarm tab = new ViewModelProvider(page.get()).get(VmAlarm.class);
        tab.resetFilterAlarmTypeArrayToDefault(tab.getFilterAlarmTypeArray());
        DialogAlarmTypeFilterSelect.newInstance(page.get()).show(page.get().getSupportFragmentManager(), "DialogAlarmTypeFilterSelect");
        shadowOf(Looper.getMainLooper()).idle();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog filter = ((DialogAlarmTypeFilterSelect) page.get().getSupportFragmentManager().findFragmentByTag("DialogAlarmTypeFilterSelect")).getDialog();
        assertEquals(page.get().getColor(R.color.color_f29d21), ((TextView) filter.findViewById(R.id.vMotion)).getCurrentTextColor());
        page.pause().stop().destroy();
    }

    /** An alarm's picture is reported once as a wrong detection; without its picture nothing is sent. */
    @Test
    public void wrongDetectionIsReportedWithTheAlarmsPicture() throws Exception {
        vm.setFilterAlarmTime(at(TODAY, 12, 0));
        vm.setAlarmItem(vm.requestDeviceAlarmSync(at(TODAY, 12, 0)).get(0));
        assertFalse(vm.aiDetectInaccuracyFeedback());
        assertTrue(ShadowPwNativeApi.aiFeedback().isEmpty());

        // the alarm's picture, as the detail page downloaded it
        File picture = new File(StoragePathUtil.getAlarmThumbnailFile(RuntimeEnvironment.getApplication(),
                AppClient.getInstance().getUserName(), camera, at(TODAY, 9, 30)));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        CountDownLatch reported = new CountDownLatch(1);
        vm.aiDetectInaccuracyFeedbackAsync(ok -> reported.countDown());
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        assertEquals(1, ShadowPwNativeApi.aiFeedback().size());
        assertTrue(vm.hasAlarmDetectInaccuracyFeedbackMark());
    }

    /**
     * A later alarm than the day's picture list fetched before: when the list cannot be fetched again, the request
     * reports the failure (null), so the picture's download is retried rather than taken as absent.
     */
    @Test
    public void aFailedRefetchOfTheDaysPictureListIsReportedAsFailed() {
        DataRepoAlarmPicture pictures = RepoManager.getAlarmPictureRepo(RuntimeEnvironment.getApplication());
        assertNotNull(pictures.requestPictureIndex(camera, at(TODAY, 9, 30), false));
        PwSdk.PwModuleUser.logout(); // the picture server no longer answers for the camera
        assertNull(pictures.requestPictureIndex(camera, at(TODAY, 23, 59), false));
    }

    /** From the alarm's page: the camera's AI saw a person; its page offers "inaccurate", which reports the picture. */
    @Test
    public void anAiAlarmOffersInaccurate() throws Exception {
        ShadowPwNativeApi.grantCloudPlan(camera, 30, 7); // AI alarms are listed with a cloud plan
        ShadowPwNativeApi.aiDetects(camera, at(TODAY, 10, 0), ShadowPwNativeApi.AI_PERSON);
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class);
        ActivityAlarm page = openAlarm(controller, RuntimeEnvironment.getApplication().getString(R.string.str_human_detection));
        View inaccurate = page.findViewById(R.id.vAlarmDetectInaccuracyFeedback);
        assertTrue(UiWait.until(inaccurate::isShown));
        // the picture is there to report once the page has it
        assertTrue(UiWait.until(() -> page.findViewById(R.id.vAlarmCoverLoadLayout).getVisibility() == View.GONE));
        inaccurate.performClick();

        assertTrue(UiWait.until(() -> page.findViewById(R.id.vAlarmDetectInaccuracyFeedbackTip).isShown()));
        assertEquals(List.of(ShadowPwNativeApi.AI_PERSON), ShadowPwNativeApi.aiFeedback());
        controller.pause().stop().destroy();
    }

    /**
     * The main screen's Alarms tab, and the page of the alarm whose row reads the given type (null: the first row), as a
     * tap on the row opens it.
     */
    private static ActivityAlarm openAlarm(ActivityController<ActivityMain> controller, String type) throws Exception {
        UiWait.startProviders();
        ActivityMain main = controller.setup().get();
        ViewGroup tabs = main.findViewById(R.id.vTabLayout);
        tabs.getChildAt(1).performClick();
        assertTrue(UiWait.until(() -> main.findViewById(R.id.vRecyclerView) != null && row(main.findViewById(R.id.vRecyclerView), R.id.vAlarmTypeText) != null));
        RecyclerView list = main.findViewById(R.id.vRecyclerView);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        View row = row(list, R.id.vAlarmTypeText);
        for (int i = 0; type != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.vAlarmTypeText);
            if (text != null && type.contentEquals(text.getText())) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAlarm.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityAlarm.class, detail).setup().get();
    }

    /** The first row of the list that holds a view with this id, after the list has been laid out. */
    private static View row(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * From the main screen: the Alarms tab draws the day's alarms as rows; a tapped one opens its page, which shows
     * the picture the camera took at the alarm and leads to live view.
     */
    @Test
    public void alarmsTabRowsOpenTheAlarmsPage() throws Exception {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class);
        ActivityAlarm page = openAlarm(controller, null);

        // the alarm's page: its time, its picture, and a way to the camera's live view
        TextView time = page.findViewById(R.id.vAlarmTime);
        assertTrue(UiWait.until(() -> time.getText().length() > 0));
        ImageView picture = page.findViewById(R.id.vAlarmCover);
        assertTrue(UiWait.until(() -> page.findViewById(R.id.vAlarmCoverLoadLayout).getVisibility() == View.GONE
                && picture.getDrawable() instanceof BitmapDrawable));
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 1);
        page.findViewById(R.id.vGotoLiveLayout).performClick();
        assertEquals(ActivityPlay.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** The rows of the camera sheet the Alarms tab shows, laid out in its window. */
    private static List<TextView> sheetRows() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        RecyclerView rows = sheet.findViewById(R.id.vList);
        List<TextView> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(rows.getChildAt(i).findViewById(R.id.vText));
        }
        return names;
    }

    /**
     * On a phone: the Alarms tab's camera sheet lists the account's two cameras as rows a finger can hit, within the
     * screen; picking the other camera shows it as the tab's camera, and then the first one again.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void theCameraSheetPicksEachOfTwoCameras() throws Exception {
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F7";
        PwNativeApi.nBindDeviceAccount(bind);
        List<Integer> ids = new PwDeviceRequest().getDeviceIdListByOwnerType(AppClient.getInstance().getUserName(), 0).getIdList();
        assertEquals(2, ids.size());
        List<com.pw.sdk.pwsdkmodel.model.PwDeviceBase> cameras = new ArrayList<>();
        for (int id : ids) {
            PwDevice device = new PwDevice();
            device.setDeviceId(id);
            device.setOnline(true);
            device.setDeviceName(id == camera ? "Porch" : "Garden");
            DeviceManager.getDataSource().setPwDevice(id, device);
            cameras.add(device);
        }
        DataRepoDevice.getInstance().setDeviceList(cameras);
        UiWait.startProviders();
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        ((ViewGroup) main.findViewById(R.id.vTabLayout)).getChildAt(1).performClick();
        assertTrue(UiWait.until(() -> main.findViewById(R.id.vFilterDevice) != null
                && ((TextView) main.findViewById(R.id.vFilterDevice)).getText().length() > 2));
        TextView shown = main.findViewById(R.id.vFilterDevice);

        int finger = Math.round(48 * main.getResources().getDisplayMetrics().density);
        int screen = main.getResources().getDisplayMetrics().heightPixels;
        for (int pick = 0; pick < 2; pick++) {
            String before = shown.getText().toString();
            main.findViewById(R.id.vFilterDeviceLayout).performClick();
            assertTrue(UiWait.until(() -> sheetRows().size() == 2));
            TextView other = null;
            for (TextView name : sheetRows()) {
                View row = (View) name.getParent();
                int[] at = new int[2];
                row.getLocationOnScreen(at);
                assertTrue("a row a finger can hit, on the screen", row.getHeight() >= finger && at[1] + row.getHeight() <= screen);
                if (!before.contentEquals(name.getText())) {
                    other = name;
                }
            }
            String picked = other.getText().toString();
            ((View) other.getParent()).performClick();
            assertTrue(UiWait.until(() -> picked.contentEquals(shown.getText())));
            Thread.sleep(1100); // past the filter's click throttle
        }
        controller.pause().stop().destroy();
    }
}
