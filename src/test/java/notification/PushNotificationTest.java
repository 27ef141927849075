/*
 * Feeds one push to NotificationHelper and takes the tap intent from the notification it shows. It
 * then launches ActivityPushHelper with that intent twice, with AppProject's private static
 * isAppRunning first false and then true, and checks which screen each run opens.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.common.ActivityPushHelper;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A received push becomes a notification whose tap ActivityPushHelper routes by its type. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushShowsItsNotificationAndItsTapOpensTheScreenOfItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // messageType 20 in the JSON becomes the notification id 20 read below.
        new NotificationHelper(app).onNotificationMapReceived(2,
                "{\"messageType\":\"20\",\"title\":\"Skills\",\"message\":\"A new skill\",\"android_msg\":\"{}\"}", false);

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(20);
        assertEquals("A new skill", shown.extras.getString(Notification.EXTRA_TEXT));
        // This is the intent wrapped in the notification's PendingIntent, so the routing runs
        // without a real tap.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();

        // The app is not running: the start screen takes the message on.
        Robolectric.buildActivity(ActivityPushHelper.class, tap).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityStartUp.class.getName(), next.getComponent().getClassName());
        // The type travels as an int extra, and a missing extra would give the default 0 and fail
        // here.
        assertEquals(20, next.getIntExtra("messageType", 0));

        // The main screen is up (AppProject notes that when ActivityMain is created): type 20 opens the skill mall.
        Field running = AppProject.class.getDeclaredField("isAppRunning");
        running.setAccessible(true);
        running.set(null, true);
        Robolectric.buildActivity(ActivityPushHelper.class, tap).setup();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAppSettingAbilityMall.class.getName(), next.getComponent().getClassName());
        // Set back to false so that other tests do not see the app as running.
        running.set(null, false);
    }
}
