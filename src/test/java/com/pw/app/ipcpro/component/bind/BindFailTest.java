package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.play.InitializedStateHolder;
import stubs.shadows.ShadowPwNativeApi;

/** B7: a bind that times out shows the failure page, whose "contact us" opens feedback and "retry" the reset check. */
@RunWith(RobolectricTestRunner.class)
public class BindFailTest {

    @After
    public void signOut() throws InterruptedException {
        SignedIn.out();
    }

    @Test
    public void afterATimeoutHelpOrRetry() throws Exception {
        SignedIn.owner();
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0);
        ActivityBind host = Robolectric.buildActivity(ActivityBind.class).setup().get();
        VmBind vm = new ViewModelProvider(host).get(VmBind.class);
        vm.setBindProtocol(1);
        PwModApWifi home = new PwModApWifi();
        home.setSsid("home");
        home.setPsw("Secret123");
        vm.setApWifiInfo(home);
        // the phone has left the camera's hotspot: the Wi-Fi never reaches the camera
        vm.workFlowBind.postValue(new InitializedStateHolder(14));
        View fail = null;
        for (int i = 0; i < 60 && (fail == null || fail.getVisibility() != View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Thread.sleep(50);
            fail = host.findViewById(R.id.ll_connect_fail);
        }
        assertEquals(View.VISIBLE, fail.getVisibility());

        host.findViewById(R.id.vContactUs).performClick();
        assertEquals(ActivityAppSettingMallFeedBack.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.vRetry).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10, vm.workFlowBind.getValue().getState());
    }
}
