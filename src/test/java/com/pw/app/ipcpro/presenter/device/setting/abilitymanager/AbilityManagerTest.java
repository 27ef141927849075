/*
 * Each test first puts the ability offer into the simulated config and gateway tables through
 * SdkCamera.abilitiesOnOffer, then signs in. It waits until the repository's device reports the
 * abilities before it opens any page. The first test goes from settings to the ability page and
 * then to the details page, each built from the intent the page before it fired. The second opens
 * the ability page directly with the device id extra. shownTitles walks the whole view tree to
 * find visible text views that carry the given titles.
 */
package com.pw.app.ipcpro.presenter.device.setting.abilitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityManagerSetting;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.calviza.lib_common_base.base.web.PwWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The operators switched the ability exploration on and list three paid abilities: night vision and time scale,
 * which this camera's model carries, and fire detection, which another model carries; the app is given time scale and
 * fire detection. The camera's ability page lists only time scale; its details open on the ability's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class AbilityManagerTest {
    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void thePageListsTheAbilitiesTheCameraCarriesAndTheAppIsGiven() throws Exception {
        // Each row holds a catalogue id, an ability code, a model pattern and a market. Code 2 has
        // a null market, so the app is not given it, and code 4's pattern names another model.
        SdkCamera.abilitiesOnOffer(new String[][]{
                {"9209", "9", "IP2I0010A.*", "CN"}, {"9202", "2", "IP2I0010A.*", null}, {"9204", "4", "IP9X.*", "CN"}});
        int deviceId = SdkCamera.signInAndLoad();
        // The abilities arrive after the device list has loaded, so the settings page opens only
        // once the device reports having any.
        assertTrue(UiWait.until(() -> DataRepoDevice.getInstance().getDevice(deviceId).hasSupportedAbility()));

        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                        .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId)).setup().get();
        SdkCamera.settle();
        OptionBarView skills = settings.findViewById(R.id.vBarSkillManager);
        assertTrue(skills.isShown());
        skills.getBarRootLayout().performClick();
        ActivityAbilityManagerSetting page = Robolectric.buildActivity(ActivityAbilityManagerSetting.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SdkCamera.settle();

        String timeScale = page.getString(R.string.str_video_condensation);
        // The titles come from the app's own strings, so the match follows whatever locale the
        // test runs in.
        List<TextView> shown = shownTitles(page, timeScale, page.getString(R.string.str_enhanced_smart_nv),
                page.getString(R.string.str_fire_detection));
        // Exactly one title may show: code 9, the only one that matches the model and is also
        // given to the app.
        assertEquals(1, shown.size());
        assertEquals(timeScale, shown.get(0).getText().toString());

        View row = shown.get(0);
        // The title sits inside its row, so the walk climbs parents until it reaches the view with
        // a click listener, the one the user taps.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ActivityAbilityDetailSetting details = Robolectric.buildActivity(ActivityAbilityDetailSetting.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        SdkCamera.settle();
        String url = ((PwWebView) details.findViewById(R.id.vWebView)).currentUrl;
        // The URL must use https and end with the code and catalogue id of the first offer row:
        // abilityCode=9 and abilityId=9209.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/#/abilityManagement?abilityCode=9&abilityId=9209"));
    }

    @Test
    public void thePageListsFallDetectionBesideTimeScaleWhenTheCameraCarriesBoth() throws Exception {
        // Both abilities match the camera's model pattern and the CN market, so both are expected
        // in the list.
        SdkCamera.abilitiesOnOffer(new String[][]{{"9209", "9", "IP2I0010A.*", "CN"}, {"9207", "7", "IP2I0010A.*", "CN"}});
        int deviceId = SdkCamera.signInAndLoad();
        // The wait ends only when the device reports 1 for code 7, the one this test adds.
        assertTrue(UiWait.until(() -> DataRepoDevice.getInstance().getDevice(deviceId).isSupportAbility(7) == 1));

        ActivityAbilityManagerSetting page = Robolectric.buildActivity(ActivityAbilityManagerSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAbilityManagerSetting.class)
                        .putExtra(PresenterAbilityManagerSetting.INTENT_DEVICE_ID, deviceId)).setup().get();
        SdkCamera.settle();

        assertEquals(2, shownTitles(page, page.getString(R.string.str_video_condensation),
                page.getString(R.string.str_fall_detection)).size());
    }

    /** The rows of these titles that the page shows. */
    private static List<TextView> shownTitles(Activity page, String... titles) {
        List<TextView> found = new ArrayList<>();
        // The list works as a queue seeded with the decor view. Children are added at the end, so
        // the walk is breadth first and reaches every view once.
        List<View> views = new ArrayList<>(Arrays.asList(page.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.remove(0);
            // ViewGroups are only opened up and never matched. A kept view must be a shown
            // TextView whose text equals one of the titles exactly.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            } else if (view instanceof TextView && view.isShown()
                    && Arrays.asList(titles).contains(((TextView) view).getText().toString())) {
                found.add((TextView) view);
            }
        }
        ShadowLooper.idleMainLooper();
        return found;
    }
}
