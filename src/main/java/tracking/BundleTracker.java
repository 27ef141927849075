/*
 * trace accepts an event name and a Bundle but has an empty body, so it records nothing.
 */
package tracking;

import android.os.Bundle;

public class BundleTracker {

    public static void trace(String eventName, Bundle bundle) {
    }
}
