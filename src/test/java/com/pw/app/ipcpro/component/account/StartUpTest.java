/*
 * Starts the app from its package launch intent. ActivityOpenSelect finishes and starts
 * ActivityStartUp, which shows the privacy consent until it is given. start runs that chain with
 * the given extras and returns the start screen. next idles the main looper and takes the activity
 * started next, and privacyDialog finds the consent fragment. The tests cover first start through
 * consent and guide to login, refusal, extras kept for the main screen, automatic login of a
 * stored account, a one-tap record without tokens, and launch keys.
 */
package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.calviza.lib_common_base.base.model.account.ModAccountLastLogin;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.dialog.privacy.DialogPrivacy;
import com.pw.app.ipcpro.model.datarepo.DataRepoStartUp;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.presenter.common.PresenterPushHelper;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import dev.PhoneScreen;

import app.launcher.LauncherRegistry;
import app.launcher.params.StringParams;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The program's start as the README's LaunchApp does it: AppProject, then the launcher, which hands
 * over to the start screen; it asks for the privacy consent before anything else.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The main looper is idled first so starts posted to it are recorded before the next started
     * intent is taken. The result is null when nothing was started.
     */
    private static Intent next(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The launcher (MAIN/LAUNCHER) with the given extras, then the start screen it opens. */
    private ActivityStartUp start(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent must resolve to ActivityOpenSelect, so the test enters the
        // app as the system launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityOpenSelect.class.getName(), launch.getComponent().getClassName());
        // The extras ride on the launch intent for ActivityOpenSelect to pass on.
        launch.putExtras(extras);
        ActivityOpenSelect openSelect = Robolectric.buildActivity(ActivityOpenSelect.class, launch).setup().get();
        // ActivityOpenSelect only hands over, so it is finishing by the end of setup.
        assertTrue(openSelect.isFinishing());

        Intent startUp = next(openSelect);
        assertEquals(ActivityStartUp.class.getName(), startUp.getComponent().getClassName());
        ActivityStartUp activity = Robolectric.buildActivity(ActivityStartUp.class, startUp).setup().get();
        // Idling after setup lets work posted during it run before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when no consent fragment was added, which the tests read as consent not asked.
     */
    private static DialogPrivacy privacyDialog(ActivityStartUp activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogPrivacy) {
                return (DialogPrivacy) f;
            }
        }
        return null;
    }

    /** On a phone: the consent and the guide show their buttons with words, and taps where they are drawn lead to login. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartAsksConsentThenTheGuideLeadsToLogin() throws Exception {
        ActivityStartUp activity = start(new Intent());
        DialogPrivacy dialog = privacyDialog(activity);
        assertNotNull("no privacy consent on the first start", dialog);
        // Consent stays false until Agree is tapped.
        assertFalse(BizSpConfig.getPrivacyPolicy(activity));
        PhoneScreen.draw(activity, "start-consent");
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(activity));
        // The enter button must carry the str_agree text.
        assertEquals(activity.getString(com.ipc360home.R.string.str_agree), dialog.viewHolder.btn_enter.getText().toString());

        // Agree stores consent, starts the guide and finishes the start screen.
        PhoneScreen.tap(dialog.viewHolder.btn_enter);
        assertTrue(BizSpConfig.getPrivacyPolicy(activity));
        Intent guide = next(activity);
        assertEquals(ActivityGuide.class.getName(), guide.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ActivityGuide guideActivity = Robolectric.buildActivity(ActivityGuide.class, guide).setup().get();
        PhoneScreen.draw(guideActivity, "start-guide");
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(guideActivity));
        // vExp on the guide clears the first-login flag and leads to the login page.
        PhoneScreen.tap(guideActivity.findViewById(com.ipc360home.R.id.vExp));
        assertFalse(BizAccount.isAccountFirstLogin());
        assertEquals(ActivityAccountLoginMaster.class.getName(), next(guideActivity).getComponent().getClassName());
    }

    @Test
    public void refusingTheConsentLeavesTheApp() {
        ActivityStartUp activity = start(new Intent());
        // btn_exit refuses: consent stays false, nothing is started and the start screen finishes.
        privacyDialog(activity).viewHolder.btn_exit.performClick();

        assertFalse(BizSpConfig.getPrivacyPolicy(activity));
        assertNull(next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushTapAndAlexaReturnAreKeptForTheMainScreen() {
        // Consent is given beforehand, so no dialog stops the start.
        BizSpConfig.setPrivacyPolicy(RuntimeEnvironment.getApplication());
        // A push message of type 2 and a command to open a page with a code. The type is read back
        // from DataRepoAlarm and the code from DataRepoStartUp's bundle.
        Intent extras = new Intent()
                .putExtra(PresenterPushHelper.INTENT_MESSAGE, "motion")
                .putExtra(PresenterPushHelper.INTENT_MESSAGE_TYPE, 2)
                .putExtra(PresenterPushHelper.INTENT_MESSAGE_ANDROID_MSG, "{}")
                .putExtra(ActivityStartUp.BUNDLE_COMMAND_CODE, ActivityStartUp.COMMAND_MAIN_PAGE_DO)
                .putExtra(ActivityStartUp.BUNDLE_GOTO_PAGE, "ActivityAppSettingAlexa")
                .putExtra("aws_code", "code-1");
        ActivityStartUp activity = start(extras);

        assertNull("consent given already", privacyDialog(activity));
        assertEquals(2, DataRepoAlarm.getInstance().getStartedNotification().getType());
        assertEquals("code-1", DataRepoStartUp.getInstance().getBundle().getString("aws_code"));
        // The guide still opens next, while the extras wait in the repositories.
        assertEquals(ActivityGuide.class.getName(), next(activity).getComponent().getClassName());
    }

    /** A later start hands the stored account to the login page, which logs it in by itself and opens Main. */
    @Test
    public void aLaterStartLogsTheStoredAccountIn() throws Exception {
        String user = "again@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        // Logging in stores the account. Consent and the cleared first-login flag then let the
        // start skip the dialog and guide.
        MainScreenTest.logIn(user, "Secret123");
        BizSpConfig.setPrivacyPolicy(RuntimeEnvironment.getApplication());
        BizAccount.setAccountFirstLogin(false);

        Intent login = next(start(new Intent()));
        assertEquals(ActivityAccountLoginMaster.class.getName(), login.getComponent().getClassName());
        // isFromStartAutoLogin marks the login page as opened to log in by itself.
        assertTrue(login.getBooleanExtra("isFromStartAutoLogin", false));
        ActivityAccountLoginMaster page = Robolectric.buildActivity(ActivityAccountLoginMaster.class, login).setup().get();
        assertTrue(UiWait.until(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals(ActivityMain.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Signing out leaves later tests logged out.
        SdkCamera.signOut();
    }

    /** A stored one-tap account whose tokens are gone is not logged in at start: the start-up cover leaves the login page. */
    @Test
    public void aOneTapAccountWithoutItsTokensLeavesTheLoginPageUsable() throws Exception {
        UiWait.startProviders();
        // The region is saved and loaded before the page is built.
        DataRepoCountryCode.getInstance().save("US");
        DataRepoCountryCode.getInstance().load(RuntimeEnvironment.getApplication());
        ModAccountLastLogin oneTap = new ModAccountLastLogin();
        oneTap.setAccountType(10);
        oneTap.setAccount("13800000000");
        oneTap.setAutoLogin(true);
        // A record with auto-login on and no tokens for it.
        BizAccount.setAccountLastLoginData(oneTap);
        BizSpConfig.setPrivacyPolicy(RuntimeEnvironment.getApplication());

        Intent login = next(start(new Intent()));
        assertTrue(login.getBooleanExtra("isFromStartAutoLogin", false));
        ActivityAccountLoginMaster page = Robolectric.buildActivity(ActivityAccountLoginMaster.class, login).setup().get();
        // The page counts as usable once its start-up cover layout is GONE.
        assertTrue(UiWait.until(() -> page.findViewById(com.ipc360home.R.id.vSimulateStartUpCoverLayout).getVisibility() == android.view.View.GONE));
        // Clearing the record keeps later starts from finding it.
        BizAccount.clearAccountLastLogin();
    }

    @Test
    public void launchKeysRegisteredAtStartOpenTheirScreens() {
        ActivityStartUp activity = start(new Intent());
        // Once the start screen exists, LaunchAbilityMall with a string parameter must start
        // ActivityAppSettingAbilityMall.
        LauncherRegistry.launch(LaunchKey.LaunchAbilityMall, activity, new StringParams("mall"), null);
        Intent opened = next(activity);
        assertEquals(ActivityAppSettingAbilityMall.class.getName(), opened.getComponent().getClassName());
    }
}
