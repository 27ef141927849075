/*
 * Opens the main activity with a signed-in user, switches to the Me tab and checks that the header
 * and menu rows start the expected activities with the expected extras. Rows are found by their
 * visible title: `row` searches the view tree depth-first for a `TextView` with that text, then
 * climbs to the nearest view with a click listener. Each test calls `openMeTab` first. It builds
 * the activity, drains the intents the start itself fired and selects the tab. `close` tears the
 * same activity down and clears the cache.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbum;
import com.pw.app.ipcpro.component.main.mine.ActivityPersonalInfo;
import com.pw.app.ipcpro.component.main.mine.PersonalInfoTest;
import com.pw.app.ipcpro.component.uplus.ActivityUPlus;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.presenter.main.PresenterMain;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAbilityMall;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import dev.PhoneScreen;

/** The main screen's Me tab: the profile header and the menu entries open the Me pages. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Kept so `close` can pause, stop and destroy the activity that `openMeTab` built.
     */
    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    @After
    public void close() {
        // Relies on `openMeTab` having set `controller`; every test calls it first.
        controller.pause().stop().destroy();
        // Clears `CacheManager` so cached state does not carry into the next test.
        CacheManager.clearAll();
    }

    /** The menu row titled with the string: the row that takes its click. */
    public static View row(View root, String title) {
        // `contentEquals` compares characters, so styled or spanned text still matches a plain
        // title.
        if (root instanceof TextView && title.contentEquals(((TextView) root).getText())) {
            View v = root;
            // Climbs from the matched text, the text view itself included, to the first view with
            // a click listener. That view's click does the navigation.
            while (shadowOf(v).getOnClickListener() == null) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Depth-first in child order: the first match wins, and null comes back when no view shows
        // the title.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent open(View entry) {
        // A direct `performClick`, not a drawn tap; the result is null if the click started
        // nothing.
        entry.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent open(int titleRes) {
        // Searches from the window's root view, so a title anywhere on screen is found.
        return open(row(main.findViewById(R.id.vAppSettingsLine).getRootView(), main.getString(titleRes)));
    }

    private void openMeTab() throws Exception {
        // Called before the activity is built, so the state it sets is present when the main
        // screen starts.
        PersonalInfoTest.loggedIn(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        SdkCamera.settle();
        // The empty-bodied loop pops every intent the start fired, so a later `open` reads only
        // the intent its row started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        ((LinearLayoutTab) main.findViewById(R.id.vTabLayout)).selectTab(PresenterMain.TAB_APP_SETTINGS);
        SdkCamera.settle();
    }

    @Test
    public void entriesOpenTheirPages() throws Exception {
        openMeTab();

        assertEquals(ActivityPersonalInfo.class.getName(), open(main.findViewById(R.id.llPersonalInfo)).getComponent().getClassName());
        Intent mall = open(R.string.str_new_cloud_head_text);
        assertEquals(ActivityAppSettingMall.class.getName(), mall.getComponent().getClassName());
        // The default of -1 makes a missing `pageSign` fail instead of passing as 0.
        assertEquals(0, mall.getIntExtra("pageSign", -1));
        Intent abilities = open(R.string.str_skills_explore_super);
        assertEquals(ActivityAppSettingAbilityMall.class.getName(), abilities.getComponent().getClassName());
        assertEquals(TrackingUtils.MY_AD_FROM, abilities.getStringExtra(PresenterAppSettingAbilityMall.BUNDLE_FROM));
        assertEquals(ActivityAppSettingInvoice.class.getName(), open(R.string.str_my_order_invoice).getComponent().getClassName());
        assertEquals(ActivityAppSettingAlbum.class.getName(), open(R.string.str_album).getComponent().getClassName());
        // The U+ row is searched only inside its own section, by a literal title rather than a
        // string resource.
        assertEquals(ActivityUPlus.class.getName(), open(row(main.findViewById(R.id.vAppSettingsLineUPlus), "U+ Care")).getComponent().getClassName());
        assertEquals(ActivityAppSettingHelp.class.getName(), open(R.string.str_help_and_feedback).getComponent().getClassName());
    }
    /** On a phone: the header and the menu rows show their words at a finger's size, and a tap on them opens their page. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheMenuIsTappedWhereItIsDrawn() throws Exception {
        openMeTab();
        // Dialog fragments shown at start are dismissed before drawing, so they do not cover the
        // menu being tapped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss(); // the start's own prompts (Bluetooth, news) are other jobs
            }
        }
        SdkCamera.settle();
        PhoneScreen.draw(main, "me-tab");
        assertEquals(Collections.emptyList(), PhoneScreen.zeroSizedClickables(main));
        View header = main.findViewById(R.id.llPersonalInfo);
        View about = row(main.findViewById(R.id.vAppSettingsLine), main.getString(R.string.str_about));
        // 48 dp in pixels: at density 1 that is 48 px, at density 2.625 it is 126 px.
        float finger = 48 * main.getResources().getDisplayMetrics().density;
        // Both the header and the About row must be shown and at least one finger tall.
        assertTrue(header.isShown() && header.getHeight() >= finger && about.isShown() && about.getHeight() >= finger);
        assertEquals(PersonalInfoTest.USER, ((TextView) main.findViewById(R.id.vAccountName)).getText().toString());

        // `PhoneScreen.tap` lands where the header is drawn, so the header must really be under
        // that point for the intent to appear.
        PhoneScreen.tap(header);
        assertEquals(ActivityPersonalInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        PhoneScreen.tap(about);
        assertEquals(ActivityAppSettingAbout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
