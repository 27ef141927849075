/*
 * Covers new device groups from the Devices tab. The first test signs in, opens the main screen
 * and adds an existing group. It then goes from the "+" menu to the group name dialog and checks
 * that a blank-like name and a taken name are refused with toasts. A free name opens the group
 * devices page with that name. The second test opens the group devices page directly, with a
 * camera preselected that already belongs to another group, and expects nothing to be selected.
 */
package com.pw.app.ipcpro.presenter.main.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.device.ActivityGroupDevices;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.dialog.base.DialogAddMenu;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.presenter.device.PresenterGroupDevices;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.uicompenent.DialogGroupName;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** "+" on the Devices tab, then a new group: its name is asked first; an empty or taken name is refused. */
@RunWith(RobolectricTestRunner.class)
public class NewGroupTest {
    /**
     * Only the first test sets the controller; when it stays null, the close after the test does
     * nothing.
     */
    private ActivityController<ActivityMain> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the first fragment of the given class the activity holds, or null when none is
     * shown.
     */
    private static <T extends Fragment> T shown(ActivityMain main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The toast uses a custom view, so its text is read from the vText view rather than from the
     * toast message.
     */
    private static String lastToast() {
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        return text.getText().toString();
    }

    /**
     * Types the name into the dialog and confirms it, then waits so the toast or page start the
     * confirm causes has happened.
     */
    private static void confirm(DialogGroupName dialog, String name) throws InterruptedException {
        ((TextView) dialog.requireView().findViewById(R.id.vName)).setText(name);
        dialog.requireView().findViewById(R.id.vConfirm).performClick();
        SdkCamera.settle();
    }

    @Test
    public void aNewGroupNeedsAFreeName() throws Exception {
        SdkCamera.bindOne();
        MainScreenTest.logIn("owner@device.test", "Secret123");
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        SdkCamera.settle();
        // Drains the activities started while the main screen opened, so the later check sees only
        // what the group dialog starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // a group the account has already
        PwDeviceGroup taken = new PwDeviceGroup();
        // The group id comes from the repository's own generator, so it does not clash with the
        // ids it hands out.
        taken.setId(DataRepoGroup.getInstance().generateGroupId());
        taken.setName("Garden");
        DataRepoGroup.getInstance().addGroup(taken);

        main.findViewById(R.id.vBindDevice).performClick();
        SdkCamera.settle();
        shown(main, DialogAddMenu.class).requireView().findViewById(R.id.vAddGroupLayout).performClick();
        SdkCamera.settle();
        DialogGroupName name = shown(main, DialogGroupName.class);
        assertNotNull(name);

        // A name of only a percent sign and a line break is expected to count as empty.
        confirm(name, "%\n");
        assertEquals(main.getString(R.string.str_group_name_empty), lastToast());
        confirm(name, "Garden");
        assertEquals(main.getString(R.string.str_group_name_existed), lastToast());
        // Neither refused name started any page.
        assertNull(shadowOf(main).getNextStartedActivity());

        confirm(name, "Porch");
        // A free name starts the group devices page with the name under "group_name".
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityGroupDevices.class.getName(), next.getComponent().getClassName());
        assertEquals("Porch", next.getStringExtra("group_name"));
    }

    /** A camera that is already in another group is not taken into a new group that opens with it preselected. */
    @Test
    public void aCameraInAnotherGroupIsNotPreselected() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        PwDeviceGroup garden = new PwDeviceGroup();
        // This camera already belongs to the group "Garden".
        garden.setId(1);
        garden.setName("Garden");
        garden.setDeviceIds(new ArrayList<>(Collections.singletonList(deviceId)));
        DataRepoGroup.getInstance().addGroup(garden);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGroupDevices.class)
                .putExtra(PresenterGroupDevices.INTENT_KEY_GROUP_NAME, "Porch")
                .putExtra(PresenterGroupDevices.INTENT_KEY_SELECT_DEVICE_ID, deviceId);
        ActivityController<ActivityGroupDevices> page = Robolectric.buildActivity(ActivityGroupDevices.class, intent).setup();
        SdkCamera.settle();
        TextView count = page.get().findViewById(R.id.vCount);
        // The preselected camera is in another group, so the count shows 0 selected.
        assertEquals(page.get().getString(R.string.str_number_selected, 0), count.getText().toString());
        // This test does not use the controller field, so it closes the page, removes the group
        // and signs out itself.
        page.pause().stop().destroy();
        DataRepoGroup.getInstance().removeGroup(garden.getId());
        SdkCamera.signOut();
    }
}
