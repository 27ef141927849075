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

import java.lang.reflect.Field;

/** F16: on the floodlight page the user picks "always on"; the camera reads back mode 2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LightSettingDTest {

    @Test
    public void alwaysOnIsWrittenToTheCamera() throws Exception {
        int deviceId = SdkCamera.bindOne();
        PwModLedStateD off = new PwModLedStateD();
        off.setmMode(3);
        PwNativeApi.nSetLedStateD(deviceId, off);
        DataRepoDeviceSetting repo = DataRepoDeviceSetting.getInstance();
        repo.setDeviceId(deviceId);
        repo.liveDataLedCtlD.setValue((PwModLedStateD) PwSdk.PwModuleDevice.getLedStateD(deviceId).clone());

        ActivityLightSettingD activity = Robolectric.buildActivity(ActivityLightSettingD.class).setup().get();
        Field field = ActivityLightSettingD.class.getDeclaredField("presenter");
        field.setAccessible(true);
        PresenterLightSettingD presenter = (PresenterLightSettingD) field.get(activity);
        new VhItemAppSettingLampdOn(presenter.vhDynamic.getView(presenter.vhDynamic.idItemOn))
                .vLayoutContent.performClick();
        SdkCamera.settle();

        assertEquals(2, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
    }
}
