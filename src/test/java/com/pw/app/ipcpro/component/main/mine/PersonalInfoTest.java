package com.pw.app.ipcpro.component.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.credentials.CredentialManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.ActivityChangeNickname;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.account.DialogSelectImage;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccount2faAuthPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountOperateResultPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpPasswordPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.gateway.GatewayStandIn;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The Me tab's personal info page shows the account and a changed nickname, takes a gallery
 * or camera picture as the avatar, changes the password with the current one, binds an email with the code sent to it, moves the
 * account to another region, and deletes it with its password, on the SDK stand-in; it turns 2-step login on (its page) with
 * the code sent to the account's email and trusts this phone; it links and unlinks a Google account.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    public static final String USER = "me@example.com";

    /** Logs in through the login page's view model. */
    static Boolean login(Application app, String password) {
        return login(app, 2, USER, password);
    }

    /** Logs in an account of a type (1 user name, 2 email, 3 phone). */
    static Boolean login(Application app, int type, String user, String password) {
        VmAccountLoginMaster vm = new VmAccountLoginMaster(app);
        vm.initData(false);
        vm.accountInfo.setAccountType(type);
        vm.accountInfo.setAccount(user);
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

    /** The view of the page the personal info screen shows on top (after the main looper ran). */
    static View page(ActivityPersonalInfo info, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                page = f.getView();
            }
        }
        return page;
    }

    /** Personal info, modify password: the current one, then the new one twice. */
    private ActivityPersonalInfo changePassword(String current, String newPassword) throws InterruptedException {
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        info.findViewById(R.id.vBarModifyPassword).findViewById(R.id.vBarRootLayout).performClick();
        View page = page(info, FragmentAccountSetUpPasswordPage.class);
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

    /** Back from the new password to the current one: it is filled in again and Next can be tapped. */
    @Test
    public void backToTheCurrentPasswordKeepsNextOn() throws Exception {
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        info.findViewById(R.id.vBarModifyPassword).findViewById(R.id.vBarRootLayout).performClick();
        View page = page(info, FragmentAccountSetUpPasswordPage.class);
        ((EditText) page.findViewById(R.id.vPasswordEdit)).setText("Secret123");
        page.findViewById(R.id.vNext).performClick();
        page.findViewById(R.id.vBack).performClick();
        assertEquals("Secret123", ((EditText) page.findViewById(R.id.vPasswordEdit)).getText().toString());
        assertTrue(page.findViewById(R.id.vNext).isEnabled());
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

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        info.findViewById(R.id.vBarUserAvatar).findViewById(R.id.vBarRootLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogSelectImage select = null;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogSelectImage) {
                select = (DialogSelectImage) f;
            }
        }
        select.getDialog().findViewById(R.id.tvGallery).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        Bitmap garden = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        garden.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(info.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        int userId = AppClient.getInstance().getUserId();
        assertTrue(UiWait.until(() -> PwSdk.PwModuleUser.getAppProfilePicture(userId) != null));
        Uri avatar = LocalAccountInfoSource.getInstance().getAccountImgUri(app, userId);
        assertTrue(String.valueOf(avatar), new File(avatar.getPath()).length() > 0);
    }

    /** An avatar by camera: the camera app writes its picture through the app's file provider, which the capture names. */
    @Test
    public void cameraPictureBecomesTheAvatar() throws Exception {
        // FileProvider keeps the folders of the app it first served in a static; this test's app has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        UiWait.startProviders();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA); // the user allows the camera
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        info.findViewById(R.id.vBarUserAvatar).findViewById(R.id.vBarRootLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogSelectImage) {
                ((DialogSelectImage) f).getDialog().findViewById(R.id.tvCamera).performClick();
            }
        }
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".fileProvider", output.getAuthority());

        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);

        int userId = AppClient.getInstance().getUserId();
        assertTrue(UiWait.until(() -> PwSdk.PwModuleUser.getAppProfilePicture(userId) != null));
    }

    @Test
    public void movingToAnotherRegionLogsInThere() throws Exception {
        MainScreenTest.logIn(USER, "Secret123"); // the login page's way: the SDK set up for the US first
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        info.findViewById(R.id.vBarRegion).findViewById(R.id.vBarRootLayout).performClick();
        Intent choice = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ActivityCountryChoice.class.getName(), choice.getComponent().getClassName());
        assertEquals("cn", choice.getStringExtra("key_exclude_country_code"));

        DataRepoCountryCode.getInstance().save("DE"); // what the choice page keeps, and returns
        shadowOf(info).receiveResult(choice, 1, new Intent().putExtra("key_country_code", "DE"));
        modalClosed();
        String deServer = AppClient.getInstance().getConfigServerCode("DE");
        assertTrue(UiWait.until(() -> deServer.equals(AppClient.getInstance().getInitSdkServerCode())));
        assertTrue(UiWait.until(() -> AppClient.getInstance().getAccountClient().isLoginStateOk()));
    }

    /** Personal info, delete account: an account without a bound phone or email confirms with its password, twice. */
    private ActivityPersonalInfo deleteAccount(String password) throws InterruptedException {
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        shadowOf(info).clearNextStartedActivities();
        info.findViewById(R.id.vBarUnregisterAccount).findViewById(R.id.vBarRootLayout).performClick();
        page(info, FragmentUnregisterAccountPage.class).findViewById(R.id.vUnregisterBtn).performClick();
        View page = page(info, FragmentAccountSetUpPasswordPage.class);
        ((EditText) page.findViewById(R.id.vPasswordEdit)).setText(password);
        ((EditText) page.findViewById(R.id.vConfirmPasswordEdit)).setText(password);
        page.findViewById(R.id.vNext).performClick();
        awaitOutcome(info);
        return info;
    }

    @Test
    public void accountIsDeletedOnlyWithItsPassword() throws Exception {
        deleteAccount("Wrong123");
        assertEquals(app.getString(R.string.str_password_error), toast());
        assertTrue(login(app, "Secret123"));

        ShadowToast.reset();
        ActivityPersonalInfo info = deleteAccount("Secret123");
        assertEquals(app.getString(R.string.str_unregister_success), toast());
        assertEquals(ActivityAccountLoginMaster.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertFalse(login(app, "Secret123"));
    }

    @Test
    public void emailIsBoundWithTheCodeSentToIt() throws Exception {
        PwSdk.PwModuleUser.getVerifyCode("US", "gardener7", -1);
        PwSdk.PwModuleUser.accountRegister("US", "gardener7", "Secret123", ShadowPwNativeApi.sentVerifyCode("gardener7"));
        assertTrue(login(app, 1, "gardener7", "Secret123")); // a user name: the page offers to bind an email
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        assertTrue(UiWait.until(() -> info.findViewById(R.id.vBarUserEmail).getVisibility() == View.VISIBLE));
        info.findViewById(R.id.vBarUserEmail).findViewById(R.id.vBarRootLayout).performClick();
        View enter = page(info, FragmentAccountSetUpAccountPage.class);
        ((EditText) enter.findViewById(R.id.vAccountEdit)).setText("garden@example.com");
        enter.findViewById(R.id.vNext).performClick();
        assertTrue(UiWait.until(() -> page(info, FragmentAccountVerifyCodePage.class) != null));
        modalClosed();
        View verify = page(info, FragmentAccountVerifyCodePage.class);
        ((EditText) verify.findViewById(R.id.vVerifyCodeEdit)).setText(ShadowPwNativeApi.sentVerifyCode("garden@example.com"));
        verify.findViewById(R.id.vNext).performClick();
        assertTrue(UiWait.until(() -> page(info, FragmentAccountOperateResultPage.class) != null));
        modalClosed();
        PwUserBindThirdAccountList bound = PwSdk.PwModuleUser.queryUserBindThirdAccount("gardener7");
        assertEquals("garden@example.com", bound.convertToBindThirdAccountStateThirdTypeMap().get(51).bindId);
    }

    /**
     * Where the operators allow Google sign-in, personal info's third-party row opens the Google page; its Google row
     * links the phone's Google account (checked by the server) to the account, and, after a confirm, unlinks it.
     */
    @Test
    public void googleAccountIsLinkedAndUnlinked() throws Exception {
        GatewayStandIn.enter("tthirdloginconfig",
                "{\"appCode\":165,\"enableState\":1,\"marketType\":\"othermarket\",\"thirdLoginCode\":\"loginWithGoogle\"}");
        MainScreenTest.logIn(USER, "Secret123"); // the login page's way: the SDK set up for the US first
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        assertTrue(UiWait.until(() -> info.findViewById(R.id.vBarThirdAccountBind).getVisibility() == View.VISIBLE));
        info.findViewById(R.id.vBarThirdAccountBind).findViewById(R.id.vBarRootLayout).performClick();
        View page = page(info, FragmentThirdAccountBindPage.class);
        OptionBarView google = page.findViewById(R.id.vBarThirdGoogle);
        assertEquals(app.getString(R.string.str_not_bind), google.getBarSubStateTextView().getText().toString());

        google.findViewById(R.id.vBarRootLayout).performClick();
        assertTrue(UiWait.until(() -> app.getString(R.string.str_had_bind).equals(google.getBarSubStateTextView().getText().toString())));
        modalClosed();
        assertEquals(app.getString(R.string.str_bind_success), toast());
        assertEquals(CredentialManager.TEST_ACCOUNT_ID,
                PwSdk.PwModuleUser.queryUserBindThirdAccount(USER).convertToBindThirdAccountStateThirdTypeMap().get(1).bindId);

        Thread.sleep(1100); // past the row's click throttle (one second of wall-clock time)
        google.findViewById(R.id.vBarRootLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vRightButton).performClick();
        assertTrue(UiWait.until(() -> app.getString(R.string.str_not_bind).equals(google.getBarSubStateTextView().getText().toString())));
        modalClosed();
        assertEquals(app.getString(R.string.str_unbind_success), toast());
        assertFalse(PwSdk.PwModuleUser.queryUserBindThirdAccount(USER).convertToBindThirdAccountStateThirdTypeMap().get(1).isBind());
    }

    /**
     * Over the Google page, the delete-account page (which that page opens when Google is the account's only way in)
     * signs in with Google and asks the server to delete the account: the page beneath leaves the sign-in's result to
     * the page that asked. (The SDK stand-in keeps no deletion of a Google account, so its answer is not checked.)
     */
    @Test
    public void theDeletePageOverTheGooglePageGetsItsGoogleSignIn() throws Exception {
        GatewayStandIn.enter("tthirdloginconfig",
                "{\"appCode\":165,\"enableState\":1,\"marketType\":\"othermarket\",\"thirdLoginCode\":\"loginWithGoogle\"}");
        MainScreenTest.logIn(USER, "Secret123");
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        assertTrue(UiWait.until(() -> info.findViewById(R.id.vBarThirdAccountBind).getVisibility() == View.VISIBLE));
        info.findViewById(R.id.vBarThirdAccountBind).findViewById(R.id.vBarRootLayout).performClick();
        OptionBarView google = page(info, FragmentThirdAccountBindPage.class).findViewById(R.id.vBarThirdGoogle);
        google.findViewById(R.id.vBarRootLayout).performClick();
        assertTrue(UiWait.until(() -> app.getString(R.string.str_had_bind).equals(google.getBarSubStateTextView().getText().toString())));
        modalClosed();
        ShadowToast.reset();

        FragmentPresenterBase.sAddFragment(info.getSupportFragmentManager(), R.id.vFragmentContainer, FragmentUnregisterAccountPage.newInstance());
        page(info, FragmentUnregisterAccountPage.class).findViewById(R.id.vUnregisterBtn).performClick();
        assertTrue(UiWait.until(() -> ShadowToast.getLatestToast() != null));
        modalClosed();
    }

    /** The log-out row ends the session and returns to the login page. */
    @Test
    public void logOutRowEndsTheSession() throws Exception {
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        shadowOf(info).clearNextStartedActivities();
        info.findViewById(R.id.vBarLogoutAccount).findViewById(R.id.vBarRootLayout).performClick();
        assertTrue(UiWait.until(() -> shadowOf(info).peekNextStartedActivity() != null));
        modalClosed();
        assertEquals(ActivityAccountLoginMaster.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertFalse(BizAccount.isAccountAutoLogin());
        assertFalse(AppClient.getInstance().getAccountClient().isLoginStateOk());
    }

    /**
     * On the 2-step page (personal info → 2-step) the user turns 2-step login on with the code sent to the
     * account's email and adds this phone to the trusted ones when asked; this phone then logs in without a code, and
     * once taken off the trusted list is asked for one.
     */
    @Test
    public void twoStepLoginIsTurnedOnWithTheSentCodeAndThisPhoneTrusted() throws Exception {
        MainScreenTest.logIn(USER, "Secret123"); // the login page's way: the SDK set up first
        ActivityPersonalInfo info = Robolectric.buildActivity(ActivityPersonalInfo.class).setup().get();
        info.findViewById(R.id.vBar2faAuth).findViewById(R.id.vBarRootLayout).performClick();
        assertTrue(UiWait.until(() -> page(info, FragmentAccount2faAuthPage.class) != null));
        modalClosed();
        page(info, FragmentAccount2faAuthPage.class).findViewById(R.id.vBarFirstLineRightRightSwitch).performClick();
        assertTrue(UiWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.vRightButton).performClick(); // turn it on: confirm
        assertTrue(UiWait.until(() -> page(info, FragmentAccountVerifyCodePage.class) != null && ShadowPwNativeApi.sentVerifyCode(USER) != null));

        View verify = page(info, FragmentAccountVerifyCodePage.class);
        ((EditText) verify.findViewById(R.id.vVerifyCodeEdit)).setText(ShadowPwNativeApi.sentVerifyCode(USER));
        verify.findViewById(R.id.vNext).performClick();
        assertTrue(UiWait.until(() -> page(info, FragmentAccountOperateResultPage.class) != null));
        modalClosed();
        page(info, FragmentAccountOperateResultPage.class).findViewById(R.id.vNext).performClick(); // done: back to the 2-step page
        String trustThisPhone = app.getString(R.string.str_if_add_this_dev_trust_device);
        assertTrue(UiWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && trustThisPhone.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vContent)).getText().toString())));
        ShadowDialog.getLatestDialog().findViewById(R.id.vRightButton).performClick(); // add
        assertTrue(UiWait.until(() -> { // the page reloads the list a second after the phone was added
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return page(info, FragmentAccount2faAuthPage.class).findViewById(R.id.vTrustDevListLayout).isShown();
        }));
        modalClosed();

        assertTrue(login(app, "Secret123")); // this phone: no code asked

        // no longer trusted (its row's delete, confirmed), this phone is asked for a code
        RecyclerView trusted = page(info, FragmentAccount2faAuthPage.class).findViewById(R.id.vTrustDevList);
        trusted.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        trusted.layout(0, 0, 1080, trusted.getMeasuredHeight());
        trusted.getChildAt(0).findViewById(R.id.vDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vRightButton).performClick();
        awaitOutcome(info);
        assertEquals(app.getString(R.string.str_delete_success), toast());
        assertFalse(login(app, "Secret123"));
        assertEquals(1, AppClient.getInstance().getAccountClient().getAccountLoginResp().getCode());
    }
}
