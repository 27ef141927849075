package com.pw.app.ipcpro.presenter.device.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.shadows.ShadowPwNativeApi;

/** F20: the camera offers a new firmware; on the firmware page (settings → firmware) the user upgrades, and the camera runs it. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theOfferedFirmwareIsInstalled() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        ShadowPwNativeApi.firmwareReleased(deviceId, "5.30.90");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarFirmware)).getBarRootLayout().performClick();
        ActivityFirmware page = Robolectric.buildActivity(ActivityFirmware.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SdkCamera.settle();
        page.findViewById(R.id.vUpgrade).performClick();
        SdkCamera.settle();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogConfirmOrCancel) {
                ((DialogConfirmOrCancel) fragment).getDialog().findViewById(R.id.vConfirm).performClick();
            }
        }
        SdkCamera.settle();

        PwModDevWifiInfo camera = (PwModDevWifiInfo) PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId).getResponseObject0();
        assertTrue(camera.getVersion(), camera.getVersion().endsWith("V5.30.90"));
    }
}
