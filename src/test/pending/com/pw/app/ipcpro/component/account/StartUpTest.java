package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pw.app.ipcpro.dialog.privacy.DialogPrivacy;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A first start as the README's LaunchApp does it: the launcher hands over to the start screen,
 * which asks for the privacy consent before anything else.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private ActivityStartUp startFirstTime() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityOpenSelect.class.getName(), launch.getComponent().getClassName());
        ActivityOpenSelect openSelect = Robolectric.buildActivity(ActivityOpenSelect.class, launch).setup().get();
        assertTrue(openSelect.isFinishing());

        Intent startUp = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityStartUp.class.getName(), startUp.getComponent().getClassName());
        ActivityStartUp activity = Robolectric.buildActivity(ActivityStartUp.class, startUp).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DialogPrivacy privacyDialog(ActivityStartUp activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogPrivacy) {
                return (DialogPrivacy) f;
            }
        }
        return null;
    }

    @Test
    public void acceptingTheConsentOpensTheGuide() {
        ActivityStartUp activity = startFirstTime();
        DialogPrivacy dialog = privacyDialog(activity);
        assertNotNull("no privacy consent on the first start", dialog);
        assertFalse(BizSpConfig.getPrivacyPolicy(activity));
        assertNotNull(activity.findViewById(com.ipc360home.R.id.vViewPager));

        dialog.viewHolder.btn_enter.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BizSpConfig.getPrivacyPolicy(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityGuide.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTheConsentLeavesTheApp() {
        ActivityStartUp activity = startFirstTime();
        privacyDialog(activity).viewHolder.btn_exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(BizSpConfig.getPrivacyPolicy(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
