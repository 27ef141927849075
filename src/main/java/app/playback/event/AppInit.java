/*
 * init takes the Application but has an empty body, so calling it has no effect.
 */
package app.playback.event;

import android.app.Application;

public class AppInit {
    public static void init(Application application) {
    }
}
