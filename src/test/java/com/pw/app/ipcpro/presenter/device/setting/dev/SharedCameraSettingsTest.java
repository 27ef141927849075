package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dev.PhoneScreen;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The settings of a camera shared with the user show who shared it and the terms its owner set: what is allowed and
 * for how long; at a phone's size the guest sees only the share's rows and the owner only the owner's.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedCameraSettingsTest {
    public static final String GUEST = "guest@device.test";

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    /**
     * The owner's camera shared with a second account on the given terms (seconds, permission bits); that account then
     * signed in through the login page's view model, with its device list loaded and the camera chosen for the settings.
     */
    public static int sharedWithSignedInGuest(int expireSeconds, long permission) {
        int deviceId = SdkCamera.signInAndLoad();
        String mac = DataRepoDevice.getInstance().getDevice(deviceId).getMac();
        PwSdk.PwModuleUser.getVerifyCode("US", GUEST, -1);
        PwSdk.PwModuleUser.accountRegister("US", GUEST, "Secret123", ShadowPwNativeApi.sentVerifyCode(GUEST));
        ParamShareDevice share = new ParamShareDevice();
        share.setShareUserName(GUEST);
        share.setDeviceSn(mac);
        assertTrue(PwSdkManager.getInstance().addShareAccount(deviceId, share).isSuc());
        assertTrue(PwSdk.PwModuleDevice.setShareExpire(deviceId, mac, GUEST, expireSeconds, 0, permission));
        SdkCamera.signOut();

        signIn(GUEST, deviceId);
        assertEquals(1, SdkCamera.reload(deviceId).getOwnerType());
        return deviceId;
    }

    /** The account signs in through the login page's view model; its device list loaded and the camera chosen for the settings. */
    private static void signIn(String user, int deviceId) {
        Application app = RuntimeEnvironment.getApplication();
        VmAccountLoginMaster vm = new VmAccountLoginMaster(app);
        vm.initData(false);
        vm.accountInfo.setAccountType(2);
        vm.accountInfo.setAccount(user);
        vm.accountInfo.setPassword("Secret123");
        vm.accountLoginSync(app, vm.accountInfo, false, ok -> { });
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        SdkCamera.reload(deviceId);
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
    }

    /** At a phone's size: the guest's settings show only the share's rows; the owner's only the owner's. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void theGuestAndTheOwnerEachSeeOnlyTheirRows() throws Exception {
        int deviceId = sharedWithSignedInGuest(86400, 1L << 3);
        ActivityDevSetting guestPage = open(deviceId);
        assertShown(guestPage, true, R.id.vBarSharedFrom, R.id.vBarSharedTime, R.id.vBarSharedPermissions, R.id.vBarSharedExitShare);
        assertShown(guestPage, false, R.id.vBarAlarm, R.id.vBarDevShare, R.id.vBarTfCard, R.id.vBarRestartDev, R.id.vBarUnbindDev,
                R.id.vBarOfflineDevShare, R.id.vBarOfflineUnbindDev);
        SdkCamera.signOut();

        signIn("owner@device.test", deviceId);
        ActivityDevSetting ownerPage = open(deviceId);
        assertShown(ownerPage, true, R.id.vBarAlarm, R.id.vBarDevShare, R.id.vBarTfCard, R.id.vBarRestartDev, R.id.vBarUnbindDev);
        assertShown(ownerPage, false, R.id.vBarSharedFrom, R.id.vBarSharedTime, R.id.vBarSharedPermissions, R.id.vBarSharedExitShare,
                R.id.vBarOfflineDevShare, R.id.vBarOfflineUnbindDev);
    }

    private static ActivityDevSetting open(int deviceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        return page;
    }

    /** Each row is on screen (shown and a finger high) or not shown at all. */
    private static void assertShown(ActivityDevSetting page, boolean shown, int... rows) {
        for (int id : rows) {
            View row = page.findViewById(id);
            String name = page.getResources().getResourceEntryName(id);
            assertEquals(name, shown, row.isShown());
            if (shown) {
                assertTrue(name + " height " + row.getHeight(), row.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
            }
        }
    }

    /** The guest sees who shared the camera, what is allowed and for how long. */
    @Test
    public void theSharedUserSeesWhatIsAllowedAndForHowLong() throws Exception {
        int deviceId = sharedWithSignedInGuest(86400, 1L << 3); // a day, playback only
        ActivityDevSetting page = open(deviceId);

        String sharer = ((OptionBarView) page.findViewById(R.id.vBarSharedFrom)).getBarFirstLineRightRightText().getText().toString();
        assertEquals("owner@device.test", sharer);

        View permissions = ((OptionBarView) page.findViewById(R.id.vBarSharedPermissions)).getBarCustomChildView();
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.vSharedPermissionPlayback).getVisibility());
        assertEquals(View.GONE, permissions.findViewById(R.id.vSharedPermissionTalk).getVisibility());
        // a day from now (the count rounds the seconds the page takes to open up)
        String day = " 1 " + page.getString(R.string.str_remaining_day);
        String shown = ((OptionBarView) page.findViewById(R.id.vBarSharedTime)).getBarFirstLineRightRightText().getText().toString();
        assertEquals(String.format(page.getString(R.string.str_input_date_new_share), day), shown);
        assertTrue(shown, shown.contains(day)); // the time left is in the sentence
    }
}
