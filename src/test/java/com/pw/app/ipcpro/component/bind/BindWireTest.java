package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.dialog.base.DialogBindWireDeviceInfo;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwSdkUserRightAbs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.net.IpAddressUtil;
import app.play.InitializedStateHolder;
import stubs.shadows.ShadowPwNativeApi;
import threading.ThreadExecUtil;

/** A cabled camera picked from the LAN search is bound at its LAN address and joins the account; the app then sets the new camera up. */
@RunWith(RobolectricTestRunner.class)
public class BindWireTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void signOut() throws InterruptedException {
        SignedIn.out();
        TimeZone.setDefault(zone);
    }

    @Test
    public void thePickedCameraJoinsTheAccount() throws Exception {
        SignedIn.owner();
        // the zone as the phone names it (Android gives root-locale zone names in GMT form)
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "wire", 0);

        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityBind host = Robolectric.buildActivity(ActivityBind.class).setup().get();
        VmBind vm = new ViewModelProvider(host).get(VmBind.class);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = IpAddressUtil.ipToInt("10.42.0.23");
        dhcp.netmask = IpAddressUtil.ipToInt("255.255.255.0");
        Shadows.shadowOf((WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // postValue only queues the value for the main thread; the idle that follows delivers it,
        // and the host then shows state 40's page.
        vm.workFlowBind.postValue(new InitializedStateHolder(40));
        ShadowLooper.idleMainLooper();
        RecyclerView list = host.findViewById(R.id.vRecyclerView);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The search runs off the main thread, so this loop polls the adapter at most 30 times,
        // 100 ms apart, which is about 3 s of real time, before row 0 is clicked.
        for (int i = 0; i < 30 && found.getData().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Calls the adapter's listener directly with position 0, the only camera the stub answers
        // for.
        found.getOnItemClickListener().onItemClick(found, list, 0);
        ShadowLooper.idleMainLooper();
        ((DialogBindWireDeviceInfo) host.getSupportFragmentManager().findFragmentByTag("DialogBindWireDeviceInfo"))
                .viewHolder.vOK.performClick();

        // the page polls the account every 3 s of its countdown
        for (int i = 0; i < 100 && vm.workFlowBind.getValue().getState() != 0; i++) {
            // Each pass moves the test clock 500 ms and sleeps 100 ms of real time, so a 3 s poll
            // comes every six passes and 100 passes cover 50 s of page countdown.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertEquals(0, vm.workFlowBind.getValue().getState());
        assertTrue(((PwSdkUserRightAbs) PwSdk.PwModuleBind.getUserRightAbs().getResponseObject0()).hasIpcDevice());
        // the set-up runs 3 s after the bind: the camera takes the phone's time zone
        for (int i = 0; i < 100 && ThreadExecUtil.isPending("doAfterBind--->deviceInit"); i++) {
            Thread.sleep(100);
        }
        assertEquals("GMT+08:00", PwSdk.PwModuleDevice.getTimeZone(5000).getTimeName());
    }
}
