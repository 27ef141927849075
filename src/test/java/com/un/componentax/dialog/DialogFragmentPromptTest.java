/*
 * Shows Dialog2faAuthAbout on a themed AppCompatActivity and checks that its window sits at the
 * bottom at the width of the display's shorter side, then that its button runs the listener once
 * and dismisses the dialog.
 */
package com.un.componentax.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.account.Dialog2faAuthAbout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A prompt the app shows: placed by its window setting, closed by its throttled button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogFragmentPromptTest {

    @Test
    public void theTwoFactorPromptSitsAtTheBottomAndItsButtonClosesIt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() because setup() creates the views, and AppCompat
        // requires an AppCompat theme at that point.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        Dialog2faAuthAbout prompt = Dialog2faAuthAbout.newInstance();
        int[] clicks = {0};
        prompt.buttonClickListener = v -> clicks[0]++;
        prompt.postShow(activity);
        // The dialog is shown only once the main looper runs its pending tasks, so the looper is
        // idled before the window is read.
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager.LayoutParams lp = prompt.getWindow().getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        // Using the shorter side gives the prompt the same width in portrait and landscape.
        assertEquals(Math.min(dm.widthPixels, dm.heightPixels), lp.width);

        prompt.requireView().findViewById(R.id.vButton).performClick();
        // Dismissal also completes on the main looper, so it is idled again before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one call shows the click went through the throttled listener once and was not
        // repeated.
        assertEquals(1, clicks[0]);
        assertFalse(prompt.isAdded());
    }
}
