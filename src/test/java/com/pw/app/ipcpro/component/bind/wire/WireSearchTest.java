package com.pw.app.ipcpro.component.bind.wire;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.net.IpAddressUtil;
import app.storage.MmkvUtil;
import com.pw.sdk.android.storage.G1Storage;
import stubs.shadows.ShadowPwNativeApi;

/** The wired-camera search lists the cameras that answer on the phone's subnet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WireSearchTest {

    @Test
    public void camerasOnTheSubnetAreListedExceptTheIgnoredMaker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmkvUtil.init(app);
        G1Storage.getInstance().setContext(app);
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "wire", 0);
        // This second camera is the one the test name calls the ignored maker; the assertion that
        // one device is found requires it to be left out of the list.
        ShadowPwNativeApi.resetCameraForPairing("DC07C1000001", "Q7", "wire", 0);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = IpAddressUtil.ipToInt("10.42.0.23");
        dhcp.netmask = IpAddressUtil.ipToInt("255.255.255.0");
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentBindWireSearch.getInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.vRecyclerView);
        List<?> found = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The data is read again on each pass, because the list object read before the search
        // finishes need not be the one later filled. The loop gives up after 30 passes of 100 ms,
        // and the size check then fails.
        for (int i = 0; i < 30 && found.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            found = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        }
        assertEquals(1, found.size());
        PwSearchedDevice camera = (PwSearchedDevice) found.get(0);
        assertEquals("A1B2C3D4E5F6", camera.getMac());
        assertEquals("10.42.0.1", camera.getGateway());
    }
}
