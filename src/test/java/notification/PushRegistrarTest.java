/*
 * Registers the push callbacks and asks for the token to be sent. It then polls up to 100 times
 * with 20 ms sleeps (about two seconds), draining the main looper each time, until PushRegistrar
 * reports a token.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After login the app registers for push and keeps the token it is handed. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrarTest {

    @Test
    public void withNoMakersChannelTheGetuiTokenIsTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushRegistrar.registerPushCallbacks();
        PushRegistrar.setPushTokenToServer(app);
        for (int i = 0; i < 100 && !PushRegistrar.isTokenReceived(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(PushRegistrar.isTokenReceived());
        assertEquals(8, PushRegistrar.pushType);
        assertEquals(app.getSharedPreferences("getui_standin", 0).getString("cid", null),
                BizSpConfig.getPushToken(app));
    }
}
