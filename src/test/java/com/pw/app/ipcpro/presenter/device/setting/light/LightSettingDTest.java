package com.pw.app.ipcpro.presenter.device.setting.light;

import static org.junit.Assert.assertEquals;

import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingD;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.api.PwNativeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** F16: on the floodlight page the user picks "always on"; the camera reads back mode 2, a refused write keeps the old mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LightSettingDTest {

    @Test
    public void alwaysOnIsWrittenToTheCamera() throws Exception {
        int deviceId = SdkCamera.bindOne();
        PwModLedStateD off = new PwModLedStateD();
        off.setmMode(3);
        PwNativeApi.nSetLedStateD(deviceId, off);
        clickAlwaysOn(deviceId, (PwModLedStateD) PwSdk.PwModuleDevice.getLedStateD(deviceId).clone());

        assertEquals(2, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
    }

    @Test
    public void aRefusedWriteKeepsTheOldMode() throws Exception {
        PwModLedStateD off = new PwModLedStateD();
        off.setmMode(3);
        clickAlwaysOn(4242, off);

        assertEquals(3, DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue().getmMode());
        // the write was tried (a success would have left mode 2) and the failure was told
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static void clickAlwaysOn(int deviceId, PwModLedStateD shown) throws Exception {
        DataRepoDeviceSetting repo = DataRepoDeviceSetting.getInstance();
        repo.setDeviceId(deviceId);
        repo.liveDataLedCtlD.setValue(shown);
        ActivityLightSettingD activity = Robolectric.buildActivity(ActivityLightSettingD.class).setup().get();
        Field field = ActivityLightSettingD.class.getDeclaredField("presenter");
        field.setAccessible(true);
        PresenterLightSettingD presenter = (PresenterLightSettingD) field.get(activity);
        new VhItemAppSettingLampdOn(presenter.vhDynamic.getView(presenter.vhDynamic.idItemOn))
                .vLayoutContent.performClick();
        SdkCamera.settle();
    }
}
