/*
 * Chooses soft and then hard decoding on the media advanced screen and checks the stored decode
 * type and which row shows its mark. `row` finds the clickable row holding a given text, `choose`
 * clicks it and `checkVisibility` reads that row's `vIcon`. The main looper is idled after opening
 * and after each choice, so posted updates run before the checks.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Me, media advanced: the chosen decoding is kept for the players and marked. */
@RunWith(RobolectricTestRunner.class)
public class MediaAdvancedTest {

    /** The clickable row that shows the given text. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // Climbs from the text to the first view, itself included, that has a click listener.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the visibility of the `vIcon` inside the row titled with that string.
     */
    private static int checkVisibility(ActivityMediaAdvanced page, int name) {
        return row(page.getWindow().getDecorView(), page.getString(name)).findViewById(R.id.vIcon).getVisibility();
    }

    private static ActivityMediaAdvanced open() {
        ActivityMediaAdvanced page = Robolectric.buildActivity(ActivityMediaAdvanced.class).setup().get();
        // Runs work posted while the screen opened, so the initial marks are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void choose(ActivityMediaAdvanced page, int name) {
        row(page.getWindow().getDecorView(), page.getString(name)).performClick();
    }

    @Test
    public void chosenDecodingIsKeptForThePlayersAndMarked() {
        // Creates the launcher activity before the page is opened.
        Robolectric.buildActivity(ActivityOpenSelect.class).create();
        ActivityMediaAdvanced page = open();
        choose(page, R.string.str_soft_decode);
        shadowOf(Looper.getMainLooper()).idle();
        // Soft decoding is stored as 1; hard decoding comes back as 0 below.
        assertEquals(1, BizSpConfig.getVideoDecodeType(page));
        assertEquals(View.VISIBLE, checkVisibility(page, R.string.str_soft_decode));
        assertEquals(View.INVISIBLE, checkVisibility(page, R.string.str_hard_decode));

        choose(page, R.string.str_hard_decode);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, BizSpConfig.getVideoDecodeType(page));
        assertEquals(View.VISIBLE, checkVisibility(page, R.string.str_hard_decode));
        assertEquals(View.INVISIBLE, checkVisibility(page, R.string.str_soft_decode));
    }
}
