package com.pw.app.ipcpro.component.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.component.account.ActivityChangeNickname;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpPasswordPage;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubs.shadows.ShadowPwNativeApi;

/**
 * G1, G3 and G4: the Me tab's personal info page shows the account and a changed nickname, and changes the password
 * with the current one, on the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    public static final String USER = "me@example.com";

    /** Logs in through the login page's view model. */
    static Boolean login(Application app, String password) {
        VmAccountLoginMaster vm = new VmAccountLoginMaster(app);
        vm.initData(false);
        vm.accountInfo.setAccountType(2);
        vm.accountInfo.setAccount(USER);
        vm.accountInfo.setPassword(password);
        AtomicReference<Boolean> result = new AtomicReference<>();
        vm.accountLoginSync(app, vm.accountInfo, false, result::set);
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    /** A registered account, logged in; the phone is online and the app was opened through its launcher screen. */
    public static void loggedIn(Application app) {
        PwSdk.PwModuleUser.getVerifyCode("US", USER, -1);
        assertEquals(0, PwSdk.PwModuleUser.accountRegister("US", USER, "Secret123", ShadowPwNativeApi.sentVerifyCode(USER)));
        assertTrue(login(app, "Secret123"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // other screens return to the launcher screen until it has opened once
        Robolectric.buildActivity(ActivityOpenSelect.class).create();
    }

    /** Runs the main looper until the background work has shown a toast or closed the screen (at most 5 s), and its progress modal has closed. */
    static void awaitOutcome(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        modalClosed();
    }

    /** The app's progress modal is one instance for the process: a test ends after it has closed. */
    public static void modalClosed() throws InterruptedException {
        for (int i = 0; i < 40 && DialogProgressModal.getInstance().isAdded(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text the app's toast shows in its own view. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vText)).getText().toString();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        loggedIn(app);
    }

    /** The app's in-memory cache (login history among it) lives as long as the process; the next test's app starts without it. */
    @After
    public void tearDown() {
        CacheManager.clearAll();
    }

    private static String barText(Activity activity, int id) {
        return ((OptionBarView) activity.findViewById(id)).getBarSubStateTextView().getText().toString();
    }

    private ActivityChangeNickname changeNickname(String nickname) throws InterruptedException {
        ActivityChangeNickname change = Robolectric.buildActivity(ActivityChangeNickname.class).setup().get();
        ((EditText) change.findViewById(R.id.etNickname)).setText(nickname);
        change.findViewById(R.id.tvSave).performClick();
        awaitOutcome(change);
        return change;
    }

    @Test
    public void newNicknameIsSavedAndShownOnTheProfile() throws Exception {
        assertTrue(changeNickname("Garden").isFinishing());
        assertEquals("Garden", PwSdk.PwModuleUser.getAppUserInfo(AppClient.getInstance().getUserId()).getNickname());

        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(USER, barText(info, R.id.vBarUserAccount));
        assertEquals("Garden", barText(info, R.id.vBarUserNicker));
    }

    @Test
    public void blankNicknameIsRefused() throws Exception {
        assertFalse(changeNickname("   ").isFinishing());
        assertEquals(app.getString(R.string.str_add_nick_name), toast());
        assertEquals("", PwSdk.PwModuleUser.getAppUserInfo(AppClient.getInstance().getUserId()).getNickname());
    }

    /** Personal info, modify password: the current one, then the new one twice. */
    private ActivityPersonalInfo changePassword(String current, String newPassword) throws InterruptedException {
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        info.findViewById(R.id.vBarModifyPassword).findViewById(R.id.vBarRootLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentAccountSetUpPasswordPage) {
                page = f.getView();
            }
        }
        ((EditText) page.findViewById(R.id.vPasswordEdit)).setText(current);
        page.findViewById(R.id.vNext).performClick();
        ((EditText) page.findViewById(R.id.vPasswordEdit)).setText(newPassword);
        ((EditText) page.findViewById(R.id.vConfirmPasswordEdit)).setText(newPassword);
        Thread.sleep(1100); // past the button's click throttle (one second of wall-clock time)
        page.findViewById(R.id.vNext).performClick();
        awaitOutcome(info);
        return info;
    }

    @Test
    public void wrongCurrentPasswordKeepsTheOldOne() throws Exception {
        changePassword("Wrong123", "Better456");
        assertEquals(app.getString(R.string.str_password_error), toast());
        assertTrue(login(app, "Secret123"));
    }

    @Test
    public void rightCurrentPasswordChangesItAndLogsOut() throws Exception {
        ActivityPersonalInfo info = changePassword("Secret123", "Better456");
        assertEquals(app.getString(R.string.str_sentence_psw_modify_success), toast());
        assertFalse(BizAccount.isAccountAutoLogin());
        assertEquals(ActivityAccountLoginMaster.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertFalse(login(app, "Secret123"));
        assertTrue(login(app, "Better456"));
    }
}
