package com.pw.app.ipcpro.presenter.main.appsetting;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.bind.PhoneWifi;
import com.pw.app.ipcpro.component.main.appsetting.ActivityVolumeConfig;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.util.CameraDeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.shadows.ShadowPwNativeApi;

/**
 * The volume page reads a camera's microphone volume by its id and writes a new one; here a camera reached only
 * through its hotspot (the id local mode gives it), which answers with its factory volume until set.
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeConfigTest {

    @Test
    public void theHotspotCamerasVolumeIsReadAndSet() throws Exception {
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        String mac = "A1B2C3D4E5F9";
        ShadowPwNativeApi.resetCameraForPairing(mac, "Q7", "ap", 0);
        PhoneWifi.onHotspotOf(mac);
        int deviceId = CameraDeviceUtil.getDeviceIdByUUid(mac);
        ActivityVolumeConfig page = Robolectric.buildActivity(ActivityVolumeConfig.class).setup().get();

        ((TextView) page.findViewById(R.id.et_device_id)).setText(String.valueOf(deviceId));
        page.findViewById(R.id.btn_get_volume).performClick();
        SdkCamera.settle();
        assertEquals("麦克风音量: 100", ((TextView) page.findViewById(R.id.tv_current_volume)).getText().toString());

        ((SeekBar) page.findViewById(R.id.seekbar_volume)).setProgress(40);
        page.findViewById(R.id.btn_set_volume).performClick();
        SdkCamera.settle();
        assertEquals(40, PwSdk.PwModuleDevice.getVolumeAndStateLed1(deviceId).getVolMic());
    }
}
