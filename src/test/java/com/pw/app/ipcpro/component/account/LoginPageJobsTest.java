/*
 * Drives the account login page through its jobs. Each test starts from a page built in open,
 * after ActivityOpenSelect, with the region saved as US, and ends in close, which tears the page
 * down and writes back the earlier region. Tests that log in first register an account with
 * getVerifyCode and accountRegister. They then act on views or fragments, wait with UiWait.until
 * for a started activity, toast, dialog or fragment, and sign out with SdkCamera.signOut. shown
 * finds an added fragment of a type, and text reads a TextView inside a fragment's view.
 */
package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.credentials.CredentialManager;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.g.gysdk.GYManager;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountExplainPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountOneTapLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountThirdRelateLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.common.countrychoice.DialogPromptSelectCountry;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.dialog.privacy.DialogOneTapPrivacy;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;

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
import org.robolectric.shadows.ShadowToast;


import dev.PhoneScreen;
import java.util.Collections;
import stubs.shadows.ShadowPwNativeApi;

/**
 * Jobs of the login page: logging in on a phone's screen, the region chosen before login, the one-time code of a 2-step login
 * (with the help for a code that did not come), Google sign-in checked by the server (a Google
 * id tied to no account opens the relate page), a Google id tied to an existing account on the relate page, the
 * phone's one-tap login on its page (with the carrier's token), local mode without internet.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageJobsTest {
    /**
     * Holds the region read before open replaced it with US; close writes it back so the region
     * stays as other tests left it.
     */
    private String regionBefore;
    /**
     * The one-tap tests replace this controller with a page built under the CN region, and close
     * tears down whichever page it holds at the end.
     */
    private ActivityController<ActivityAccountLoginMaster> controller;

    @Before
    public void open() throws Exception {
        // Providers are started before the region is read or any page is built.
        UiWait.startProviders();
        regionBefore = DataRepoCountryCode.getInstance().get();
        DataRepoCountryCode.getInstance().savePost("US");
        // ActivityOpenSelect, the app's launcher activity, is set up before the login page is
        // built.
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        controller = Robolectric.buildActivity(ActivityAccountLoginMaster.class).setup();
        // settle is called after building and after each action whose outcome is read next.
        SdkCamera.settle();
    }

    /** The region the app keeps for the process is the one other tests found. */
    @After
    public void close() throws Exception {
        // The page is taken to destroy before the region is restored, so the old region is written
        // back only after the page is gone.
        controller.pause().stop().destroy();
        DataRepoCountryCode.getInstance().savePost(regionBefore);
        SdkCamera.settle();
    }

    /**
     * Returns the first fragment of the type that is still added, or null. A removed page or
     * dialog therefore counts as not shown, which lets tests assert that it closed.
     */
    private static <T> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** On a phone: the page shows its region, fields and buttons with words at a finger's size; typing and tapping log in. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheUserLogsInByTappingThePage() throws Exception {
        // The account is registered with the code recorded as sent to it, so the login tapped
        // later has an account to match.
        String user = "phone@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        ActivityAccountLoginMaster login = controller.get();
        // draw renders the page under the phone qualifiers, and zeroSizedClickables must then find
        // no clickable view without a size.
        PhoneScreen.draw(login, "login");
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(login));
        assertEquals("United States", ((TextView) login.findViewById(R.id.vRegionText)).getText().toString());
        // 48 dp converted to pixels. At a density of 3, for example, each control must be at least
        // 144 pixels high and wide.
        float finger = 48 * login.getResources().getDisplayMetrics().density;
        // Every listed control must be shown and at least a finger high and wide; when it is a
        // TextView, its text must not be empty.
        for (int id : new int[]{R.id.vRegionLayout, R.id.vFeedback, R.id.vPasswordVisible, R.id.vForgetPassword, R.id.vLogin, R.id.vToRegister, R.id.vNoNetMode}) {
            View control = login.findViewById(id);
            assertTrue(control.isShown() && control.getHeight() >= finger && control.getWidth() >= finger);
            assertTrue(!(control instanceof TextView) || ((TextView) control).getText().length() > 0);
        }

        // Each field is tapped before its text is set, as a user would focus it first.
        PhoneScreen.tap(login.findViewById(R.id.vAccountEdit));
        ((TextView) login.findViewById(R.id.vAccountEdit)).setText(user);
        PhoneScreen.tap(login.findViewById(R.id.vPasswordEdit));
        ((TextView) login.findViewById(R.id.vPasswordEdit)).setText("Secret123");
        // Clearing earlier starts makes the activity peeked afterwards the one started by the
        // login tap.
        shadowOf(login).clearNextStartedActivities();
        PhoneScreen.tap(login.findViewById(R.id.vLogin));
        assertTrue(UiWait.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Signing out leaves the process logged out for the tests that follow.
        SdkCamera.signOut();
    }

    @Test
    public void aRegionChosenFromTheListIsKeptAndShownOnTheLoginPage() throws Exception {
        ActivityAccountLoginMaster login = controller.get();
        login.findViewById(R.id.vRegionLayout).performClick();
        // The region tap starts ActivityCountryChoice, and its intent is used to build that
        // activity.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityCountryChoice.class.getName(), next.getComponent().getClassName());

        ActivityCountryChoice choice = Robolectric.buildActivity(ActivityCountryChoice.class, next).setup().get();
        ((TextView) choice.findViewById(R.id.vInputRegion)).setText("germ");
        SdkCamera.settle();
        RecyclerView list = choice.findViewById(R.id.vListRegion);
        // The list is measured and laid out so its rows exist before they are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(1, list.getChildCount());
        assertEquals("Germany", ((TextView) list.getChildAt(0).findViewById(R.id.vName)).getText().toString());
        list.getChildAt(0).performClick();
        SdkCamera.settle();
        // Picking a row shows a confirm dialog. Only its confirm finishes the choice with
        // RESULT_SELECT_COUNTRY and stores DE.
        DialogPromptSelectCountry prompt = shown(choice, DialogPromptSelectCountry.class);
        assertNotNull(prompt);
        prompt.requireView().findViewById(R.id.vConfirm).performClick();
        SdkCamera.settle();
        assertTrue(choice.isFinishing());
        assertEquals(ActivityCountryChoice.RESULT_SELECT_COUNTRY, shadowOf(choice).getResultCode());
        assertEquals("DE", DataRepoCountryCode.getInstance().get());

        // Pausing and resuming the login page is enough for its label to show the region chosen
        // elsewhere.
        controller.pause().resume();
        SdkCamera.settle();
        assertEquals("Germany", ((TextView) login.findViewById(R.id.vRegionText)).getText().toString());
    }

    @Test
    public void aTwoStepAccountLogsInWithTheCodeSentToItsAddress() throws Exception {
        String user = "otp@example.com";
        String box = "box@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        // twoStep gives the account a second step whose code goes to the second address, not to
        // the account itself.
        ShadowPwNativeApi.twoStep(user, box);

        ActivityAccountLoginMaster login = controller.get();
        ((TextView) login.findViewById(R.id.vAccountEdit)).setText(user);
        ((TextView) login.findViewById(R.id.vPasswordEdit)).setText("Secret123");
        login.findViewById(R.id.vLogin).performClick();
        // The login must open the code page and record a code sent to the second address. Until
        // the code is accepted, auto-login stays off.
        assertTrue(UiWait.until(() -> shown(login, FragmentAccountVerifyCodePage.class) != null
                && ShadowPwNativeApi.sentVerifyCode(box) != null));
        assertFalse(BizAccount.isAccountAutoLogin());

        // "no code?" explains, and back returns to the code
        login.findViewById(R.id.vNotReceivedCode).performClick();
        SdkCamera.settle();
        // null here would mean the explain page never opened.
        FragmentAccountExplainPage explain = shown(login, FragmentAccountExplainPage.class);
        assertNotNull(explain);
        explain.requireView().findViewById(R.id.vBack).performClick();
        SdkCamera.settle();
        // After back the explain page is no longer added, so shown returns null.
        assertNull(shown(login, FragmentAccountExplainPage.class));

        TextView code = login.findViewById(R.id.vVerifyCodeEdit);
        String sent = ShadowPwNativeApi.sentVerifyCode(box);
        // A wrong code is picked from two fixed strings so it never equals the sent one: if 000000
        // was sent, 111111 is typed, otherwise 000000.
        code.setText("000000".equals(sent) ? "111111" : "000000");
        login.findViewById(R.id.vNext).performClick();
        assertTrue(UiWait.until(() -> ShadowToast.getLatestToast() != null));
        // The toast's message is read from the vText view inside the toast's view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(login.getString(R.string.str_verify_code_wrong), toast.getText().toString());

        // Now the sent code is typed and submitted.
        code.setText(sent);
        login.findViewById(R.id.vNext).performClick();
        // asked whether this phone is trusted from now on: not now
        assertTrue(UiWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vLeftButton) != null));
        // vLeftButton is the "not now" answer. After it, Main starts and auto-login is on.
        ShadowDialog.getLatestDialog().findViewById(R.id.vLeftButton).performClick();
        assertTrue(UiWait.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BizAccount.isAccountAutoLogin());
        SdkCamera.signOut();
    }

    /**
     * On a phone: in a phone region, with the phone-state permission allowed, the one-tap button opens the one-tap
     * page with the line's masked number; its login button asks for the terms first (Agree and Disagree with their words),
     * and Agree logs the line's account in (the carrier's token checked by the server, which gives this client its access
     * token) and opens the main screen.
     */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oneTapLogsThePhonesLineInThroughItsPage() throws Exception {
        // The page from open is destroyed so a new one is built under CN, with the phone-state
        // permission granted and mobile data on, as the description requires.
        controller.pause().stop().destroy();
        DataRepoCountryCode.getInstance().savePost("CN");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // the user allowed it
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        controller = Robolectric.buildActivity(ActivityAccountLoginMaster.class).setup();
        SdkCamera.settle();
        ActivityAccountLoginMaster login = controller.get();
        shadowOf(login).clearNextStartedActivities();
        PhoneScreen.tap(login.findViewById(R.id.vPhoneOneTapLoginLayout));
        // Both the page and its masked number are required, so the label is not checked before it
        // is filled.
        assertTrue(UiWait.until(() -> shown(login, FragmentAccountOneTapLoginPage.class) != null
                && GYManager.TEST_MASKED_NUMBER.equals(text(shown(login, FragmentAccountOneTapLoginPage.class), R.id.vOneTapAccountText))));
        View page = shown(login, FragmentAccountOneTapLoginPage.class).requireView();
        // The login button first opens the terms dialog; nothing is logged in until Agree is
        // tapped.
        PhoneScreen.tap(page.findViewById(R.id.vOneTapLoginBtn));
        assertTrue(UiWait.until(() -> shown(login, DialogOneTapPrivacy.class) != null));
        SdkCamera.settle();
        PhoneScreen.draw(login, "one-tap-terms");
        // The terms dialog must also draw with no zero-sized clickable view.
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(login));
        DialogOneTapPrivacy terms = shown(login, DialogOneTapPrivacy.class);
        assertEquals("Disagree", text(terms, R.id.vDisagreeBtn));
        assertEquals("Agree", text(terms, R.id.vAgreeBtn));
        PhoneScreen.tap(terms.requireView().findViewById(R.id.vAgreeBtn));
        assertTrue(UiWait.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The user name logged in is the line's full number, not the masked one shown on the page.
        assertEquals(GYManager.TEST_NUMBER, AppClient.getInstance().getAccountClient().getAccountLoginResp().getUserName());
        SdkCamera.signOut();
    }

    /** The system recreates the page with the one-tap terms open: they close, as their Agree action is gone. */
    @Test
    public void aRecreatedPageClosesTheOneTapTerms() throws Exception {
        // The same CN, permission and mobile data setup as the one-tap test, without drawing or
        // tapping by position.
        controller.pause().stop().destroy();
        DataRepoCountryCode.getInstance().savePost("CN");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        controller = Robolectric.buildActivity(ActivityAccountLoginMaster.class).setup();
        SdkCamera.settle();
        ActivityAccountLoginMaster login = controller.get();
        login.findViewById(R.id.vPhoneOneTapLoginLayout).performClick();
        assertTrue(UiWait.until(() -> shown(login, FragmentAccountOneTapLoginPage.class) != null
                && GYManager.TEST_MASKED_NUMBER.equals(text(shown(login, FragmentAccountOneTapLoginPage.class), R.id.vOneTapAccountText))));
        shown(login, FragmentAccountOneTapLoginPage.class).requireView().findViewById(R.id.vOneTapLoginBtn).performClick();
        assertTrue(UiWait.until(() -> shown(login, DialogOneTapPrivacy.class) != null));
        // recreate rebuilds the activity, and the new instance must not show the terms dialog.
        controller.recreate();
        SdkCamera.settle();
        // controller.get() is the new activity; login still refers to the destroyed one.
        assertNull(shown(controller.get(), DialogOneTapPrivacy.class));
    }

    /**
     * requireView throws if the fragment has no view, so this is used only on pages already found
     * as shown.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void aGoogleSignInOfAGoogleIdTiedToNoAccountOpensTheRelatePage() throws Exception {
        ActivityAccountLoginMaster login = controller.get();
        // The Google tap must end on the relate page, since the id is tied to no account.
        login.findViewById(R.id.vGoogleLoginLayout).performClick();
        assertTrue(UiWait.until(() -> shown(login, FragmentAccountThirdRelateLoginPage.class) != null));
        // The view model is taken from the activity, so it holds what the relate page was given.
        VmAccountLoginMaster vm = new ViewModelProvider(login).get(VmAccountLoginMaster.class);
        assertEquals(CredentialManager.TEST_ACCOUNT_ID, vm.accountInfo.getThirdId()); // what the server's check answered
        // A user id of 0 in the login response shows that no account was logged in.
        assertEquals(0, AppClient.getInstance().getAccountClient().getAccountLoginResp().getUserId());
    }

    /**
     * On the relate page the user ties the Google id to an existing account by logging in with it (a wrong password
     * refused) and reaches the main screen; the next Google sign-in then logs that account straight in.
     */
    @Test
    public void aGoogleIdTiedToAnExistingAccountLogsItIn() throws Exception {
        String user = "tied@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        ActivityAccountLoginMaster login = controller.get();
        // Cleared so the later peek sees only activities started by the relate login.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.vGoogleLoginLayout).performClick();
        assertTrue(UiWait.until(() -> shown(login, FragmentAccountThirdRelateLoginPage.class) != null));
        View page = shown(login, FragmentAccountThirdRelateLoginPage.class).requireView();
        // This button switches the relate page to logging in with an existing account, whose
        // fields are filled next.
        page.findViewById(R.id.vRelateExistAccountBtn).performClick();
        ((TextView) page.findViewById(R.id.vAccountEdit)).setText(user);
        ((TextView) page.findViewById(R.id.vPasswordEdit)).setText("Wrong123");
        // A wrong password must be refused with the str_password_error toast, and no activity is
        // expected yet.
        page.findViewById(R.id.vRelateLoginBtn).performClick();
        assertTrue(UiWait.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals(login.getString(R.string.str_password_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vText)).getText().toString());

        ((TextView) page.findViewById(R.id.vPasswordEdit)).setText("Secret123");
        // With the right password the id is tied to the account, Main starts and that user is
        // logged in.
        page.findViewById(R.id.vRelateLoginBtn).performClick();
        assertTrue(UiWait.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user, AppClient.getInstance().getAccountClient().getAccountLoginResp().getUserName());
        SdkCamera.signOut();

        // After sign-out, the second Google tap skips the relate page and opens Main for the tied
        // account.
        login.findViewById(R.id.vGoogleLoginLayout).performClick();
        assertTrue(UiWait.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user, AppClient.getInstance().getAccountClient().getAccountLoginResp().getUserName());
        SdkCamera.signOut();
    }

    @Test
    public void withoutInternetTheLocalModeOpens() {
        ActivityAccountLoginMaster login = controller.get();
        // vNoNetMode starts ActivityNoNetLogin and turns local mode on.
        login.findViewById(R.id.vNoNetMode).performClick();
        assertEquals(ActivityNoNetLogin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PwSdk.PwModuleSystem.isLocalMode());
        // Leaving local mode here keeps later tests from running in it.
        PwSdk.PwModuleSystem.exitLocalMode();
    }
}
