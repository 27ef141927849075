/*
 * Launches ActivityNoNetGuide by itself, clicks its vBack view and checks through the activity's
 * shadow that it is finishing with result code 1.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ipc360home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The no-network help page opens from a local camera card and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoNetGuideTest {

    @Test
    public void backClosesTheGuideWithResultOne() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivityNoNetGuide.class).setup().get();
        activity.findViewById(R.id.vBack).performClick();
        // Runs anything the click posted to the main looper before the finishing state and result
        // are read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
    }
}
