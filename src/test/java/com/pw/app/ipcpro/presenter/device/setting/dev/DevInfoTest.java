/*
 * Two Wi-Fi networks are put in the camera's reach before sign-in. The info page is then opened on
 * ActivityDevSetting and its bars checked. Clicking the network bar starts ActivitySwitchWifi,
 * which is built from the captured Intent. The test advances the main looper's clock by fixed
 * amounts, picks a list row, fills and confirms the password dialog, then checks the finished
 * activity's result and the SDK's cached Wi-Fi info.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.DialogFragmentInputWifiNameAndPassword;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.switchwifi.ActivitySwitchWifi;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import stubs.shadows.ShadowPwNativeApi;

/**
 * The camera on line shows its info: MAC, firmware, LAN address and Wi-Fi. From there the user moves it to
 * another Wi-Fi the camera finds; the camera joins it and the page shows the new network.
 */
@RunWith(RobolectricTestRunner.class)
public class DevInfoTest {
    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theInfoPageShowsTheCameraAndMovesItToAnotherWifi() throws Exception {
        // Home at -50 and Garden at -75. Home is the network the info page shows as current, and
        // the list row at index 1 is taken as Garden below.
        ShadowPwNativeApi.wifiInReach("Home", -50);
        ShadowPwNativeApi.wifiInReach("Garden", -75);
        int deviceId = SdkCamera.signInAndLoad();
        ActivityDevSetting page = infoPage(deviceId);

        assertEquals("A1B2C3D4E5F6", bar(page, R.id.vBarDevUuid).getBarSubStateTextView().getText().toString());
        // Only the ending "_V" plus the stub's firmware value is checked.
        assertTrue(bar(page, R.id.vBarFirmwareVer).getBarSecondLineText().getText().toString().endsWith("_V" + ShadowPwNativeApi.FIRMWARE));
        assertEquals("192.168.1." + (100 + deviceId % 100), bar(page, R.id.vBarIpAddress).getBarFirstLineRightRightText().getText().toString());
        assertEquals("Home", bar(page, R.id.vBarNetType).getBarSubStateTextView().getText().toString());

        bar(page, R.id.vBarNetType).getBarRootLayout().performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        ActivitySwitchWifi wifi = Robolectric.buildActivity(ActivitySwitchWifi.class, next).setup().get();
        SdkCamera.settle();
        // Advances the paused main looper's clock by 4 seconds, running the tasks delayed within
        // that time before the list is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SdkCamera.settle();
        RecyclerView list = wifi.findViewById(R.id.rvWiFiList);
        BaseQuickAdapter<?, ?> networks = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter's listener is called directly with position 1, so no row view needs to be
        // laid out.
        networks.getOnItemClickListener().onItemClick(networks, list, 1); // "Garden"
        SdkCamera.settle();
        // The shown flag records whether the password dialog was found, so a missing dialog fails
        // below instead of passing silently.
        boolean shown = false;
        for (Fragment fragment : wifi.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragmentInputWifiNameAndPassword) {
                shown = true;
                android.app.Dialog dialog = ((DialogFragmentInputWifiNameAndPassword) fragment).getDialog();
                ((EditText) dialog.findViewById(R.id.vWifiPassword)).setText("garden-pass");
                dialog.findViewById(R.id.vConfirm).performClick();
            }
        }
        SdkCamera.settle();
        // Another 6 seconds of looper time so the delayed work after Confirm runs before the
        // results are read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        SdkCamera.settle();

        assertTrue(shown);
        assertTrue(wifi.isFinishing());
        // The activity's result Intent carries the new network name under "wifiName".
        assertEquals("Garden", Shadows.shadowOf(wifi).getResultIntent().getStringExtra("wifiName"));
        // The SDK's cached Wi-Fi info for the device must now name Garden.
        assertEquals("Garden", PwSdkManager.getInstance().getDeviceWifiInfoWithCache(deviceId).getSsid());
    }

    /**
     * Builds the settings page, then opens the device-info bar, settling after each step.
     */
    private static ActivityDevSetting infoPage(int deviceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting page = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        bar(page, R.id.vBarDevInfo).getBarRootLayout().performClick();
        SdkCamera.settle();
        return page;
    }

    private static OptionBarView bar(ActivityDevSetting page, int id) {
        return page.findViewById(id);
    }
}
