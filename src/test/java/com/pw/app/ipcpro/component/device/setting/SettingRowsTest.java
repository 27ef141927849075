/*
 * Inflates and fills the rows of the settings lists through each adapter's own code, then checks
 * what they show. Rows from AdapterDynamicItem come from row, which sets a model's type and titles
 * to "row {type}" and takes the first view genView returns. One test walks every type the adapter
 * maps and searches the row's view tree for its title with shows. Another measures a fixed set of
 * types at phone width against a 48 dp minimum. RecyclerView adapters go through list, which
 * measures and lays out a list so its children can be read by index.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.entity.EntitySheetItem;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.langtimezone.AdapterTimezoneSelect;
import com.pw.app.ipcpro.dialog.sheet.AdapterDialogSheetList;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.sdk.pwsdkmodel.model.PwModBeepItem;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dev.PhoneScreen;

/**
 * The settings lists' rows, each bound through its adapter's own code: a row layout that lacks a
 * view its adapter reads throws here (a null view holder field), as it would on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // The theme is set on the controller's activity before setup, so it is already in place
        // when onCreate builds the views.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void everyDynamicSettingRowTypeBindsAndShowsItsTitle() {
        AdapterDynamicItem adapter = new AdapterDynamicItem(activity);
        // The keys of MAP_RES are the types that have a layout, so a type added there is checked
        // here without changing the test.
        for (int type : AdapterDynamicItem.MAP_RES.keySet()) {
            View row = row(adapter, type);
            // types whose layouts the adapter does not fill with a title
            if (!Arrays.asList(11005, 10023, 20000, 37).contains(type)) {
                // The title may be in any nested TextView, so shows searches the whole row.
                assertTrue("type " + type, shows(row, "row " + type));
            }
        }
    }

    /** The settings pages' rows laid out at a phone's width: each is a finger high (a flat generated row was 0 high). */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void settingsRowsAreAFingerHighAtPhoneSize() {
        AdapterDynamicItem adapter = new AdapterDynamicItem(activity);
        // This converts 48 dp to pixels; at a density of 3.0, for example, it is 144 px.
        float finger = 48 * activity.getResources().getDisplayMetrics().density;
        for (int type : new int[] {0, 1, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 20, 21, 32, 33, 34, 35, 38, 10000, 10001, 10002,
                10006, 10007, 10008, 10009, 10010, 10011, 10012, 10021, 30000, 30001, 30002, 30003, 100011}) {
            View row = row(adapter, type);
            // The width is the screen's exact width, and the unspecified height lets the row take
            // its natural height. A row with nothing to give it height measures 0 and fails.
            row.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertTrue("type " + type + " is " + row.getMeasuredHeight() + " px high", row.getMeasuredHeight() >= finger);
        }
    }

    /** The row that the settings adapter builds for a setting of this type, titled "row {type}". */
    private static View row(AdapterDynamicItem adapter, int type) {
        ModelAppSetting model = new ModelAppSetting();
        model.setSettingType(type);
        model.setSettingName("row " + type);
        model.setTitle("row " + type);
        model.setSubtitle("");
        // genView returns an array, and only its first view is used as the row.
        return adapter.genView(model)[0];
    }

    /** The older settings adapter's checkbox row shows its texts and passes a tap to its setting; its card row shows a card error's hint. */
    @Test
    public void theSettingAdaptersCheckboxAndCardRowsShowTheirTexts() {
        AdapterSetting setting = new AdapterSetting(activity);
        ModelAppSetting check = new ModelAppSetting();
        check.setSettingType(35);
        check.setTitle("Auto calibration");
        check.setSubtitle("after each move");
        List<View> taps = new ArrayList<>();
        // Each tap records the clicked view, so after one click on vAll exactly one entry is
        // expected.
        check.setOnClickListener(taps::add);
        View row = setting.genView(null, check);
        setting.adapter(row, check);
        assertTrue(shows(row, "Auto calibration") && shows(row, "after each move"));
        row.findViewById(R.id.vAll).performClick();
        assertEquals(1, taps.size());

        ModelAppSetting card = new ModelAppSetting();
        card.setSettingType(10008);
        card.setTitle("Memory card");
        // The subtitle is the app's own memory card error text, which the card row answers by
        // showing the subtitle2 hint checked below.
        card.setSubtitle(activity.getString(R.string.str_tf_state_error));
        card.setSubtitle2("format it");
        row = setting.genView(null, card);
        setting.adapter(row, card);
        assertTrue(shows(row, "Memory card") && shows(row, "format it"));
    }

    @Test
    public void listRowsShowTheirItems() {
        RecyclerView sheet = list(new AdapterDialogSheetList(R.layout.layout_item_dialog_sheet_list,
                Arrays.asList(new EntitySheetItem(4, "turn around", true), new EntitySheetItem(2, "normal", false))));
        // Child 1 is the second sheet item, whose text is "normal".
        assertEquals("normal", ((TextView) sheet.getChildAt(1).findViewById(R.id.vText)).getText().toString());

        RecyclerView zones = list(new AdapterTimezoneSelect(activity, Arrays.asList("GMT+01:00", "GMT+08:00"),
                new PwModTimeZone(13, 8 * 3600, "GMT+08:00")));
        assertEquals("GMT+01:00", ((TextView) zones.getChildAt(0).findViewById(R.id.vName)).getText().toString());
        assertEquals(View.INVISIBLE, zones.getChildAt(0).findViewById(R.id.vMark).getVisibility());
        assertEquals(View.VISIBLE, zones.getChildAt(1).findViewById(R.id.vMark).getVisibility());

        RecyclerView beeps = list(new AdapterBeepList(activity, Arrays.asList(new PwModBeepItem(1, "bell", true))));
        assertEquals("bell", ((TextView) beeps.getChildAt(0).findViewById(R.id.vBeepName)).getText().toString());
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // RecyclerView creates children only during layout, so without this measure and layout
        // getChildAt would return null. The height of at most 1920 px leaves room for the few rows
        // these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // The list is laid out at the height it measured, so every child it measured gets a
        // position.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares characters with any CharSequence, so a styled text matches as
        // well as a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The search is depth first and returns on the first match; a view that is neither a
        // matching TextView nor a ViewGroup gives false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
