/*
 * Drives third-party account linking end to end in Robolectric against GatewayStandIn. One path
 * verifies a one-tap token through ThirdAuthHelper. The other links and unlinks the
 * voice-assistant service from ActivityAppSettingAlexa. setUp registers and logs in a fresh user
 * with the verify code ShadowPwNativeApi captured. linked() opens the start screen and then the
 * link page, and presses its function button. It then checks that the outgoing consent intent
 * carries the user id, and delivers the return link as a new intent to the single-task page. Both
 * link tests build on it, then unlink and check that the gateway's echo record for the user is
 * gone.
 */
package account.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAlexa;
import com.pw.app.ipcpro.component.main.appsetting.MeTabTest;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.model.account.ModOneTapAuthInfo;
import com.pw.app.ipcpro.model.http.ModGyVerifyTokenResp;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingAlexa;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;

import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import dev.PhoneScreen;
import standin.gateway.GatewayStandIn;
import stubs.shadows.ShadowPwNativeApi;

/** The third-party verify server, the Alexa link service on the gateway stand-in, and the Alexa app's return link. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

    @Before
    public void setUp() throws Exception {
        // Registration needs the code sent to this address, so getVerifyCode must run before
        // accountRegister reads it back through ShadowPwNativeApi.
        String user = "link@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        // Each test runs as this logged-in user, and the user id read later through AppClient
        // comes from this login.
        MainScreenTest.logIn(user, "Secret123");
    }

    @Test
    public void aOneTapTokenIsVerifiedOnlyWhenTheOneTapServiceIssuedIt() throws Exception {
        // Registers a getui record for one issued token and the phone number it resolves to, so
        // only gy-91 is known.
        GatewayStandIn.enter("getui", "{\"gy_token\":\"gy-91\",\"phone_number\":\"13800000091\"}");
        ModOneTapAuthInfo info = new ModOneTapAuthInfo(0);
        info.token = "gy-91";
        // Answers arrive on another thread and come back through this queue. Optional wraps a null
        // response because LinkedBlockingQueue refuses null elements.
        BlockingQueue<Optional<ModGyVerifyTokenResp>> answers = new LinkedBlockingQueue<>();
        ThirdAuthHelper.verifyGyToken(info, resp -> answers.add(Optional.ofNullable(resp)));
        ModGyVerifyTokenResp verified = answers.poll(10, TimeUnit.SECONDS).get();
        assertTrue(verified.isDataValidity());
        assertEquals("13800000091", verified.phone_number);
        // expires_in is compared with the millisecond clock, so it must be an absolute expiry
        // time, not a duration.
        assertTrue(verified.expires_in > System.currentTimeMillis());

        info.token = "gy-not-issued";
        ThirdAuthHelper.verifyGyToken(info, resp -> answers.add(Optional.ofNullable(resp)));
        // A token with no issued record yields a null response, which shows up here as an empty
        // Optional within 10 seconds.
        assertFalse(answers.poll(10, TimeUnit.SECONDS).isPresent());
    }

    /** The Alexa page, from the launcher, linked through Amazon: its enable button's Alexa address, then Amazon's return. */
    private static ActivityController<ActivityAppSettingAlexa> linked(String userId) throws Exception {
        // Starting at ActivityOpenSelect takes the app through its normal start before the link
        // page opens.
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityController<ActivityAppSettingAlexa> screen = Robolectric.buildActivity(ActivityAppSettingAlexa.class).setup();
        VmAppSettingAlexa vm = new ViewModelProvider(screen.get()).get(VmAppSettingAlexa.class);
        // State 2 is the value the tests wait for after unlinking, so the page starts out
        // unlinked.
        assertTrue(UiWait.until(() -> Integer.valueOf(2).equals(vm.liveDataBindStateV2.getValue())));

        // Drains every intent already started, so the next one read is the one the button starts.
        while (shadowOf(screen.get()).getNextStartedActivity() != null) {
            // the start page's own next screen
        }
        screen.get().findViewById(R.id.vFuncButton).performClick();
        // The button's intent may be started asynchronously. Peeking waits for it without
        // consuming it, so the next line can still take it.
        assertTrue(UiWait.until(() -> shadowOf(screen.get()).peekNextStartedActivity() != null));
        Intent consent = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, consent.getAction());
        // The consent address must name the logged-in user in its user_id query parameter.
        assertEquals(userId, consent.getData().getQueryParameter("user_id"));

        // Amazon's return, wrapped in the app's link, reaches the running Alexa page
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("calviza://alexa?alexa_url="
                + Uri.encode("https://alexa.example/return?code=amzn-111&state=link"))).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager shows that the manifest routes the app's link
        // scheme to this page. singleTask launch mode is what lets the return reach the running
        // instance instead of a new one.
        ActivityInfo page = screen.get().getPackageManager().resolveActivity(back, 0).activityInfo;
        assertEquals(ActivityAppSettingAlexa.class.getName(), page.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, page.launchMode);
        screen.newIntent(back);
        // State 3 on liveDataBindState marks the link as done. The gateway's echo record for the
        // user must then hold the same access token the view model kept.
        assertTrue(UiWait.until(() -> Integer.valueOf(3).equals(vm.liveDataBindState.getValue())));
        assertEquals(vm.getAccessToken(), GatewayStandIn.records("echo", "user_id", userId).get(0).get("token").getAsString());
        return screen;
    }

    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theUserLinksAlexaThroughAmazonAndUnlinksIt() throws Exception {
        // The gateway records are looked up by the decimal string of the numeric user id.
        String userId = String.valueOf(AppClient.getInstance().getUserId());
        ActivityController<ActivityAppSettingAlexa> screen = linked(userId);
        VmAppSettingAlexa vm = new ViewModelProvider(screen.get()).get(VmAppSettingAlexa.class);
        // the linked page's look at the cameras' video settings (behind "Loading…") has ended: no card is left over it
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        PhoneScreen.draw(screen.get(), "alexa-linked");
        assertFalse(DialogProgressModal.getInstance().isAdded());

        // On a linked page the same function button unlinks.
        PhoneScreen.tap(screen.get().findViewById(R.id.vFuncButton));
        assertTrue(UiWait.until(() -> Integer.valueOf(2).equals(vm.liveDataBindState.getValue())));
        // Unlinking must delete the user's echo record on the gateway, not only change the local
        // state.
        assertTrue(GatewayStandIn.records("echo", "user_id", userId).isEmpty());
    }

    /** The Alexa page opened later from Me while linked unlinks with a tap on "Alexa disable". */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void alexaUnlinksOnThePageOpenedLaterFromMe() throws Exception {
        String userId = String.valueOf(AppClient.getInstance().getUserId());
        ActivityController<ActivityAppSettingAlexa> first = linked(userId);
        // Back finishes the page. Driving it through destroy runs the rest of its lifecycle before
        // the main screen opens.
        PhoneScreen.tap(first.get().findViewById(R.id.vBack));
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        ActivityController<ActivityMain> mainPage = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = mainPage.get();
        SdkCamera.settle();
        ViewGroup tabs = main.findViewById(R.id.vTabLayout);
        // The last child of the tab layout is taken as the Me tab.
        PhoneScreen.tap(tabs.getChildAt(tabs.getChildCount() - 1));
        SdkCamera.settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // The row is found by its label text under the root view that holds the settings line.
        PhoneScreen.tap(MeTabTest.row(main.findViewById(R.id.vAppSettingsLine).getRootView(), main.getString(R.string.str_voice_access_alexa)));
        // The page is built from the intent the Me row started, so it gets exactly what the tap
        // passed.
        ActivityController<ActivityAppSettingAlexa> screen = Robolectric.buildActivity(ActivityAppSettingAlexa.class,
                shadowOf(main).getNextStartedActivity()).setup();
        VmAppSettingAlexa vm = new ViewModelProvider(screen.get()).get(VmAppSettingAlexa.class);
        // This instance learns from the server that it is linked (state 3 on liveDataBindStateV2).
        // Its loading dialog must also be closed before the button is read.
        assertTrue(UiWait.until(() -> Integer.valueOf(3).equals(vm.liveDataBindStateV2.getValue())
                && !DialogProgressModal.getInstance().isAdded()));
        TextView disable = screen.get().findViewById(R.id.vFuncButton);
        // A linked page labels its function button with the disable text.
        assertEquals(screen.get().getString(R.string.str_alexa_disable), disable.getText().toString());

        PhoneScreen.tap(disable);
        assertTrue(UiWait.until(() -> Integer.valueOf(2).equals(vm.liveDataBindState.getValue())));
        assertTrue(GatewayStandIn.records("echo", "user_id", userId).isEmpty());
        screen.pause().stop().destroy();
        mainPage.pause().stop().destroy(); // its device list would take a later test's firmware offer
        SdkCamera.settle();
    }
}
