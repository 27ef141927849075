/*
 * Checks CustomAlarmZoneView in single-selection mode: choosing a second zone replaces the first
 * choice, and removing the selected zone clears both its points and the selection.
 */
package com.pw.app.ipcpro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Older firmware: the alarm-zone overlay keeps zones by index, selects one at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomAlarmZoneViewTest {

    @Test
    public void singleSelectionFollowsTheLastChosenIndexAndDeleteRemovesIt() {
        CustomAlarmZoneView view = new CustomAlarmZoneView(RuntimeEnvironment.getApplication());
        // With multiple selection off, a later setAlarmZoneSelected replaces the earlier choice
        // instead of adding to it.
        view.setMultipleSelection(false);
        view.loadZone(1, new PointF[]{new PointF(0, 0), new PointF(10, 0), new PointF(10, 10)});
        // The later length check shows this zone ends up with six points.
        view.addZone(2, 6, 200, 300, 300);
        // Loading or adding zones selects nothing; -1 means no zone is selected.
        assertEquals(-1, view.getSelectedIndex());

        view.setAlarmZoneSelected(0);
        view.setAlarmZoneSelected(1);
        assertEquals(1, view.getSelectedIndex());
        assertEquals(6, view.getZonePoints(2).length);

        view.removeZone(view.getSelectedIndex());
        assertNull(view.getZonePoints(2));
        // Removing the selected zone also resets the selection, so a stale index is not left
        // behind.
        assertEquals(-1, view.getSelectedIndex());
        view.clearZones();
        assertFalse(view.hasZones());
    }
}
