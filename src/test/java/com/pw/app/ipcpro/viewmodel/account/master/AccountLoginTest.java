/*
 * Exercises account login through VmAccountLoginMaster under Robolectric. setUp requests a
 * verification code for USER and registers the account with password "Secret123", using the code
 * that ShadowPwNativeApi reports as sent. Each test then logs in through a helper that drives the
 * view model's login, drains the main looper and returns the reported result. The tests check the
 * last-login record and history, an upper-case account under a Turkish default locale, and the
 * toast shown for a wrong password.
 */
package com.pw.app.ipcpro.viewmodel.account.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;
import com.pw.sdk.android.PwSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import stubs.shadows.ShadowPwNativeApi;

/** The login page's account login through the app's view model, on the camera SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private static final String USER = "login@example.com";
    private Application app;

    @Before
    public void setUp() throws Exception {
        UiWait.startProviders();
        app = RuntimeEnvironment.getApplication();
        // The code request has to come first, because the registration on the next line reads the
        // code this call produced, and the assertion expects 0 from that registration.
        PwSdk.PwModuleUser.getVerifyCode("US", USER, -1);
        assertEquals(0, PwSdk.PwModuleUser.accountRegister("US", USER, "Secret123",
                ShadowPwNativeApi.sentVerifyCode(USER)));
    }

    /**
     * Logs in as the registered USER with the given password.
     */
    private Boolean login(String password) {
        return login(USER, password);
    }

    /**
     * Builds a fresh view model on every call, so no login state carries over between attempts.
     * Account type 2 is passed as given, and the callback's Boolean is captured in an
     * AtomicReference. The helper returns null if the callback has not run by the time the looper
     * is idle.
     */
    private Boolean login(String account, String password) {
        VmAccountLoginMaster vm = new VmAccountLoginMaster(app);
        vm.initData(false);
        vm.accountInfo.setAccountType(2);
        vm.accountInfo.setAccount(account);
        vm.accountInfo.setPassword(password);
        AtomicReference<Boolean> result = new AtomicReference<>();
        vm.accountLoginSync(app, vm.accountInfo, false, result::set);
        // Runs everything queued on the main looper, so any work the login posted there has
        // finished before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    @Test
    public void loginOpensTheSessionAndRemembersTheAccount() {
        assertTrue(login("Secret123"));
        // The account passed to login is kept as the last-login record.
        assertEquals(USER, BizAccount.getAccountLastLoginData().getAccount());
        // the newest login joins the history last (the history outlives a test in the app's cache)
        List<PwModBaseGenericsData<String>> history = BizAccount.getAccountLoginHistoryData();
        assertEquals(USER, history.get(history.size() - 1).data);
    }

    @Test
    public void upperCaseAccountLogsInOnATurkishPhone() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // "I" must lower-case to "i", not to the Turkish dotless one
            assertTrue(login(USER.toUpperCase(Locale.ROOT), "Secret123"));
        } finally {
            // Restoring the default in finally keeps later tests in the same JVM on the original
            // locale, even when the assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void wrongPasswordShowsThePasswordError() {
        // A wrong password reports false rather than throwing.
        assertFalse(login("Wrong123"));
        // the app's toast shows its text in its own view
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(app.getString(R.string.str_password_error), text.getText().toString());
    }
}
