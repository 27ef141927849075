/*
 * Tests the restart row of the settings page for a reachable camera and for an unreachable one.
 * Both tests go through restart(). It builds ActivityDevSetting for the camera, checks two row
 * titles, clicks the restart row and confirms any DialogConfirmOrCancel it finds. Each test then
 * reads isFinishing and the text of the latest toast. In the second test
 * ShadowPwNativeApi.cameraOnline marks the camera offline first, so the same steps meet an
 * unreachable camera.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.shadows.ShadowPwNativeApi;

/** The user restarts the camera from the settings and confirms; the settings close. A camera out of reach cannot restart: the page stays and says so. */
@RunWith(RobolectricTestRunner.class)
public class RestartDeviceTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theRestartClosesTheSettings() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting page = restart(deviceId);

        // A reachable camera: the page closes, and the toast reads the success string.
        assertTrue(page.isFinishing());
        assertEquals(text(R.string.str_success), shownToast());
    }

    @Test
    public void aCameraOutOfReachDoesNotRestart() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // Set before the page is built, so the camera is already unreachable when the confirm is
        // clicked.
        ShadowPwNativeApi.cameraOnline(deviceId, false);
        ActivityDevSetting page = restart(deviceId);

        // The page stays open and the toast reads the failure string.
        assertFalse(page.isFinishing());
        assertEquals(text(R.string.str_failed), shownToast());
    }

    /**
     * Shared by both tests, so they differ only in whether the camera can be reached. It returns
     * the page after the last settle, so the caller sees what the confirm led to.
     */
    private static ActivityDevSetting restart(int deviceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        OptionBarView restartRow = page.findViewById(R.id.vBarRestartDev);
        // the settings page's rows show their titles (the layout's barFirstLineLeftText)
        assertEquals(text(R.string.str_settings_restart_dev), restartRow.getBarFirstLineLeftText().getText().toString());
        // A second row's title is checked as well, so a wrong title on either row fails the test.
        assertEquals(text(R.string.str_advance_settings), ((OptionBarView) page.findViewById(R.id.vBarAdvanceSetting))
                .getBarFirstLineLeftText().getText().toString());
        restartRow.getBarRootLayout().performClick();
        SdkCamera.settle();
        // The confirm dialog is found by type among the fragment manager's fragments; if none is
        // attached, nothing is confirmed.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogConfirmOrCancel) {
                ((DialogConfirmOrCancel) fragment).getDialog().findViewById(R.id.vConfirm).performClick();
            }
        }
        SdkCamera.settle();
        return page;
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /**
     * getLatestToast gives null when no toast was shown, and this line then throws. The toast's
     * text is read from the vText view of its custom layout.
     */
    private static String shownToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vText)).getText().toString();
    }
}
