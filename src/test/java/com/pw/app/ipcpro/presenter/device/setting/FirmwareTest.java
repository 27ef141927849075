package com.pw.app.ipcpro.presenter.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.shadows.ShadowPwNativeApi;

/**
 * F20: the camera offers a new firmware; on the firmware page (settings → firmware) the user upgrades, and the camera runs it.
 * D17: the device list takes the camera's offer as one to invite the user to in its firmware dialog.
 */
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

    @Test
    public void theDeviceListTakesTheOfferForItsDialog() throws Exception {
        int deviceId = SdkCamera.bindOne();
        MainScreenTest.logIn("owner@device.test", "Secret123"); // SdkCamera's account
        UiWait.startProviders();
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        SdkCamera.settle();

        ShadowPwNativeApi.firmwareReleased(deviceId, "5.30.90");
        assertTrue(UiWait.until(() -> DataRepoDeviceUpgrade.getInstance().isNeedUpdateInvite(deviceId)));
        assertEquals("5.30.90", DataRepoDeviceUpgrade.getInstance().getDeviceUpdateInvite(deviceId).getSoftwareVersion());
        main.pause().stop().destroy();
    }
}
