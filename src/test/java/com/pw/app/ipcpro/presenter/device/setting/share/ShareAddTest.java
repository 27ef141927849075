/*
 * Tests sharing a camera with another account, from the search for that account to the share the
 * cloud keeps. The guest is registered through the user module with the verify code
 * ShadowPwNativeApi records, so the account exists. One test searches for it on the add-share
 * search page; the others put it straight into DataRepoDeviceSetting's search result and open the
 * share page on it. Outcomes are read from the device module's shared-user list and from the share
 * terms ShadowPwNativeApi keeps per device and account.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSetting;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSettingAddSearch;
import com.pw.app.ipcpro.component.device.setting.share.DialogShareSettingAddSearch;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.viewholder.VhShareSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.shadows.ShadowPwNativeApi;

/**
 * The add-share search finds an account that exists (not one that does not); the owner shares the camera with a
 * found account for one day with playback allowed; the cloud holds the share and its terms. Without a chosen duration
 * nothing is shared.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAddTest {
    /**
     * The one account every test registers, then searches for or shares with.
     */
    private static final String GUEST = "friend@device.test";

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theAccountGetsTheCameraForADay() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        VhShareSetting vh = shareWithFoundAccount();
        vh.vShareDays_1day.performClick();
        vh.cbReplayTheater.performClick();
        vh.vAddShareDevice.performClick();
        SdkCamera.settle();

        // terms[0] is the duration in seconds, so one day is 24 × 3600 = 86400; terms[1] is a flag
        // word that must have bits 3 and 2 set and bit 0 clear after one day and playback are
        // picked.
        assertEquals(GUEST, PwSdk.PwModuleDevice.getDeviceSharedUserListV2(deviceId).get(0).getServerUserName());
        long[] terms = ShadowPwNativeApi.shareTerms(deviceId, GUEST);
        assertEquals(86400, terms[0]);
        assertTrue(ShareExpireUtils.isFlagSet(terms[1], 3));
        assertTrue(ShareExpireUtils.isFlagSet(terms[1], 2));
        assertFalse(ShareExpireUtils.isFlagSet(terms[1], 0));
    }

    @Test
    public void withoutADurationNothingIsShared() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // Pressing add before any duration is chosen must write no share and show the no-time
        // toast.
        shareWithFoundAccount().vAddShareDevice.performClick();
        SdkCamera.settle();

        assertTrue(PwSdk.PwModuleDevice.getDeviceSharedUserListV2(deviceId).isEmpty());
        assertNull(ShadowPwNativeApi.shareTerms(deviceId, GUEST));
        // The toast carries its own view, so its words are read from that view's vText.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_schedule_no_time_setting), text.getText().toString());
    }

    /** The add-share page's search dialog, opened. */
    private static DialogShareSettingAddSearch openSearch(ActivityShareSettingAddSearch page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click throttle
        page.findViewById(R.id.vShareSearch).performClick();
        // Idling runs the posted fragment work so the dialog is added and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogShareSettingAddSearch) page.getSupportFragmentManager().findFragmentByTag("DialogShareSettingAddSearch");
    }

    /** The add-share page's search dialog, opened and given an account to look for. */
    private static void search(ActivityShareSettingAddSearch page, String account) throws Exception {
        DialogShareSettingAddSearch dialog = openSearch(page);
        ((EditText) dialog.getDialog().findViewById(R.id.vEditShare)).setText(account);
        dialog.getDialog().findViewById(R.id.vSearch).performClick();
        SdkCamera.settle();
    }

    @Test
    public void theSearchFindsOnlyAnAccountThatExists() throws Exception {
        SdkCamera.signInAndLoad();
        PwSdk.PwModuleUser.getVerifyCode("US", GUEST, -1);
        PwSdk.PwModuleUser.accountRegister("US", GUEST, "Secret123", ShadowPwNativeApi.sentVerifyCode(GUEST));
        // The found list is cleared first, so the checks below see only this test's searches.
        DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.clear();
        ActivityController<ActivityShareSettingAddSearch> controller = Robolectric.buildActivity(ActivityShareSettingAddSearch.class).setup();
        // the system recreates the page with the search open: the search closes, and the new page searches
        openSearch(controller.get());
        controller.recreate();
        ActivityShareSettingAddSearch page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("DialogShareSettingAddSearch"));

        // A search for an unregistered account must toast the no-user message and leave the found
        // list empty.
        search(page, "nobody@device.test");
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_shared_device_failed_no_user), text.getText().toString());
        assertTrue(DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList().isEmpty());

        // The registered account is then the single result, with its server user name.
        search(page, GUEST);
        List<PwModDeviceSharedUser> found = DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList();
        assertEquals(1, found.size());
        assertEquals(GUEST, found.get(0).getServerUserName());
        // The controller is taken through pause, stop and destroy so the page ends its lifecycle
        // inside the test.
        controller.pause().stop().destroy();
    }

    /** The account exists and the add-share search found it; the share page opens for it (flag 1). */
    private static VhShareSetting shareWithFoundAccount() throws Exception {
        // Registering needs the verify code getVerifyCode sent, read back from ShadowPwNativeApi
        // for this account.
        PwSdk.PwModuleUser.getVerifyCode("US", GUEST, -1);
        PwSdk.PwModuleUser.accountRegister("US", GUEST, "Secret123", ShadowPwNativeApi.sentVerifyCode(GUEST));
        List<PwModDeviceSharedUser> found = new ArrayList<>();
        // The search result is set by hand, as a found list holding just this account, instead of
        // running the search.
        found.add(new PwModDeviceSharedUser(0, GUEST, GUEST));
        DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.setValue(found);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShareSetting.class).putExtra("ShareSearch", 1);
        ActivityShareSetting page = Robolectric.buildActivity(ActivityShareSetting.class, intent).setup().get();
        SdkCamera.settle();
        // The presenter's view holder is returned so the tests can press the duration, playback
        // and add controls.
        Field field = ActivityShareSetting.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return ((PresenterShareSetting) field.get(page)).vh;
    }
}
