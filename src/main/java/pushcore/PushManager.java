package pushcore;

import android.content.Context;

import com.un.componentax.utils.AppContext;

import notification.PushRegistrar;

/**
 * Push registration entry for channels that report a token change on their own (FCM's
 * onNewToken): once a login has registered for push, the registration runs again, so the cloud
 * gets the channel's current token.
 */
public class PushManager {
    public static void register(Context context) {
        if (!PushRegistrar.registered) {
            return;
        }
        Context ctx = context != null ? context : AppContext.getAppContext();
        if (ctx == null) {
            return;
        }
        PushRegistrar.setPushTokenToServer(ctx);
    }
}
