/*
 * Robolectric tests drive the login screen's password strategies against the native API shadow.
 * setUp starts providers, saves the US country code, builds the open-select activity and then the
 * login activity, and fills the shared view model with USER. Each test binds a strategy with
 * page() and puts either the code from sendCode() or one that differs from it into
 * vm.inputVerifyCode. The strategy's asynchronous answer is read through a one-slot queue with
 * await(). canLogIn then shows which password the account accepts, and lastToast reads the message
 * the page showed.
 */
package com.pw.app.ipcpro.presenter.account.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.DataRepoCountryCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.shadows.ShadowPwNativeApi;

/**
 * The password page of the login screen registers a new account with the code that was
 * sent to it, and resets a forgotten password with a new code; wrong codes and unlike passwords
 * keep the account as it was. Forgot password asks for a code only for an account that exists.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordPagesTest {
    /**
     * Serves both as the view model's account and as the address codes are sent to and read back
     * for.
     */
    private static final String USER = "new@example.com";
    private ActivityAccountLoginMaster activity;
    private VmAccountLoginMaster vm;

    @Before
    public void setUp() throws Exception {
        UiWait.startProviders();
        DataRepoCountryCode.getInstance().save("US");
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        activity = Robolectric.buildActivity(ActivityAccountLoginMaster.class).setup().get();
        // Runs the main-thread work posted during setup before the view model and the fragments
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gets the activity-scoped view model, the instance handed to anything else that asks this
        // activity's provider for the same class.
        vm = new ViewModelProvider(activity).get(VmAccountLoginMaster.class);
        vm.accountInfo.setAccount(USER);
    }

    /**
     * Binds the strategy to the activity and to the fragment at index 0, with null as the third
     * argument, and returns it as its own type so tests can call its methods; it throws
     * IndexOutOfBoundsException if no fragment is added.
     */
    private <S extends AccountPasswordStrategyBase> S page(S strategy) {
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        strategy.initData(activity, shown, null);
        return strategy;
    }

    /** The code the page's verify step would have had typed in, after the service sent one. */
    private String sendCode() {
        // The shadow records the code it sent for USER, and sentVerifyCode reads it back for the
        // same address.
        PwSdk.PwModuleUser.getVerifyCode("US", USER, -1);
        return ShadowPwNativeApi.sentVerifyCode(USER);
    }

    private static <T> T await(BlockingQueue<T> answers) throws InterruptedException {
        // Waits up to ten seconds for the callback; on timeout null is returned, and the callers'
        // int or boolean unboxing then throws. The looper is idled afterwards so toasts posted
        // with the answer show before lastToast reads them.
        T answer = answers.poll(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private static String lastToast() {
        // The text sits in the toast's vText view; this throws if no toast has been shown.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        return text.getText().toString();
    }

    private boolean canLogIn(String password) {
        // The password overwrites the one left on the shared account info by any earlier call.
        vm.accountInfo.setAccountType(2);
        vm.accountInfo.setPassword(password);
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The callback result is held in an AtomicReference; if the callback has not run once the
        // looper is idle, get() returns null and unboxing it throws.
        vm.accountLoginSync(activity, vm.accountInfo, false, result::set);
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    @Test
    public void registerWithTheSentCodeCreatesTheAccount() throws Exception {
        AccountRegisterPasswordStrategy register = page(new AccountRegisterPasswordStrategy(0));
        BlockingQueue<Integer> answers = new ArrayBlockingQueue<>(1);

        // The wrong code is built from the sent one so it can never match: a sent 000000 gives
        // 111111, and any other code gives 000000.
        vm.inputVerifyCode = "000000".equals(sendCode()) ? "111111" : "000000";
        register.registerAccountAsync("Secret123", "Secret123", answers::add);
        // -1 answers a wrong code, 0 unlike passwords, 1 a created account and 100 an address that
        // is already registered, as the next steps check.
        assertEquals(-1, (int) await(answers));
        assertEquals(activity.getString(R.string.str_verify_code_wrong), lastToast());

        // The wrong code is still set, yet the answer is 0 with the mismatch toast, so the
        // passwords are compared before the code is.
        register.registerAccountAsync("Secret123", "Secret124", answers::add);
        assertEquals(0, (int) await(answers));
        assertEquals(activity.getString(R.string.str_sentence_sign_up_psw_not_equal), lastToast());

        vm.inputVerifyCode = sendCode();
        register.registerAccountAsync("Secret123", "Secret123", answers::add);
        assertEquals(1, (int) await(answers));
        // The account's creation is proved by logging in with its password.
        assertTrue(canLogIn("Secret123"));

        // the same address again: the service says it exists, the page goes back to log in
        vm.inputVerifyCode = sendCode();
        register.registerAccountAsync("Secret123", "Secret123", answers::add);
        assertEquals(100, (int) await(answers));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() throws Exception {
        vm.inputVerifyCode = sendCode();
        BlockingQueue<Integer> created = new ArrayBlockingQueue<>(1);
        // An account is registered first so that there is a password to reset.
        page(new AccountRegisterPasswordStrategy(0)).registerAccountAsync("Secret123", "Secret123", created::add);
        assertEquals(1, (int) await(created));

        AccountForgotPasswordStrategy forgot = page(new AccountForgotPasswordStrategy(1));
        BlockingQueue<Boolean> answers = new ArrayBlockingQueue<>(1);
        vm.inputVerifyCode = "000000".equals(sendCode()) ? "111111" : "000000";
        forgot.resetPasswordAsync("Changed456", "Changed456", answers::add);
        assertFalse(await(answers));
        assertEquals(activity.getString(R.string.str_verify_code_wrong), lastToast());
        // After a wrong code the old password still logs in.
        assertTrue(canLogIn("Secret123"));

        vm.inputVerifyCode = sendCode();
        forgot.resetPasswordAsync("Changed456", "Changed456", answers::add);
        assertTrue(await(answers));
        // After the reset, the old password is refused and the new one is accepted.
        assertFalse(canLogIn("Secret123"));
        assertTrue(canLogIn("Changed456"));
    }

    /** The page's dialog, once the page's background check showed one. */
    private DialogSingleButton dialog() throws InterruptedException {
        // The result of until is ignored; if no dialog shows in time, null is returned and the
        // caller's dereference throws.
        UiWait.until(() -> shown(DialogSingleButton.class) != null);
        return shown(DialogSingleButton.class);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Idles the main looper first so fragment transactions posted by clicks have run, then
        // returns the first added fragment of the type, or null.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void forgotPasswordGoesOnOnlyForAnAccountThatExists() throws Exception {
        // Registers USER directly through the SDK, so the account exists without going through the
        // page.
        PwSdk.PwModuleUser.accountRegister("US", USER, "Secret123", sendCode());
        activity.findViewById(R.id.vForgetPassword).performClick();
        assertTrue(UiWait.until(() -> shown(FragmentAccountSetUpAccountPage.class) != null));
        TextView account = shown(FragmentAccountSetUpAccountPage.class).requireView().findViewById(R.id.vAccountEdit);

        // An address never registered must show the not-exist dialog and no verify-code page; the
        // same field then gets USER and must go on.
        account.setText("nobody@example.com");
        account.getRootView().findViewById(R.id.vNext).performClick();
        assertEquals(activity.getString(R.string.str_account_not_exist), dialog().contextText);
        assertNull(shown(FragmentAccountVerifyCodePage.class));

        account.setText(USER);
        account.getRootView().findViewById(R.id.vNext).performClick();
        assertTrue(UiWait.until(() -> shown(FragmentAccountVerifyCodePage.class) != null));
    }
}
