/*
 * Checks how VmBind reads BLE advertisements and where the bind wizard starts from them. advert
 * builds a ScanResult whose manufacturer data carries a model and MAC, either plain or encrypted
 * with PayloadCipher. The tests parse such adverts with verifyBleResult and
 * verifyBleResultProtocolV1, then open the wizard with the found device under different permission
 * and adapter states. One test runs FragmentBindScanBle in an activity and feeds the advert to its
 * live scan callbacks. It picks the listed camera and then takes the "can't find it" path,
 * checking the workflow state and bind protocol after each step.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.bind.FragmentBindScanBle;
import com.un.componentax.utils.AppContext;
import com.calviza.lib_common_base.base.biz.PayloadCipher;
import com.calviza.lib_common_base.base.model.ModBleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import app.storage.MmkvUtil;
import com.pw.sdk.android.storage.G1Storage;

/** A camera found by the home BLE scan opens the wizard in the BLE quick flow; the wizard's own BLE scan lists cameras to pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleQuickBindTest {

    /**
     * MAC bytes carried in the payload; the tests expect the parsed device uuid to be them in
     * upper-case hex, A1B2C3040506.
     */
    private static final byte[] MAC = {(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, 0x04, 0x05, 0x06};

    /** An advertisement with manufacturer data under company 0xffff: "wp", version, payload. */
    private static ScanResult advert(int ver, boolean encrypt) throws Exception {
        byte[] payload = {0x00, 'Q', '7', MAC[0], MAC[1], MAC[2], MAC[3], MAC[4], MAC[5]};
        if (encrypt) {
            payload = PayloadCipher.encrypt(payload);
        }
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        // AD length byte, which counts everything after it: 1 for the type, 2 for the company id,
        // 3 for the marker and version, plus the payload. For the 9-byte plain payload that gives
        // 15.
        ad.write(1 + 2 + 3 + payload.length);
        // 0xff is the BLE AD type for manufacturer-specific data; the next two bytes are the
        // company id 0xffff.
        ad.write(0xff);
        ad.write(0xff);
        ad.write(0xff);
        ad.write(new byte[]{0x77, 0x70, (byte) ver});
        ad.write(payload);
        // ScanRecord.parseFromBytes is hidden from the public Android API, so it is reached
        // through reflection with the built bytes.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                .invoke(null, (Object) ad.toByteArray());
        // The device address and name differ from the payload MAC, so the uuid assertions show the
        // MAC is read from the payload and not from the device.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        Shadows.shadowOf(device).setName("IPC-0506");
        return new ScanResult(device, record, -50, 0L);
    }

    /**
     * Passes the found device to initData as an intent extra, then idles the main looper so work
     * posted during init has set workFlowBind before the state is read.
     */
    private static VmBind openWizard(Application app, ModBleDevice found) {
        VmBind vm = new VmBind(app);
        vm.initData(new Intent().putExtra(VmBind.INTENT_BLE_DEVICE, found));
        ShadowLooper.idleMainLooper();
        return vm;
    }

    @Test
    public void anEncryptedAdvertOpensTheWizardOnTheBleConnectPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmkvUtil.init(app);
        G1Storage.getInstance().setContext(app);
        // Version 0x09 with an encrypted payload is accepted and yields a ModBleDevice.
        ModBleDevice found = VmBind.verifyBleResult(advert(0x09, true));
        assertNotNull(found);
        assertEquals("A1B2C3040506", found.getDeviceUuid());

        // without the Bluetooth permissions the wizard first asks for them (open-Bluetooth page)
        assertEquals(55, openWizard(app, found).workFlowBind.getValue().getState());
        // Grants both permissions, enables the adapter and declares BLE support, then opens a
        // fresh wizard, which now lands on state 56 with the BLE protocol.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        VmBind vm = openWizard(app, found);
        assertEquals(56, vm.workFlowBind.getValue().getState());
        assertEquals(VmBind.BIND_PROTOCOL_BLE, vm.getBindProtocol());
    }

    @Test
    public void unknownCipherTypesAreRefused() throws Exception {
        // With a plain payload, version byte 0x0A gives null while 0x08 parses to the same uuid.
        assertNull(VmBind.verifyBleResultProtocolV1(advert(0x0A, false)));
        assertEquals("A1B2C3040506", VmBind.verifyBleResultProtocolV1(advert(0x08, false)).getDeviceUuid());
    }

    @Test
    public void aCameraPickedFromTheWizardsScanIsConnectedNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmkvUtil.init(app);
        G1Storage.getInstance().setContext(app);
        AppContext.setAppContext(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Takes the activity-scoped VmBind; the test expects the fragment's pick and button to
        // update this same instance.
        VmBind vm = new ViewModelProvider(activity).get(VmBind.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentBindScanBle.newInstance()).commitNow();
        // the camera's advert reaches the running scan
        ScanResult advert = advert(0x09, true);
        // Delivers the advert to every callback registered on the shadowed LE scanner, which
        // includes the scan the committed fragment started.
        for (ScanCallback scan : Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert);
        }
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.vResultList);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Exactly one row is expected for the single advert.
        assertEquals(1, found.getData().size());

        // Invokes the adapter's item-click listener for row 0, as a tap on the listed camera
        // would.
        found.getOnItemClickListener().onItemClick(found, list, 0);
        ShadowLooper.idleMainLooper();
        // After the pick, the workflow is on state 56 with the picked device stored as the BLE
        // parameter.
        assertEquals(56, vm.workFlowBind.getValue().getState());
        assertEquals("A1B2C3040506", vm.getParamBleDevice().getDeviceUuid());
        // "can't find it": the hotspot guide, over Wi-Fi
        activity.findViewById(R.id.vBottomLayout).performClick();
        ShadowLooper.idleMainLooper();
        // State 34 with the AP protocol is the hotspot guide over Wi-Fi.
        assertEquals(34, vm.workFlowBind.getValue().getState());
        assertEquals(VmBind.BIND_PROTOCOL_AP, vm.getBindProtocol());
    }
}
