package com.pw.app.ipcpro.presenter.device.setting.dev;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.widget.option.OptionBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** F13: on the picture page (settings → screen) the user turns the picture around; the camera shows it rotated. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSettingTest {

    @After
    public void signOut() {
        SdkCamera.signOut();
    }

    @Test
    public void thePictureIsTurnedAround() throws Exception {
        int deviceId = SdkCamera.signInAndLoad();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevSetting.class)
                .putExtra(ActivityDevSetting.KEY_DEVICE_ID, deviceId);
        ActivityDevSetting settings = Robolectric.buildActivity(ActivityDevSetting.class, intent).setup().get();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarScreenSetting)).getBarRootLayout().performClick();
        SdkCamera.settle();
        ((OptionBarView) settings.findViewById(R.id.vBarScreenFlip)).getBarRootLayout().performClick();
        SdkCamera.settle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.vList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) choices.getAdapter();
        rows.getOnItemClickListener().onItemClick(rows, null, 0); // the row "turn around"
        SdkCamera.settle();

        assertEquals(4, PwSdk.PwModuleDevice.getVisualAngleType(deviceId).getResponseInt0());
    }
}
