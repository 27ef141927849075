package com.pw.app.ipcpro.component.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;
import com.google.gson.Gson;
import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.Notification;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.main.alarm.ActivityAlarm;
import com.pw.app.ipcpro.component.main.alarm.FragmentAlarmPage;
import com.pw.app.ipcpro.component.main.appsetting.FragmentAppSetting;
import com.pw.app.ipcpro.component.main.devicelist.FragmentDeviceList;
import com.pw.app.ipcpro.uicompenent.DialogAlarmSuppressionTip;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.component.common.DialogAppUpgradeConfirm;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.After;
import org.junit.Assert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.viewpager2.widget.ViewPager2;

import dev.PhoneScreen;
import standin.gateway.GatewayStandIn;
import stubs.shadows.ShadowPwNativeApi;
import stubs.shadows.StandInShadowProvider;

/**
 * The main screen after login: its tabs, leaving with back, a camera's call answered, a session the
 * cloud ended, a camera's low battery, the alarm-suppression tip (once an hour per camera); a newer release
 * of the app offered, logs the operators asked for uploaded; a camera on the server it was bound on; at a phone's
 * size: two cameras' cards on one screen, and the list with an operator's banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<ActivityMain> controller;

    /** The app's repositories outlive a test: the screen leaves them as it would when closed. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The login page's way in: the SDK set up for the region (US), then the account logged in. */
    public static void logIn(String user, String password) throws Exception {
        logIn(user, password, "US");
    }

    /** The login page's way in from a region. */
    static void logIn(String user, String password, String region) throws Exception {
        UiWait.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        DataRepoCountryCode.getInstance().save(region);
        DataRepoCountryCode.getInstance().load(app);
        VmAccountLoginMaster vm = new VmAccountLoginMaster(app);
        vm.initData(false);
        BlockingQueue<Boolean> init = new ArrayBlockingQueue<>(1);
        vm.initSdkAsync(app, init::add);
        assertTrue(init.poll(10, TimeUnit.SECONDS));
        // the login page's region check: the SDK moves to the region's server
        vm.switchRegionServerAsync(app, region, false, false, false, init::add);
        assertTrue(init.poll(10, TimeUnit.SECONDS));
        vm.accountInfo.setAccountType(2);
        vm.accountInfo.setAccount(user);
        vm.accountInfo.setPassword(password);
        vm.accountLoginSync(app, vm.accountInfo, false, Assert::assertTrue);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityMain open() throws Exception {
        UiWait.startProviders();
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        SdkCamera.settle();
        return main;
    }

    private static DialogSingleButton dialog(ActivityMain main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogSingleButton) {
                return (DialogSingleButton) f;
            }
        }
        return null;
    }

    private static <T extends Fragment> T page(ActivityMain main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void theTabsSwitchThePagesAndKeepThem() throws Exception {
        ActivityMain main = open();
        ViewGroup tabs = main.findViewById(R.id.vTabLayout);
        FragmentDeviceList devices = page(main, FragmentDeviceList.class);
        assertNotNull(devices);

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page(main, FragmentAlarmPage.class));
        assertNull(page(main, FragmentDeviceList.class));
        assertTrue(BizSpConfig.getCurrentAlermPage(main));

        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page(main, FragmentAppSetting.class));
        assertNull(page(main, FragmentAlarmPage.class));

        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(devices, page(main, FragmentDeviceList.class));
        assertFalse(BizSpConfig.getCurrentAlermPage(main));
    }

    @Test
    public void backTwiceLeavesOnceWarnsFirst() throws Exception {
        ActivityMain main = open();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(main.getString(R.string.str_exit_warn), toast.getText().toString());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionEndedElsewhereLogsOutToTheLoginScreen() throws Exception {
        SdkCamera.bindOne();
        logIn("owner@device.test", "Secret123");  // SdkCamera's account
        assertTrue(BizAccount.isAccountAutoLogin());
        ActivityMain main = open();

        ShadowPwNativeApi.endSession(1203);
        SdkCamera.settle();
        DialogSingleButton relogin = dialog(main);
        assertNotNull(relogin);
        assertEquals(main.getString(R.string.str_tip_another_login), relogin.contextText);

        shadowOf(main).clearNextStartedActivities(); // the launcher's hand-over to the start screen
        relogin.viewHolder.vSingle.performClick();
        assertTrue(UiWait.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertFalse(BizAccount.isAccountAutoLogin());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAccountLoginMaster.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lowBatteryOfAKnownCameraIsShownWithItsName() throws Exception {
        int deviceId = SdkCamera.bindOne();
        logIn("owner@device.test", "Secret123");  // SdkCamera's account
        DataRepoDevice.getInstance().getDevicesSync(true, "test");
        ActivityMain main = open();

        ShadowPwNativeApi.batteryLow(deviceId + 1);
        SdkCamera.settle();
        assertEquals(null, dialog(main));

        ShadowPwNativeApi.batteryLow(deviceId);
        SdkCamera.settle();
        DialogSingleButton low = dialog(main);
        assertNotNull(low);
        assertTrue(low.contextText, low.contextText.contains(DataRepoDevice.getInstance().getDevice(deviceId).getDeviceName()));
    }

    private static int tipsShownFor(ActivityMain main, int deviceId) throws InterruptedException {
        AndroidPushMsg msg = new Gson().fromJson("{\"ipc_noti_msg_info\":{\"device_id\":" + deviceId + "}}", AndroidPushMsg.class);
        DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.postValue(new Notification(14, "t", "m", msg));
        SdkCamera.settle();
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogAlarmSuppressionTip) {
                shown++;
                ((DialogAlarmSuppressionTip) f).dismissAllowingStateLoss();
            }
        }
        SdkCamera.settle();
        return shown;
    }

    @Test
    public void alarmSuppressionTipAtMostHourlyPerCamera() throws Exception {
        int deviceId = SdkCamera.bindOne();
        logIn("owner@device.test", "Secret123");  // SdkCamera's account
        ActivityMain main = open();
        assertEquals(1, tipsShownFor(main, deviceId));
        assertEquals(0, tipsShownFor(main, deviceId));
        assertEquals(1, tipsShownFor(main, deviceId + 1));
    }

    /** The tip's picture of the alarm: a camera's snapshot of 600 KB is read whole. */
    @Test
    public void alarmSuppressionTipReadsALargeSnapshotWhole() throws Exception {
        byte[] snapshot = new byte[600 * 1024];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, snapshot.length);
            exchange.getResponseBody().write(snapshot);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/alarm.jpg";
            BlockingQueue<byte[]> read = new ArrayBlockingQueue<>(1);
            DialogAlarmSuppressionTip.newInstance().downloadImage(url,
                    (data, code, errMsg, priData) -> read.add(data == null ? new byte[0] : data));
            assertEquals(snapshot.length, read.poll(10, TimeUnit.SECONDS).length);
        } finally {
            server.stop(0);
        }
    }

    private static void register(String user) {
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
    }

    /** A camera is on the server of the region it was bound from; an account of another region sees it on another server. */
    @Test
    public void aCameraIsOnTheServerItWasBoundOn() throws Exception {
        register("owner@device.test");
        register("guest@device.test");
        logIn("owner@device.test", "Secret123");
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F6";
        PwNativeApi.nBindDeviceAccount(bind);
        PwDeviceBase camera = SdkCamera.reload(bind.deviceMac);
        assertFalse(camera.isDifServer());
        assertTrue(camera.isOnline());
        ParamShareDevice share = new ParamShareDevice();
        share.setShareUserName("guest@device.test");
        share.setDeviceSn(bind.deviceMac);
        assertTrue(PwSdkManager.getInstance().addShareAccount(camera.getDeviceId(), share).isSuc());
        SdkCamera.signOut();

        logIn("guest@device.test", "Secret123", "DE");
        assertTrue(SdkCamera.reload(bind.deviceMac).isDifServer());
        SdkCamera.signOut();
    }

    /** The main screen offers a release of the app newer than the installed one. */
    @Test
    public void aNewerReleaseOfTheAppIsOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.2.0";
        ShadowPwNativeApi.publishAppRelease(165, "3.2.0");
        ActivityMain same = open();
        assertNull(page(same, DialogAppUpgradeConfirm.class));
        close();

        ShadowPwNativeApi.publishAppRelease(165, "3.10.0");
        ActivityMain main = open();
        assertTrue(UiWait.until(() -> page(main, DialogAppUpgradeConfirm.class) != null));
    }

    /** The operators asked for the account's logs: the main screen uploads them and clears the request. */
    @Test
    public void logsTheOperatorsAskedForAreUploadedOnce() throws Exception {
        register("owner@device.test");
        logIn("owner@device.test", "Secret123");
        PwNativeApi.nEnableUserLogUpload("owner@device.test", true);
        open();
        assertTrue(UiWait.until(() -> !ShadowPwNativeApi.uploadedLogs().isEmpty()));
        assertTrue(UiWait.until(() -> !PwNativeApi.nGetUserLogConfig("owner@device.test").isLogUploadEnabled()));
        SdkCamera.signOut();
    }

    @Test
    public void aCameraCallOpensItsLiveViewWhenAnswered() throws Exception {
        int deviceId = SdkCamera.bindOne();
        logIn("owner@device.test", "Secret123");
        ActivityMain main = open();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }

        ShadowPwNativeApi.callButton(deviceId);
        SdkCamera.settle();
        DialogConfirmOrCancel call = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogConfirmOrCancel && f.isAdded()) {
                call = (DialogConfirmOrCancel) f;
            }
        }
        assertNotNull(call);
        call.requireView().findViewById(R.id.vConfirm).performClick();
        assertTrue(UiWait.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPlay.class.getName(), play.getComponent().getClassName());
    }

    /** The Devices tab's camera card, after the list has been laid out (null while the tab shows none). */
    static View card(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.vDeviceName) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The card's more button opens its options menu, whose visible entries open the camera's pages. */
    @Test
    public void aCardsMenuEntriesOpenTheirPages() throws Exception {
        // A new process's device repository: a value an earlier test posted to the old one's device-list signal
        // was dropped with that test's main looper, and LiveData posts no more while one is pending.
        DataRepoDevice.clearInstance();
        SdkCamera.bindOne();
        logIn("owner@device.test", "Secret123");  // SdkCamera's account
        StandInShadowProvider.awaitAppPoolsIdle(5000); // the sign-in's own device-list refresh ends first
        ActivityMain main = open();
        RecyclerView list = main.findViewById(R.id.vDeviceList);
        assertTrue(UiWait.until(() -> card(list) != null));
        int[][] entries = {{R.id.vAlarmLayout, R.id.vAlarmText}, {R.id.vShareLayout, R.id.vShareText}, {R.id.vSettingLayout, R.id.vSettingText}};
        Class<?>[] pages = {ActivityAlarm.class, ActivityShare.class, ActivityDevSetting.class};
        for (int i = 0; i < entries.length; i++) {
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what was opened before
            }
            card(list).findViewById(R.id.vSetting).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View entry = card(list).findViewById(entries[i][0]);
            assertTrue(entry.isShown() && entry.getWidth() > 0);
            assertSame(entry, entry.findViewById(entries[i][1]).getParent());
            entry.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            Thread.sleep(1100); // past the menu's and the more button's click throttle
        }
    }

    /** The cards of the device list as the phone laid it out (the list's children that show a camera's name). */
    public static List<View> shownCards(RecyclerView list) {
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.vDeviceName) != null) {
                cards.add(list.getChildAt(i));
            }
        }
        return cards;
    }

    /**
     * On a phone: an account's two cameras show on one screen, each card with its name, picture area, play and
     * more buttons a finger can hit, under the tab bar's tabs; no shown view that listens to taps is 0 wide or high.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void twoCamerasShowOnOnePhoneScreen() throws Exception {
        DataRepoDevice.clearInstance();
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "", "", 0, null);
        SdkCamera.bindOne();
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F7", "", "", 0, null);
        ParamBind second = new ParamBind();
        second.deviceMac = "A1B2C3D4E5F7";
        PwNativeApi.nBindDeviceAccount(second);
        logIn("owner@device.test", "Secret123");  // SdkCamera's account
        StandInShadowProvider.awaitAppPoolsIdle(5000);
        ActivityMain main = open();
        RecyclerView list = main.findViewById(R.id.vDeviceList);
        assertTrue(UiWait.until(() -> shownCards(list).size() == 2));

        int finger = Math.round(48 * main.getResources().getDisplayMetrics().density);
        int[] listAt = new int[2];
        list.getLocationOnScreen(listAt);
        for (View card : shownCards(list)) {
            assertTrue("a card is a row", card.getHeight() < list.getHeight() / 2);
            assertTrue(((TextView) card.findViewById(R.id.vDeviceName)).getText().toString().startsWith("IPC-"));
            assertTrue(card.findViewById(R.id.vClipCard).getHeight() >= card.findViewById(R.id.vClipCard).getWidth() / 2);
            for (int id : new int[] {R.id.vDeviceName, R.id.vPlayCtrl, R.id.vSetting}) {
                View shown = card.findViewById(id);
                int[] at = new int[2];
                shown.getLocationOnScreen(at);
                assertTrue("on the screen", shown.isShown() && at[1] >= listAt[1] && at[1] + shown.getHeight() <= listAt[1] + list.getHeight());
                assertTrue(id == R.id.vDeviceName || shown.getWidth() >= finger && shown.getHeight() >= finger);
            }
        }
        ViewGroup tabs = main.findViewById(R.id.vTabLayout);
        assertTrue(tabs.getWidth() == list.getWidth() && tabs.getChildAt(0).getHeight() >= finger);
        assertEquals(new ArrayList<String>(), PhoneScreen.zeroSizedClickables(main));
    }

    /** An operator's banner above the cameras (its slot "1", two ads) shows as a page row, and the list lives on. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void theDeviceListShowsAnOperatorsBanner() throws Exception {
        DataRepoDevice.clearInstance();
        SdkCamera.bindOne();
        String gateway = System.getProperty("pw.gateway.url");
        GatewayStandIn.enter("h5ad", "{\"id\":\"u1\",\"ad_position\":\"1\",\"rotation_time\":\"5\",\"close_option\":\"2\",\"data\":["
                + "{\"image\":\"" + gateway + "ad1.png\",\"aid\":\"a1\",\"cid\":\"c1\"},"
                + "{\"image\":\"" + gateway + "ad2.png\",\"aid\":\"a2\",\"cid\":\"c2\"}]}");
        try {
            logIn("owner@device.test", "Secret123");  // SdkCamera's account
            StandInShadowProvider.awaitAppPoolsIdle(5000);
            ActivityMain main = open();
            RecyclerView list = main.findViewById(R.id.vDeviceList);
            assertTrue(UiWait.until(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.vViewPager) != null
                    && !shownCards(list).isEmpty()));
            ViewPager2 banner = list.getChildAt(0).findViewById(R.id.vViewPager);
            assertEquals(2, banner.getAdapter().getItemCount());
            assertTrue(banner.isShown() && banner.getHeight() > 0);
            assertTrue(list.getChildAt(0).findViewById(R.id.vIndicatorView).isShown());
            assertFalse(main.isFinishing());
        } finally {
            // the gateway's tables live for the whole run: the operators empty the slot again (the last unit of a slot wins)
            GatewayStandIn.enter("h5ad", "{\"id\":\"u2\",\"ad_position\":\"1\",\"rotation_time\":\"0\",\"close_option\":\"0\",\"data\":[]}");
        }
    }
}
