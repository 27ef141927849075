/*
 * upgradeOnItsPage opens settings, taps the firmware bar and builds the firmware page from the
 * intent that settings fired. It then taps upgrade and confirms any confirm dialog fragment,
 * settling between the steps. Before that, the simulated native layer is told that a firmware was
 * released for the device. Results are read from the SDK's Wi-Fi info version and from the upgrade
 * repository's record. The last test goes through the main screen instead and checks the
 * repository's invite entry for the device.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.shadows.ShadowPwNativeApi;

/**
 * The camera offers a new firmware; on the firmware page (settings → firmware) the user upgrades, and the camera runs it.
 * The device list takes the camera's offer as one to invite the user to in its firmware dialog.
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
        // The release is announced before any page opens, so every step of upgradeOnItsPage runs
        // with the offer already in place.
        ShadowPwNativeApi.firmwareReleased(deviceId, "5.30.90");
        upgradeOnItsPage(deviceId);

        PwModDevWifiInfo camera = (PwModDevWifiInfo) PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId).getResponseObject0();
        // The reported version is passed as the message, so a failure shows what the camera
        // returned. endsWith accepts any prefix followed by V5.30.90.
        assertTrue(camera.getVersion(), camera.getVersion().endsWith("V5.30.90"));
    }

    /** On two cameras, one after the other: each upgrade follows its camera's download and ends on the new firmware. */
    @Test
    public void twoCamerasAreUpgradedOneAfterTheOther() throws Exception {
        int first = SdkCamera.signInAndLoad();
        // This second MAC differs from the setup camera's only in its last character. It is bound
        // directly through the native API, and reload then waits for the list to hold it and gives
        // back its id.
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F7";
        PwNativeApi.nBindDeviceAccount(bind);
        int second = SdkCamera.reload(bind.deviceMac).getDeviceId();
        // The cameras are handled in turn, so the second upgrade starts only after the first
        // camera shows the new version.
        for (int deviceId : new int[]{first, second}) {
            ShadowPwNativeApi.firmwareReleased(deviceId, "5.30.90");
            ActivityFirmware page = upgradeOnItsPage(deviceId);
            assertTrue(page.findViewById(R.id.vUpgradeProgressLayout).isShown());
            boolean downloading = false;
            for (int i = 0; i < 100 && !downloading; i++) {
                // the page's upgrade record polls the camera's progress every 3 s
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
                PwFirmwareUpgradeRecord shown = DataRepoDeviceUpgrade.getInstance().getUpgradeInfo(deviceId);
                // The loop keeps going while the record is null, before the first poll. It stops
                // once the update state is 1 and download0 is above 0.1.
                downloading = shown != null && shown.getUpdateState() == 1 && shown.getDownload0() > 0.1;
            }
            assertTrue(downloading);
            TextView version = page.findViewById(R.id.vCurrVersionValue);
            // The shown version is waited for on its own, because a download past 0.1 says nothing
            // about the install being done.
            assertTrue(UiWait.until(() -> version.isShown() && version.getText().toString().contains("5.30.90")));
        }
    }

    /** Settings → firmware of the camera, upgrade, confirm: the firmware page. */
    private static ActivityFirmware upgradeOnItsPage(int deviceId) throws Exception {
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
        // The confirm dialog is found among the page's fragments; if none is there, no confirm is
        // clicked.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogConfirmOrCancel) {
                ((DialogConfirmOrCancel) fragment).getDialog().findViewById(R.id.vConfirm).performClick();
            }
        }
        SdkCamera.settle();
        return page;
    }

    @Test
    public void theDeviceListTakesTheOfferForItsDialog() throws Exception {
        // bindOne signs in only at the SDK level; logIn below signs the app in with the same
        // account.
        int deviceId = SdkCamera.bindOne();
        MainScreenTest.logIn("owner@device.test", "Secret123"); // SdkCamera's account
        UiWait.startProviders();
        // The launcher activity is built first, as SdkCamera.signInAndLoad also does before any
        // other page.
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        SdkCamera.settle();

        // The release comes only after the main screen has loaded, so the wait below needs the
        // repository to pick up an offer made while the screen runs.
        ShadowPwNativeApi.firmwareReleased(deviceId, "5.30.90");
        assertTrue(UiWait.until(() -> DataRepoDeviceUpgrade.getInstance().isNeedUpdateInvite(deviceId)));
        assertEquals("5.30.90", DataRepoDeviceUpgrade.getInstance().getDeviceUpdateInvite(deviceId).getSoftwareVersion());
        // The main activity is taken through pause, stop and destroy so that it does not outlive
        // this test.
        main.pause().stop().destroy();
    }
}
