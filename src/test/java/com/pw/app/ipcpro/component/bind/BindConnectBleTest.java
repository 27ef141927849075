/*
 * Runs the BLE bind end to end, from the home screen's scan result to the camera joining the
 * account, once with a short Wi-Fi password and once with a full-length one. The shared helper
 * grants the Bluetooth permissions, enables the adapter and the LE feature, resets the BLE camera
 * and puts "home" in its reach, then starts ActivityBind with the verified advertisement. It waits
 * for the camera's network list, picks "home", types the password in the dialog and confirms, then
 * polls until the bind state is 0. The camera must have received exactly that SSID and password,
 * and the repository must hold its MAC.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.common.DialogFragmentInputWifiNameAndPassword;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.repo.DataRepoDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.ble.BleCameraStandIn;
import stubs.shadows.ShadowPwNativeApi;

/** The wizard connects to a camera found over BLE, hands it the home Wi-Fi and the account; the camera joins. */
@RunWith(RobolectricTestRunner.class)
public class BindConnectBleTest {

    @After
    public void signOut() throws InterruptedException {
        SignedIn.out();
    }

    @Test
    public void theCameraGetsTheWifiOverBleAndJoinsTheAccount() throws Exception {
        joinsOverBleWith("Secret123");
    }

    @Test
    public void aWpaPassphraseOfTheFull63CharactersCanBeConfirmed() throws Exception {
        // A 23-character prefix plus four copies of ten digits makes 63 characters, the longest
        // WPA passphrase, which the dialog must still accept.
        joinsOverBleWith("Passphrase-of-63-chars-".concat("0123456789".repeat(4)));
    }

    private void joinsOverBleWith(String password) throws Exception {
        SignedIn.owner();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, adapter state and the LE feature are all set before any activity starts, so
        // the wizard meets a phone ready for BLE.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleCameraStandIn camera = BleCameraStandIn.resetForPairing("A1B2C3040506", "Q7");
        ShadowPwNativeApi.wifiInReach("home", -45);

        // the app runs from its launcher; the home scan's carousel opens the wizard with the camera it saw
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The advert goes through VmBind.verifyBleResult as the home scan would. ActivityBind is
        // then built from the intent the home activity started, so the wizard gets exactly the
        // extras startWithBleDevice put in.
        ActivityBind.startWithBleDevice(home, VmBind.verifyBleResult(camera.advert()));
        ActivityBind host = Robolectric.buildActivity(ActivityBind.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        VmBind vm = new ViewModelProvider(host).get(VmBind.class);
        // S56 connects and reads the camera's info, S13 lists the networks the camera sees
        assertTrue(UiWait.until(() -> {
            RecyclerView list = host.findViewById(R.id.vWifiList);
            return list != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
        }));
        RecyclerView list = host.findViewById(R.id.vWifiList);
        // RecyclerView creates no view holders until it is measured and laid out, so the list is
        // sized to a 1080 by 1920 screen before row 0 is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vAll).performClick(); // "home"
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragmentInputWifiNameAndPassword) host.getSupportFragmentManager()
                .findFragmentByTag("DialogFragmentInputWifiNameAndPassword")).getDialog();
        ((EditText) dialog.findViewById(R.id.vWifiPassword)).setText(password);
        // The button must be clickable for both passwords, 9 and 63 characters long.
        assertTrue(dialog.findViewById(R.id.vConfirm).isClickable());
        dialog.findViewById(R.id.vConfirm).performClick();

        // S14 sends the Wi-Fi and the account over BLE; the page polls the account every 3 s of its countdown
        for (int i = 0; i < 150 && vm.workFlowBind.getValue().getState() != 0; i++) {
            // Each pass advances 500 ms of the countdown, so the 3 s poll runs once every six
            // passes; 150 passes allow 75 s.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertEquals(0, vm.workFlowBind.getValue().getState());
        assertArrayEquals(new String[]{"home", password}, camera.wifi());
        assertEquals("A1B2C3040506", DataRepoDevice.getInstance().getDevice(5000).getMac());
    }
}
