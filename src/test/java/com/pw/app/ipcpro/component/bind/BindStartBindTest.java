package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.model.PwSdkUserRightAbs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.shadows.ShadowPwNativeApi;

/** On the camera's hotspot the bind page sends the home Wi-Fi and the account; the bound camera ends the wizard. */
@RunWith(RobolectricTestRunner.class)
public class BindStartBindTest {

    @After
    public void signOut() throws InterruptedException {
        SignedIn.out();
    }

    @Test
    public void theCameraOnTheHotspotJoinsTheAccount() throws Exception {
        SignedIn.owner();
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VmBind vm = new ViewModelProvider(activity).get(VmBind.class);
        // the phone is on the camera's hotspot
        PhoneWifi.onHotspotOf("A1B2C3D4E5F6");
        vm.setBindProtocol(1);
        PwModApWifi home = new PwModApWifi();
        home.setSsid("home");
        home.setPsw("Secret123");
        vm.setApWifiInfo(home);

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentBindStartBind()).commitNow();
        // the server bind polls in real time; the page's 200 s countdown runs on the test clock
        for (int i = 0; i < 150 && vm.workFlowBind.getValue() == null; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // success hands the wizard over to the after-bind guide: state 0 closes it
        assertEquals(0, vm.workFlowBind.getValue().getState());
        assertTrue(((PwSdkUserRightAbs) PwSdk.PwModuleBind.getUserRightAbs().getResponseObject0()).hasIpcDevice());
    }
}
