/*
 * Inflates and binds rows of the live view's list adapters outside any page. A bare
 * AppCompatActivity with the app theme and a RecyclerView under a LinearLayoutManager serve as
 * context and parent. bind runs an adapter's own create and bind steps for one position, and the
 * tests then read the holder's fields for names, the siren countdown, click listeners and the
 * formatted PTZ time.
 */
package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.lib_common_base.base.model.device.ModGuardConfig;
import com.ipc360home.R;
import com.pw.app.ipcpro.customvh.VhItemFunctionSortListItem;
import com.pw.app.ipcpro.dialog.guard.AdapterPtzGuard;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.viewholder.VhItemFunctionGallery;
import com.pw.app.ipcpro.viewholder.VhItemSelectedItem;
import com.pw.app.ipcpro.viewholder.item.VhItemPtzGuard;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rows of the live view's lists, each made and bound by its adapter's own code: every view the
 * adapter reads is in the row with its type (a missing or mistyped one throws here).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewRowsTest {
    private AppCompatActivity activity;
    private RecyclerView parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The app theme is set so theme attributes used by the row layouts resolve.
        activity.setTheme(R.style.AppTheme);
        parent = new RecyclerView(activity);
        // Rows are inflated against this parent but never attached to it.
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Runs the two steps RecyclerView would, with the view type of that position, so adapters with
     * several row types get the matching layout.
     */
    private <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** The function bar: each function's tile names it; the siren's countdown takes its icon's place. */
    @Test
    public void functionBarTiles() {
        List<ModelFunctionItem> items = new ArrayList<>();
        // Ids 0 to 13, 15, 16 and 100; every tile must show a non-empty name.
        for (int id : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 100}) {
            items.add(new ModelFunctionItem(id, 1, id));
        }
        // Ids 0 to 8 fill positions 0 to 8, so item 8 is function 8; its content "5" is the
        // countdown shown instead of the icon.
        items.get(8).setContent("5");
        AdapterPlayFunction adapter = new AdapterPlayFunction(activity, items, new PwDevice());
        // Set as having the first frame, the state the page's bar is in once the stream shows.
        adapter.setAlreadyGetFirstFrame(true);
        for (int i = 0; i < items.size(); i++) {
            VhItemFunctionGallery tile = bind(adapter, i);
            assertFalse("function " + items.get(i).getFuncId(), tile.vFuncName.getText().toString().isEmpty());
        }
        VhItemFunctionGallery siren = bind(adapter, 8);
        assertEquals(View.VISIBLE, siren.vFuncText.getVisibility());
        assertEquals("5", siren.vFuncText.getText().toString());
        assertEquals(View.GONE, siren.vFuncIcon.getVisibility());
    }

    /** The sort dialog's, the definition list's and the PTZ positions' rows show their item. */
    @Test
    public void dialogListRows() {
        AdapterPlayFunctionSort sort = new AdapterPlayFunctionSort(
                new ArrayList<>(Collections.singletonList(new ModelFunctionItem(5, 1, 0))));
        VhItemFunctionSortListItem sortRow = bind(sort, 0);
        assertEquals(activity.getString(R.string.str_capture), sortRow.nameView.getText().toString());
        assertTrue(sortRow.dragIcon.getDrawable() != null);

        // Two definitions are listed; the first row must carry a click listener on vAll.
        AdapterVideoDefinitionSelect definitions = new AdapterVideoDefinitionSelect(activity, Arrays.asList(1, 2));
        VhItemSelectedItem definitionRow = bind(definitions, 0);
        assertTrue(definitionRow.vAll.hasOnClickListeners());

        AdapterPtzGuard guards = new AdapterPtzGuard(activity, 0);
        ModGuardConfig point = new ModGuardConfig();
        point.setName("door");
        // A position at 7 h 5 min must read 07:05, both fields padded to two digits.
        point.setHourInDay(7);
        point.setMinuteInDay(5);
        guards.addData(point);
        VhItemPtzGuard guardRow = bind(guards, 0);
        assertEquals("door", guardRow.vGuardName.getText().toString());
        assertEquals("07:05", guardRow.vGuardTimeText.getText().toString());
    }
}
