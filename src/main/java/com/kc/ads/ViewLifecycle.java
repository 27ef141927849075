/*
 * Callbacks an ad view component receives for activity creation, pause and resume, visibility
 * changes and final release.
 */
package com.kc.ads;

import android.app.Activity;
import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface ViewLifecycle {
    void release();

    void onActivityCreated(Activity activity);

    void onVisibilityChanged(View changedView, int visibility);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
