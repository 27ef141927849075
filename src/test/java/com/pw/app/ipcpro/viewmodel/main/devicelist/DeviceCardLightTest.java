package com.pw.app.ipcpro.viewmodel.main.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.shadows.ShadowPwNativeApi;

/**
 * For a camera with a white light (a W model) the device list's load reads the light's state, which the card's
 * light icon shows (AdapterMultiDevice hides the icon while the state is unknown).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCardLightTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void theListLoadReadsTheWhiteLightForTheCard() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "wirenet", 0, "IP2I0010A-W");
        int deviceId = SdkCamera.signInAndLoad();

        PwModLedState light = null;
        for (int i = 0; i < 20 && light == null; i++) {
            SdkCamera.reload(deviceId); // the list's reload (once the camera's online event came)
            SdkCamera.settle();
            light = DataRepoDeviceSetting.getInstance().getLedState(deviceId);
        }
        assertNotNull(light);
        // a new camera's light: manual, off
        assertEquals(PwModLedState.XMN_CAM_LED_MANU, light.getmMode());
        assertEquals(0, light.getmBright());
    }
}
