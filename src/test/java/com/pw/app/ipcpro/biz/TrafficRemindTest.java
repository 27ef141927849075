/*
 * Walks one camera's remaining plan amount down through three bands and checks when BizDevice4g
 * asks for a reminder. isTrafficRemindNeeded reports the need and updateTrafficRemindState records
 * that a warning was given. A band stays quiet only after its amount has been recorded.
 */
package com.pw.app.ipcpro.biz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A 4G camera's data plan is warned about once per band, and always once it is used up. */
@RunWith(RobolectricTestRunner.class)
public class TrafficRemindTest {

    @Test
    public void eachBandWarnsOnceAndAnEmptyPlanAlways() {
        Context app = RuntimeEnvironment.getApplication();
        int camera = 1201;
        // A remaining amount of 500 is above the first band, so no reminder is needed yet.
        assertFalse(BizDevice4g.isTrafficRemindNeeded(app, 500, camera));
        // Each pair holds an amount that asks for a reminder, then a smaller amount in the same
        // band that must stay quiet once the first was recorded. For example, 150 warns and is
        // recorded, then 120 does not warn.
        int[][] bands = {{150, 120}, {80, 60}, {30, 10}};
        for (int[] band : bands) {
            assertTrue(BizDevice4g.isTrafficRemindNeeded(app, band[0], camera));
            BizDevice4g.updateTrafficRemindState(app, band[0], camera);
            assertFalse(BizDevice4g.isTrafficRemindNeeded(app, band[1], camera));
        }
        // Recording zero marks the plan used up. Afterwards even 500 still asks for a reminder.
        BizDevice4g.updateTrafficRemindState(app, 0, camera);
        assertTrue("used up stays warned after a top-up", BizDevice4g.isTrafficRemindNeeded(app, 500, camera));
    }
}
