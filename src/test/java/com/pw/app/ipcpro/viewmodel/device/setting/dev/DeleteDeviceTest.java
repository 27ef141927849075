/*
 * Tests removing a camera through its settings page. Each test opens ActivityDevSetting for one
 * device and calls the view model's unbindDevAsync through removeFromSettings. It then checks the
 * device repository, the server's device list or share records, and whether the page finishes. The
 * sign-in each test starts with is ended after it by signOut.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.presenter.device.setting.dev.SharedCameraSettingsTest;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.api.PwNativeApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.shadows.ShadowPwNativeApi;

/**
 * From the settings the user removes the camera; it leaves the account and the device list. A shared user leaves
 * the share the same way. A camera already removed elsewhere fails with a message and the page stays.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteDeviceTest {

    @After
    public void signOut() {
        // Ends the session that signInAndLoad or sharedWithSignedInGuest opened, so the next test
        // starts signed out.
        SdkCamera.signOut();
    }

    @Test
    public void theRemovedCameraLeavesTheAccount() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting page = removeFromSettings(deviceId);

        assertNull(DataRepoDevice.getInstance().getDevice(deviceId));
        assertTrue(PwSdkManager.getInstance().getDeviceListFromServer().getDataList().isEmpty());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCameraAlreadyRemovedFails() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        // Deletes the camera by its MAC straight through the native API before the page opens, so
        // the page's own removal finds it already gone.
        PwNativeApi.nDeleteDevice(DataRepoDevice.getInstance().getDevice(deviceId).getMac());
        ActivityDevSetting page = removeFromSettings(deviceId);

        assertFalse(page.isFinishing());
        // The toast carries a custom view, so its message is read from that view's vText rather
        // than from plain toast text.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_failed), text.getText().toString());
    }

    @Test
    public void aSharedUserLeavesTheShare() throws Exception {
        // The signed-in user is a guest, so removal leaves the share; afterwards both the
        // shared-user list and the guest's share terms must be empty.
        int deviceId = SharedCameraSettingsTest.sharedWithSignedInGuest(0, 1L << 2);
        ActivityDevSetting page = removeFromSettings(deviceId);

        assertTrue(page.isFinishing());
        assertNull(DataRepoDevice.getInstance().getDevice(deviceId));
        assertTrue(PwSdk.PwModuleDevice.getDeviceSharedUserListV2(deviceId).isEmpty());
        assertNull(ShadowPwNativeApi.shareTerms(deviceId, SharedCameraSettingsTest.GUEST));
    }

    /**
     * Settles once so the page's startup calls finish, and again after unbindDevAsync so its
     * asynchronous result reaches the page before the caller's checks run.
     */
    private static ActivityDevSetting removeFromSettings(int deviceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        new ViewModelProvider(page).get(VmDevSetting.class).unbindDevAsync(page);
        SdkCamera.settle();
        return page;
    }
}
