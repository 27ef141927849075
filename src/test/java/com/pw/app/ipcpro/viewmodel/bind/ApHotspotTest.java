package com.pw.app.ipcpro.viewmodel.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.net.IpAddressUtil;
import app.storage.MmkvUtil;
import com.pw.sdk.android.storage.G1Storage;
import stubs.shadows.ShadowPwNativeApi;

/** B2: with the phone on the camera's hotspot, the poller reads the camera's info from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApHotspotTest {

    private PwDeviceConnectResp poll(boolean onHotspot) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmkvUtil.init(app);
        G1Storage.getInstance().setContext(app);
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0);
        if (onHotspot) {
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.gateway = IpAddressUtil.ipToInt("10.42.0.1");
            Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        }
        VmBind vm = new VmBind(app);
        vm.startGetDeviceType();
        for (int i = 0; i < 30 && vm.liveDataApGetDeviceInfo.getValue() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        vm.stopGetDeviceType();
        return vm.liveDataApGetDeviceInfo.getValue();
    }

    @Test
    public void theCameraOnTheHotspotAnswersWithItsMac() throws Exception {
        PwDeviceConnectResp resp = poll(true);
        assertEquals(0, resp.getResultCode());
        assertEquals("A1B2C3D4E5F6", ((PwBindApDevice) resp.getResponse()).getMacId());
    }

    @Test
    public void offTheHotspotNothingIsReported() throws Exception {
        assertNull(poll(false));
    }
}
