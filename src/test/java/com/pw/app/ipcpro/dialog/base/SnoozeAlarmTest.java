/*
 * Robolectric tests drive the alarm-snooze dialogs over the main screen. Each test binds a camera
 * through SdkCamera, builds the entry activity and then ActivityMain with open(), shows a dialog
 * and clicks its views. It then waits with SdkCamera.settle or UiWait.until before checking
 * PwSdkManager's snooze state or the fragment manager. The controller field is shared by open()
 * and the @After teardown, so open() must run before any dialog is shown.
 */
package com.pw.app.ipcpro.dialog.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A card's snooze: alarms of a camera are paused for the chosen time, and the pause is ended again. */
@RunWith(RobolectricTestRunner.class)
public class SnoozeAlarmTest {

    /**
     * Set only by open(); it stays null when a test fails before that, which close() checks before
     * tearing down.
     */
    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    /**
     * Providers are started before any activity is built, and the open-select activity is set up
     * before the main one; main is the instance every later dialog attaches to.
     */
    private void open() throws Exception {
        UiWait.startProviders();
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
    }

    /** The main screen leaves the app's repositories as it would when closed. */
    @After
    public void close() {
        if (controller != null) {
            // Takes the activity through pause and stop before destroy, the order a closing
            // activity goes through.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Shows the setting dialog under the tag that the recreation test later looks up, and lets
     * pending camera work settle before the caller clicks the dialog's views.
     */
    private DialogSnoozeAlarmSetting showSetting(int deviceId) throws InterruptedException {
        DialogSnoozeAlarmSetting dialog = DialogSnoozeAlarmSetting.create(main).setDeviceId(deviceId);
        dialog.show(main.getSupportFragmentManager(), "snoozeAlarmSetting");
        SdkCamera.settle();
        return dialog;
    }

    @Test
    public void snoozeForAChosenTimeThenEndIt() throws Exception {
        int deviceId = SdkCamera.bindOne();
        open();
        // Fetches the device list synchronously before the snooze state is first read.
        DataRepoDevice.getInstance().getDevicesSync(true, "test");
        PwSdkManager sdk = PwSdkManager.getInstance();
        assertFalse(sdk.getSnoozeAlarmState(deviceId));

        // nothing chosen yet: confirm does nothing
        DialogSnoozeAlarmSetting setting = showSetting(deviceId);
        setting.viewHolder.vConfirm.performClick();
        SdkCamera.settle();
        // The dialog still being added is how "does nothing" is checked.
        assertTrue(setting.isAdded());

        setting.viewHolder.vThirtyMin.performClick();
        SdkCamera.settle();
        setting.viewHolder.vConfirm.performClick();
        // UiWait.until polls until the dialog has removed itself, and its true result is asserted,
        // so a dialog that never closes fails here.
        assertTrue(UiWait.until(() -> !setting.isAdded()));
        assertTrue(sdk.getSnoozeAlarmState(deviceId));

        // The close dialog is keyed by the same device id, and postShow takes the activity instead
        // of a fragment manager.
        DialogSnoozeAlarmClose close = DialogSnoozeAlarmClose.newInstance().setDeviceKey(deviceId);
        close.postShow(main);
        SdkCamera.settle();
        close.viewHolder.vConfirm.performClick();
        assertTrue(UiWait.until(() -> !close.isAdded()));
        assertFalse(sdk.getSnoozeAlarmState(deviceId));
    }

    /** Ending the pause while the app is in the background: the camera's answer still closes the dialog. */
    @Test
    public void endingASnoozeInTheBackgroundClosesTheDialog() throws Exception {
        int deviceId = SdkCamera.bindOne();
        open();
        DialogSnoozeAlarmClose close = DialogSnoozeAlarmClose.newInstance().setDeviceKey(deviceId);
        close.postShow(main);
        SdkCamera.settle();
        // Pausing and stopping before confirm makes the camera's answer arrive while the screen is
        // in the background; start and resume afterwards leave it resumed for the teardown's
        // pause, stop and destroy.
        controller.pause().stop();
        close.viewHolder.vConfirm.performClick();
        assertTrue(UiWait.until(() -> !close.isAdded()));
        controller.start().resume();
    }

    /** The system recreates the main screen with the dialog open: it closes, as its camera is gone. */
    @Test
    public void aRecreatedScreenClosesTheDialog() throws Exception {
        int deviceId = SdkCamera.bindOne();
        open();
        showSetting(deviceId);
        controller.recreate();
        // recreate() replaces the activity instance, so main is read again before its fragment
        // manager is searched for the tag.
        main = controller.get();
        SdkCamera.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("snoozeAlarmSetting"));
    }

    @Test
    public void aCameraThatDoesNotAnswerKeepsTheDialogOpen() throws Exception {
        int deviceId = SdkCamera.bindOne();
        open();

        // deviceId + 1 is not the id bindOne returned, so the request gets no answer; the dialog
        // must stay open and a failure toast must show.
        DialogSnoozeAlarmSetting setting = showSetting(deviceId + 1);
        setting.viewHolder.vOneHour.performClick();
        SdkCamera.settle();
        setting.viewHolder.vConfirm.performClick();
        assertTrue(UiWait.until(() -> ShadowToast.getLatestToast() != null));
        assertTrue(setting.isAdded());
        // The toast uses its own layout, so its text is read from its vText view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(main.getString(R.string.str_failed_set_data), text.getText().toString());
    }
}
