/*
 * Checks the Wi-Fi list page of the hotspot bind. Both tests reset the camera, put the phone on
 * its hotspot and store the camera's info as the hotspot check would, then add FragmentBindGetWifi
 * to a bare activity. The first test puts three networks in reach and expects the list in signal
 * order without the IPC_ hotspot. The second returns the phone to home Wi-Fi first and expects a
 * dialog naming the camera's hotspot as IPC_xxxxxx.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.shadows.ShadowPwNativeApi;

/** The networks the camera finds, strongest first, without other cameras' hotspots. */
@RunWith(RobolectricTestRunner.class)
public class BindGetWifiTest {

    @Test
    public void theCamerasScanIsListedStrongestFirst() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0);
        ShadowPwNativeApi.wifiInReach("neighbour", -85);
        // At -30 dBm this is the strongest network, so its absence from the result shows
        // filtering, not ordering.
        ShadowPwNativeApi.wifiInReach("IPC_0A0B0C", -30);
        ShadowPwNativeApi.wifiInReach("home", -45);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VmBind vm = new ViewModelProvider(activity).get(VmBind.class);
        vm.setBindProtocol(1);
        PhoneWifi.onHotspotOf("A1B2C3D4E5F6");
        // as the hotspot check (S32) leaves it: the camera's info read over its hotspot
        PwSdk.PwModuleBind.createDeviceConnect();
        PwSdk.PwModuleBind.connectDevice("10.42.0.1");
        vm.setApDeviceInfo((PwBindApDevice) PwSdk.PwModuleBind.getDeviceType().getResponse());

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentBindGetWifi()).commitNow();
        RecyclerView list = activity.findViewById(R.id.vWifiList);
        // The wait loop polls this list up to 40 times 100 ms until the page's scan has filled it.
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < 40 && shown.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(); // the progress dialog closes
        List<String> ssids = new ArrayList<>();
        for (Object wifi : shown) {
            ssids.add(((PwModApWifi) wifi).getSsid());
        }
        // home at -45 dBm comes before neighbour at -85 dBm.
        assertEquals(List.of("home", "neighbour"), ssids);
    }

    /** When the phone is not on the camera's hotspot: the page tells which hotspot to join, its name filled into the text. */
    @Test
    public void offTheHotspotThePageNamesTheCamerasWifi() throws Exception {
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VmBind vm = new ViewModelProvider(activity).get(VmBind.class);
        vm.setBindProtocol(1);
        // the hotspot check read the camera, then the phone went back to the home Wi-Fi, where no camera answers
        PhoneWifi.onHotspotOf("A1B2C3D4E5F6");
        PwSdk.PwModuleBind.createDeviceConnect();
        PwSdk.PwModuleBind.connectDevice(PhoneWifi.HOTSPOT_GATEWAY);
        vm.setApDeviceInfo((PwBindApDevice) PwSdk.PwModuleBind.getDeviceType().getResponse());
        // The device connection is closed and the phone moved to home Wi-Fi, so the page's own
        // read finds no camera while the view model still holds the camera's info.
        PwSdk.PwModuleBind.disconnectDevice();
        PhoneWifi.onHomeWifi();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentBindGetWifi()).commitNow();
        DialogSingleButtonNoTitle dialog = null;
        // Up to 50 passes of 100 ms; the inner loop keeps any DialogSingleButtonNoTitle found
        // among the fragments.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                dialog = f instanceof DialogSingleButtonNoTitle ? (DialogSingleButtonNoTitle) f : dialog;
            }
        }
        String text = ((TextView) dialog.requireView().findViewById(R.id.vContent)).getText().toString();
        // The text is passed as the message, so a failure shows what the dialog said.
        assertTrue(text, text.contains("IPC_xxxxxx"));
    }
}
