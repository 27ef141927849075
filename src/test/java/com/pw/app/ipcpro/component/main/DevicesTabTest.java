package com.pw.app.ipcpro.component.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.devicelist.DialogDeviceListGuidePage2;
import com.pw.app.ipcpro.component.main.appsetting.MeWebPagesTest.PostedForm;
import com.pw.app.ipcpro.component.uplus.ActivityUPlus;
import com.pw.app.ipcpro.constant.PwMapServerCode2ContryCode;
import com.pw.app.ipcpro.dialog.base.DialogRegisterUPlus;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterMatchTwoLens;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import dev.PhoneScreen;
import stubs.shadows.ShadowPwNativeApi;
import stubs.shadows.StandInShadowProvider;

/**
 * Jobs of the Devices tab: from a camera's card, the 4G data mall, lens matching, the switch to
 * the camera's server, an off-line camera's help and refresh; the tab's own prompts, the firmware offer,
 * U+ registration and the Bluetooth and notification permissions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostedForm.class)
public class DevicesTabTest {
    private static final String MAC = "A1B2C3D4E5F6";
    private ActivityController<ActivityMain> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SdkCamera.signOut();
    }

    /** The owner's camera (of a product) on the Devices tab of the main screen, its card laid out. */
    private ActivityMain openWith(String product) throws Exception {
        ShadowPwNativeApi.resetCameraForPairing(MAC, "", "", 0, product);
        SdkCamera.bindOne();
        return open("owner@device.test", "US"); // SdkCamera's account
    }

    /** The main screen after an account logged in from a region. */
    private ActivityMain open(String user, String region) throws Exception {
        MainScreenTest.logIn(user, "Secret123", region);
        StandInShadowProvider.awaitAppPoolsIdle(5000);
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        return shown();
    }

    /** The main screen once its Devices tab shows the camera's card. */
    private ActivityMain shown() throws Exception {
        ActivityMain main = controller.get();
        RecyclerView list = main.findViewById(R.id.vDeviceList);
        assertTrue(UiWait.until(() -> MainScreenTest.card(list) != null));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        return main;
    }

    /** The card's more button, then an entry of its options menu, which must be shown. */
    private static void menuEntry(ActivityMain main, int id) {
        RecyclerView list = main.findViewById(R.id.vDeviceList);
        MainScreenTest.card(list).findViewById(R.id.vSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View entry = MainScreenTest.card(list).findViewById(id);
        assertTrue(entry.isShown() && entry.getWidth() > 0);
        entry.performClick();
    }

    /** The Devices tab's second guide page tints the status bar; its OK closes it and gives the bar its colour back. */
    @Test
    public void theSecondGuidePagesOkGivesTheStatusBarItsColourBack() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class);
        page.get().setTheme(R.style.AppTheme);
        FragmentActivity host = page.setup().get();
        int colour = host.getWindow().getStatusBarColor();
        DialogDeviceListGuidePage2 guide = DialogDeviceListGuidePage2.getInstance();
        guide.postShow(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(colour, host.getWindow().getStatusBarColor());

        guide.getDialog().findViewById(R.id.vOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colour, host.getWindow().getStatusBarColor());
        assertFalse(guide.isAdded());
    }

    /** A 4G camera's mall entry opens the 4G data mall, which posts the camera's form to the mall's address. */
    @Test
    public void aCellularCamerasMallEntryOpensItsDataMall() throws Exception {
        ActivityMain main = openWith("IP2I0010B"); // serial code B: a 4G camera
        PostedForm.url = null;
        menuEntry(main, R.id.vMallLayout);
        assertTrue(UiWait.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCloud.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(ActivityCloud.class, next).setup();
        assertTrue(UiWait.until(() -> PostedForm.url != null));
        assertTrue(PostedForm.url, PostedForm.url.endsWith("/Index/DCP_index"));
        Uri form = PostedForm.form;
        assertEquals(MAC, form.getQueryParameter("UUID"));
        assertEquals(String.valueOf(DataRepoDevice.getInstance().getDevice(MAC).getDeviceId()), form.getQueryParameter("id"));
    }

    /** A gun-ball camera that pans (two lenses) has the lens-matching entry, which opens its matching page. */
    @Test
    public void aDualLensCamerasMenuOpensItsLensMatching() throws Exception {
        ActivityMain main = openWith("IP2I0080A-Y"); // lens code 8: gun and ball; Y: pan and tilt
        menuEntry(main, R.id.vLensMatchingLayout);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityMatchTwoLens.class.getName(), next.getComponent().getClassName());
        assertEquals(DataRepoDevice.getInstance().getDevice(MAC).getDeviceId(), next.getIntExtra(PresenterMatchTwoLens.INTENT_DEVICE_ID, 0));
    }

    /**
     * A camera shared from an account of another region is on another server; tapping its card offers to switch
     * there, and switching logs the user in again on the camera's server, where the camera is on line.
     */
    @Test
    public void aCameraOnAnotherServerIsReachedBySwitchingThere() throws Exception {
        SdkCamera.bindOne(); // the owner's camera, bound from the US
        MainScreenTest.logIn("owner@device.test", "Secret123");
        String cameraServer = AppClient.getInstance().getSdkConnectedServerCode();
        PwSdk.PwModuleUser.getVerifyCode("US", "guest@device.test", -1);
        PwSdk.PwModuleUser.accountRegister("US", "guest@device.test", "Secret123", ShadowPwNativeApi.sentVerifyCode("guest@device.test"));
        ParamShareDevice share = new ParamShareDevice();
        share.setShareUserName("guest@device.test");
        share.setDeviceSn(MAC);
        assertTrue(PwSdkManager.getInstance().addShareAccount(SdkCamera.reload(MAC).getDeviceId(), share).isSuc());
        SdkCamera.signOut();

        ActivityMain main = open("guest@device.test", "DE");
        assertNotEquals(cameraServer, AppClient.getInstance().getSdkConnectedServerCode());
        View card = MainScreenTest.card(main.findViewById(R.id.vDeviceList));
        assertTrue(card.findViewById(R.id.vServerDiffLayout).isShown());
        View picture = card.findViewById(R.id.vPlayCtrlCover);
        assertTrue(picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
        picture.performClick();
        String prompt = main.getString(R.string.str_switch_server_prompt);
        assertTrue(UiWait.until(() -> dialog(main, prompt) != null));
        dialog(main, prompt).requireView().findViewById(R.id.vConfirm).performClick();

        assertTrue(UiWait.until(() -> cameraServer.equals(AppClient.getInstance().getSdkConnectedServerCode())
                && DataRepoDevice.getInstance().getDevice(MAC).isOnline()));
        assertTrue(AppClient.getInstance().getAccountClient().isLoginStateOk());
        assertEquals("guest@device.test", AppClient.getInstance().getUserName());
        assertEquals(PwMapServerCode2ContryCode.toCountryCode(cameraServer), DataRepoCountryCode.getInstance().get());
        assertTrue(UiWait.until(() -> !MainScreenTest.card(main.findViewById(R.id.vDeviceList)).findViewById(R.id.vServerDiffLayout).isShown()));
    }

    /** A view of the card the user can see and tap. */
    private static View tappable(ActivityMain main, int id) {
        View view = MainScreenTest.card(main.findViewById(R.id.vDeviceList)).findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /**
     * An off-line camera's card offers help, the survey page for off-line cameras with the user and the camera;
     * once the camera is back, the card's refresh icon finds it on line.
     */
    @Test
    public void anOfflineCamerasCardHelpsAndRechecksIt() throws Exception {
        int deviceId = SdkCamera.bindOne();
        ShadowPwNativeApi.cameraOnline(deviceId, false);
        ActivityMain main = open("owner@device.test", "US");
        assertTrue(UiWait.until(() -> MainScreenTest.card(main.findViewById(R.id.vDeviceList)).findViewById(R.id.llOffline).isShown()));
        tappable(main, R.id.vHelp).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebVideo.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getParcelableExtra("uri").toString().endsWith("/Survey/event"));
        Uri form = Uri.parse("http://form/?" + help.getStringExtra("param"));
        assertEquals(String.valueOf(AppClient.getInstance().getUserId()), form.getQueryParameter("user_id"));
        assertEquals("home_offline_help", form.getQueryParameter("event_type"));
        assertTrue(form.getQueryParameter("device_info_list").contains(MAC));

        ShadowPwNativeApi.cameraOnline(deviceId, true);
        tappable(main, R.id.vRefreshDev).performClick();
        assertTrue(UiWait.until(() -> !MainScreenTest.card(main.findViewById(R.id.vDeviceList)).findViewById(R.id.llOffline).isShown()));
        assertTrue(DataRepoDevice.getInstance().getDevice(deviceId).isOnline());
    }

    /**
     * Half an hour after a camera was bound, the Devices tab invites the owner to register it for U+; the invite
     * opens the U+ registration page for the camera. A camera bound just now is not asked about yet.
     */
    @Test
    public void halfAnHourAfterBindingTheCameraIsOfferedForUPlus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int deviceId = SdkCamera.bindOne();
        BizSpConfig.setSpKeyDevBindingTimestamp(app, deviceId, System.currentTimeMillis()); // as the bind flow keeps it
        ActivityMain main = open("owner@device.test", "US");
        SdkCamera.settle();
        assertNull(shown(main, DialogRegisterUPlus.class));
        controller.pause().stop().destroy();

        BizSpConfig.setSpKeyDevBindingTimestamp(app, deviceId, System.currentTimeMillis() - 31 * 60_000L);
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain later = shown();
        assertTrue(UiWait.until(() -> shown(later, DialogRegisterUPlus.class) != null));
        shown(later, DialogRegisterUPlus.class).viewHolder.vConfirm.performClick();
        Intent next = shadowOf(later).getNextStartedActivity();
        assertEquals(ActivityUPlus.class.getName(), next.getComponent().getClassName());
        PostedForm.url = null;
        Robolectric.buildActivity(ActivityUPlus.class, next).setup();
        assertTrue(UiWait.until(() -> PostedForm.url != null));
        assertTrue(PostedForm.url, PostedForm.url.endsWith("/Replacement/register"));
        assertEquals(MAC, PostedForm.form.getQueryParameter("current_uuid"));
    }

    /**
     * On a phone: the camera's new firmware is offered on a card with its words whole, and the card's Update, tapped
     * by finger, closes it and has the camera install the firmware.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFirmwareOfferIsACardWhoseUpdateInstallsIt() throws Exception {
        int deviceId = SdkCamera.bindOne();
        BizSpConfig.setSpKeyDevBindingTimestamp(RuntimeEnvironment.getApplication(), deviceId, System.currentTimeMillis()); // as the bind flow keeps it
        ActivityMain main = open("owner@device.test", "US");
        ShadowPwNativeApi.firmwareReleased(deviceId, "5.30.90");
        assertTrue(UiWait.until(() -> shown(main, DialogUpdateFirmware.class) != null));
        DialogUpdateFirmware offer = shown(main, DialogUpdateFirmware.class);
        PhoneScreen.draw(main, "firmware_offer");
        TextView update = offer.requireView().findViewById(R.id.vConfirm);
        assertTrue(offer.requireView().findViewById(R.id.vContainer).getWidth() >= main.getWindow().getDecorView().getWidth() * 3 / 4);
        assertEquals(1, update.getLineCount());

        PhoneScreen.tap(update);
        assertTrue(UiWait.until(() -> shown(main, DialogUpdateFirmware.class) == null));
        assertTrue(UiWait.until(() -> ((PwModDevWifiInfo) PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId)
                .getResponseObject0()).getVersion().endsWith("V5.30.90")));
    }

    /** The user answers the permission request the screen made last. */
    private static void answer(ActivityMain main, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * With a camera on the Devices tab, the tab first asks for Bluetooth (for setting cameras up nearby), then,
     * notifications being off, for notifications; each prompt's confirm makes the system request.
     */
    @Test
    public void theDevicesTabAsksForBluetoothThenNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SdkCamera.bindOne();
        ActivityMain main = open("owner@device.test", "US");
        String ble = main.getString(R.string.str_we_need_access_to_bluetooth_functionality_to_support_device_network_configuration);
        assertTrue(UiWait.until(() -> dialog(main, ble) != null));
        dialog(main, ble).requireView().findViewById(R.id.vConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        answer(main, true);

        String notifications = main.getString(R.string.str_notification_permission_content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(dialog(main, notifications)); // a while after Bluetooth was allowed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(UiWait.until(() -> dialog(main, notifications) != null));
        dialog(main, notifications).requireView().findViewById(R.id.vConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    private static <T extends Fragment> T shown(ActivityMain main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The confirm dialog on the screen that shows a text, or null. */
    private static DialogConfirmOrCancel dialog(ActivityMain main, String text) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogConfirmOrCancel && f.getView() != null
                    && text.equals(((TextView) f.getView().findViewById(R.id.vContent)).getText().toString())) {
                return (DialogConfirmOrCancel) f;
            }
        }
        return null;
    }
}
