/*
 * Adds alarm schedules through the list and add pages and reads back what the camera keeps.
 * addDefaultSchedule walks list, add and confirm without changing the add page's default times, so
 * two calls submit the same schedule. DataRepoSchedule is a shared instance whose setting type is
 * set before the list page is built, and the @After clears it along with signing out.
 */
package com.pw.app.ipcpro.presenter.device.setting.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleAdd;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the detection page's schedule bar the user adds an alarm schedule (7:00-20:00 as the add page offers it); the camera keeps it. The same schedule twice is refused: the add page stays open. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @After
    public void signOut() {
        // Clearing the schedule repo keeps one test's setting type and list from reaching the
        // next.
        DataRepoSchedule.clearInstance();
        SdkCamera.signOut();
    }

    @Test
    public void anAlarmScheduleIsAdded() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        Activity add = addDefaultSchedule();

        List<PwModScheduleItem> kept = PwSdk.PwModuleDevice.getScheduleList(deviceId).getScheduleList();
        assertEquals(1, kept.size());
        // Times are minutes since midnight: 7:00 is 420 and 20:00 is 1200.
        assertEquals(7 * 60, kept.get(0).getStartMinute());
        assertEquals(20 * 60, kept.get(0).getEndMinute());
        assertTrue(add.isFinishing());
    }

    @Test
    public void theSameScheduleTwiceIsRefused() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        addDefaultSchedule();
        // The second call repeats the first one's inputs exactly, so a refusal must leave one item
        // and this add page open.
        Activity again = addDefaultSchedule();

        assertEquals(1, PwSdk.PwModuleDevice.getScheduleList(deviceId).getScheduleList().size());
        assertFalse(again.isFinishing());
    }

    /** Detection page → schedule list → add → confirm. */
    private static Activity addDefaultSchedule() throws Exception {
        DataRepoSchedule.getInstance().setSettingType(1); // as the detection page's schedule bar does
        ActivityScheduleList list = Robolectric.buildActivity(ActivityScheduleList.class).setup().get();
        SdkCamera.settle();
        list.findViewById(R.id.vAdd).performClick();
        // The add page is built from the very intent the list started, so it gets whatever extras
        // the list passes.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityScheduleAdd.class.getName(), next.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(ActivityScheduleAdd.class, next).setup().get();
        SdkCamera.settle();
        add.findViewById(R.id.vConfirm).performClick();
        SdkCamera.settle();
        return add;
    }
}
