/*
 * Drives the device-sharing screens through the SDK. Each test first has the owner sign in,
 * register a second account and share the camera with it. It then checks one of three things: the
 * share list the view model fills, the share page's count and row, or the guest's own page, where
 * the owner ends the share through the presenter's delete button and the confirm dialog. The guest
 * is always the first and only entry in the SDK's shared-user list, and the helpers rely on that.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShare;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import dev.PhoneScreen;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The camera shared with another account is on the share list, counted on the share page with the terms the
 * owner set, its row drawn with the time left; on that account's page the owner ends the share. Ending a share that is already gone fails with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The second account: registered in sharedWithGuest, shared with, and passed to the guest's
     * page as its shown name.
     */
    private static final String GUEST = "guest@device.test";

    /**
     * Every test signs in through sharedWithGuest, so each one is signed out again afterwards.
     */
    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theShareListShowsTheOtherAccount() throws Exception {
        int deviceId = sharedWithGuest();
        // The view model is built directly, without an activity, and given the device record from
        // the repository before it refreshes.
        VmShare vm = new VmShare(RuntimeEnvironment.getApplication());
        vm.initData(DataRepoDevice.getInstance().getDevice(deviceId));
        vm.refreshShareAccount();
        // The refresh answers asynchronously, so the test waits until it settles before reading
        // the result.
        SdkCamera.settle();

        // The accounts land in the shared DataRepoDeviceSetting live data, not in the view model,
        // so that is where the test reads them.
        List<PwModDeviceSharedUser> shown = DataRepoDeviceSetting.getInstance().liveDataDevSharedAccount.getValue();
        assertEquals(1, shown.size());
        assertEquals(GUEST, shown.get(0).getServerUserName());
    }

    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void theSharePageCountsTheShareWithTheTermsTheOwnerSet() throws Exception {
        int deviceId = sharedWithGuest();
        String mac = DataRepoDevice.getInstance().getDevice(deviceId).getMac();
        // Sets terms of 86400 seconds, one day, and permission bit 3 for the guest; the page must
        // show exactly these values.
        assertTrue(PwSdk.PwModuleDevice.setShareExpire(deviceId, mac, GUEST, 86400, 0, 1L << 3));
        // The share page reads the camera from this extra; without it the page would have no
        // device to count shares for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShare.class).putExtra(PresenterShare.KEY_DEVICE_ID, deviceId);
        ActivityShare share = Robolectric.buildActivity(ActivityShare.class, intent).setup().get();
        SdkCamera.settle();

        assertEquals("1", ((TextView) share.findViewById(R.id.vSharedNum)).getText().toString());
        // The first entry of the terms list is the guest's, the only share there is.
        PwModShareParamInfo terms = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue().get(0);
        assertEquals(1L << 3, terms.getPermission());
        // The page keeps the creation and expiry times, and their difference is the 86400 seconds
        // set above.
        assertEquals(86400, terms.getExpireTime() - terms.getCreateTime());
        // at a phone's size the list draws the account's row with the time left and what it may do
        View row = ((RecyclerView) share.findViewById(R.id.vSharedDevices)).getChildAt(0);
        assertTrue(row.isShown());
        // The row must be at least 48 dp tall, converted to pixels with the screen density.
        assertTrue(row.getHeight() >= 48 * share.getResources().getDisplayMetrics().density);
        assertEquals(GUEST, ((TextView) row.findViewById(R.id.vAccount)).getText().toString());
        // The spaces around the 1 are part of the text the row builds, so the expected string has
        // them too.
        String left = " 1 " + share.getString(R.string.str_remaining_day);
        assertEquals(String.format(share.getString(R.string.str_input_date_new_share), left),
                ((TextView) row.findViewById(R.id.vContent)).getText().toString());
        assertTrue(row.findViewById(R.id.vPlayback).isShown());
        // Only bit 3 was granted, and the test expects it to show the playback icon but not the
        // talk icon.
        assertFalse(row.findViewById(R.id.vTalk).isShown());
    }

    @Test
    public void theOwnerEndsTheShare() throws Exception {
        int deviceId = sharedWithGuest();
        ActivityShareSetting page = endShare(deviceId);

        // After the confirm, the SDK no longer lists any shared user, and the guest's page closes
        // itself.
        assertTrue(PwSdk.PwModuleDevice.getDeviceSharedUserListV2(deviceId).isEmpty());
        assertTrue(page.isFinishing());
    }

    @Test
    public void endingAShareAlreadyGoneFails() throws Exception {
        int deviceId = sharedWithGuest();
        // The share is removed directly in the SDK first, so the delete the page sends finds
        // nothing to remove.
        int guestId = PwSdk.PwModuleDevice.getDeviceSharedUserListV2(deviceId).get(0).getUserId();
        PwSdk.PwModuleDevice.removeShare(deviceId, guestId);
        ActivityShareSetting page = endShare(deviceId, guestId);

        // On failure the page stays open and shows the str_failed_delete toast.
        assertFalse(page.isFinishing());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_failed_delete), text.getText().toString());
    }

    /** The owner's camera, shared with a second account as the add-share page does it. */
    private static int sharedWithGuest() {
        // The guest registers with the verification code that ShadowPwNativeApi recorded for it,
        // so no real code is needed.
        int deviceId = SdkCamera.signInAndLoad();
        PwSdk.PwModuleUser.getVerifyCode("US", GUEST, -1);
        PwSdk.PwModuleUser.accountRegister("US", GUEST, "Secret123", ShadowPwNativeApi.sentVerifyCode(GUEST));
        ParamShareDevice param = new ParamShareDevice();
        param.setShareUserName(GUEST);
        param.setDeviceSn(DataRepoDevice.getInstance().getDevice(deviceId).getMac());
        // Shares by user name, with the camera's mac address as its serial, and asserts that the
        // SDK accepts it.
        assertTrue(PwSdkManager.getInstance().addShareAccount(deviceId, param).isSuc());
        return deviceId;
    }

    private static ActivityShareSetting endShare(int deviceId) throws Exception {
        // Ends the share of the first listed user, who in these tests is the guest.
        return endShare(deviceId, PwSdk.PwModuleDevice.getDeviceSharedUserListV2(deviceId).get(0).getUserId());
    }

    /** Opens the share page of the account (flag 0), taps delete and confirms. */
    private static ActivityShareSetting endShare(int deviceId, int guestId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle user = new Bundle();
        // The page takes the user id from a bundle under "user_bun" and the shown name under
        // "shareName".
        user.putInt("shared_user_id", guestId);
        Intent intent = new Intent(app, ActivityShareSetting.class)
                .putExtra("user_bun", user).putExtra("shareName", GUEST);
        ActivityShareSetting page = Robolectric.buildActivity(ActivityShareSetting.class, intent).setup().get();
        // The presenter is a private field, so reflection reaches its view holder to tap the
        // delete button.
        Field field = ActivityShareSetting.class.getDeclaredField("presenter");
        field.setAccessible(true);
        ((PresenterShareSetting) field.get(page)).vh.vDeleteShareDevice.performClick();
        SdkCamera.settle();
        // Only the confirm dialog the delete opened gets its confirm button tapped; other
        // fragments are left alone.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogConfirmOrCancel) {
                ((DialogConfirmOrCancel) fragment).getDialog().findViewById(R.id.vConfirm).performClick();
            }
        }
        // the page shows the outcome after a second
        SdkCamera.settle();
        // The wait gives the delete's background work time to answer before the main looper's
        // clock is moved past the one-second delay.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }
}
