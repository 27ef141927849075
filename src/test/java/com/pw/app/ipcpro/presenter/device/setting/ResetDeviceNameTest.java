/*
 * save builds the rename page and reaches its presenter's view holder by reflection. It types the
 * name, taps save and settles. The tests read the name back through a reload of the device list
 * and check whether the page is finishing.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.pw.app.ipcpro.component.device.setting.ActivityResetDeviceName;
import com.pw.app.ipcpro.viewholder.VhResetDeviceName;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** On the rename page the user types a name and saves; the camera list reads the new name back. A name of spaces stays unsent. */
@RunWith(RobolectricTestRunner.class)
public class ResetDeviceNameTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theSavedNameIsTheCamerasName() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityController<ActivityResetDeviceName> page = save("Garden gate");

        assertEquals("Garden gate", SdkCamera.reload(deviceId).getDeviceName());
        // Finishing is how a successful save shows; the blank-name test expects the page to stay
        // open instead.
        assertEquals(true, page.get().isFinishing());
    }

    @Test
    public void spacesAreNoName() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // The name is read through a reload before saving, so the comparison is made against what
        // the cloud held.
        String before = SdkCamera.reload(deviceId).getDeviceName();
        ActivityController<ActivityResetDeviceName> page = save("   ");

        assertEquals(before, SdkCamera.reload(deviceId).getDeviceName());
        assertFalse(page.get().isFinishing());
    }

    private static ActivityController<ActivityResetDeviceName> save(String name) throws Exception {
        ActivityController<ActivityResetDeviceName> page = Robolectric.buildActivity(ActivityResetDeviceName.class).setup();
        SdkCamera.settle();
        // The private presenter field is looked up by name; if that field is renamed, this throws
        // NoSuchFieldException at run time.
        Field field = ActivityResetDeviceName.class.getDeclaredField("presenter");
        field.setAccessible(true);
        VhResetDeviceName vh = ((PresenterResetDeviceName) field.get(page.get())).vh;
        vh.vName.setEditTextInfo(name);
        vh.vSave.performClick();
        SdkCamera.settle();
        return page;
    }
}
