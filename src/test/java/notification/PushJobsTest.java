/*
 * Drives the app's push handling under Robolectric. FCM data messages and raw pushes go into
 * FcmService and NotificationHelper, and the shown notifications are read back from the shadow
 * NotificationManager. The token and reply tests depend on ShadowPwNativeApi and on the gateway at
 * the pw.gateway.url system property, and their work finishes on other threads. settle polls every
 * 50 ms and drains the main looper in between until a check holds. The token test has to create
 * and log in the account first, and it resets the static PushRegistrar.registered flag by hand.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.push.FcmService;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import notify.NotificationSender;
import stubs.shadows.ShadowPwNativeApi;

/** FCM messages and tokens, the reply to the server, logout, the notification switch. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Test
    public void anFcmDataMessageShowsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        FcmService fcm = Robolectric.buildService(FcmService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-1")
                .addData("messageType", "1").addData("title", "Front door").addData("message", "Calling").build());

        // The notification id looked up is the messageType, as in PushNotificationTest, where type
        // 20 is shown under id 20.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Calling", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aPushThatIsNotJsonShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A body that fails to parse as JSON must post no notification at all, whatever push type
        // (8 here) comes with it.
        new NotificationHelper(app).onNotificationMapReceived(8, "not json", false);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** Once the login has registered push, a new FCM token sends the current token again; logout takes it back. */
    @Test
    public void aNewFcmTokenReachesTheCloudAndLogoutTakesItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = "push@example.com";
        // The account is created and logged in first, so the token has a user to be stored under
        // in ShadowPwNativeApi.
        PwNativeApi.nCreateAccount(new ParamRegister(user, "Secret123", PwNativeApi.nGetCustomVerifyCode(user, 0, 6)));
        ParamLogin login = new ParamLogin();
        login.setAccount(user);
        login.setPassword("Secret123");
        PwNativeApi.nAccountLoginV2(login);
        FcmService fcm = Robolectric.buildService(FcmService.class).create().get();

        PushRegistrar.registered = false; // no login has registered push yet
        fcm.onNewToken("fcm-1");
        // The check never holds, so the full second (20 rounds of 50 ms) passes and any upload
        // that was wrongly started has time to land before the null check.
        settle(1000, () -> false);
        assertNull(ShadowPwNativeApi.pushTokenOf(user));

        PushRegistrar.registerPushCallbacks(); // as VmAccountLoginMaster does after login
        fcm.onNewToken("fcm-2");
        settle(5000, () -> ShadowPwNativeApi.pushTokenOf(user) != null);
        assertNotNull(ShadowPwNativeApi.pushTokenOf(user));
        // The stored token is the cid kept in the getui_standin preferences, not "fcm-2": the new
        // FCM token only sets off a fresh upload of the current one.
        assertEquals(app.getSharedPreferences("getui_standin", 0).getString("cid", null),
                ShadowPwNativeApi.pushTokenOf(user));

        // The assertion follows right after logout with no settle, so the token must be cleared
        // before logout returns.
        BizAccount.logout(app);
        assertNull(ShadowPwNativeApi.pushTokenOf(user));
    }

    @Test
    public void aMessageAskingForRepliesIsReportedReceivedAndDisplayed() throws Exception {
        FcmService fcm = Robolectric.buildService(FcmService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-7")
                .addData("messageType", "3").addData("title", "Garden").addData("message", "Motion")
                .addData("messageId", "reply-7").addData("shouldAutoReply", "true").build());

        // The one-element array lets the lambda keep the last page it fetched, for the asserts
        // below.
        String[] page = new String[1];
        settle(5000, () -> (page[0] = get("gateway/customer-service/bussiness/tpushreply/page")).contains("\"total\":2"));
        // Splitting on a word that the string does not end with gives one piece more than there
        // are matches. For example, "a,b" split on "," gives 2 pieces for 1 match, so length - 1
        // counts the matches: two rows naming reply-7, one receive and one display.
        assertEquals(2, page[0].split("reply-7").length - 1);
        assertEquals(1, page[0].split("message_receive").length - 1);
        assertEquals(1, page[0].split("message_display").length - 1);
    }

    /** The device's "message notice" setting reads the system switch and opens this app's page of it. */
    @Test
    public void theNotificationSwitchIsReadAndItsSettingsPageOpens() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The switch is turned off in the shadow, so the result must come from the system value
        // and not from a default of true.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(NotificationSender.areNotificationsEnabled(activity));

        NotificationHelper.openNotificationSettings(activity);
        // getNextStartedActivity hands back the intent the activity started without launching it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(activity.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    private static String get(String path) throws Exception {
        // The path is appended directly, so the property's base URL must end with a slash.
        try (InputStream in = new URL(System.getProperty("pw.gateway.url") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Like a boolean supplier, except that it may throw, so a check can call get().
     */
    interface Check {
        boolean done() throws Exception;
    }

    /** Lets the background work and its posts to the main thread run until the check holds, at most millis. */
    private static void settle(int millis, Check check) throws Exception {
        // The check runs before each sleep, so a check that already holds returns at once. The
        // wait is bounded by millis / 50 rounds (5000 gives 100). When the time runs out, settle
        // returns quietly and the assertion that follows fails.
        for (int i = 0; i < millis / 50 && !check.done(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
