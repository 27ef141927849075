/*
 * Callbacks for an activity being paused, resumed or destroyed; the destroy callback returns a
 * boolean.
 */
package com.torrotra.sdk.ling.ic.core;

import android.app.Activity;

public interface ActivityListener {

    boolean onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

}
