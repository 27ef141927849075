package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindConnectWireNetwork;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindWireManual;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.play.InitializedStateHolder;
import dev.PhoneScreen;
import stubs.shadows.ShadowPwNativeApi;

/** The wizard's guide pages: each moves the flow on (the state number it posts to the host) as its job says. */
@RunWith(RobolectricTestRunner.class)
public class WizardPagesTest {

    private ActivityController<? extends FragmentActivity> controller;
    private FragmentActivity host;
    private VmBind vm;

    /** Shows a page as the wizard does, in a plain activity, so the state it posts is read but opens nothing. */
    private void open(Fragment page) {
        if (host == null) {
            controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            host = controller.get();
            vm = new ViewModelProvider(host).get(VmBind.class);
        }
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private int tap(int id) {
        host.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return vm.workFlowBind.getValue() == null ? -1 : vm.workFlowBind.getValue().getState();
    }

    /** A finger's tap on the centre of a view, as the screen delivers it to the activity. */
    private static void touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** On a phone: the wizard's first page (the region) shows its choices with words and a finger's size, and a tap on Next opens the QR page. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFirstPageWorksAtAPhonesSize() throws Exception {
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        DataRepoCountryCode.getInstance().post("US");
        ShadowLooper.idleMainLooper();
        ActivityBind bind = Robolectric.buildActivity(ActivityBind.class).setup().get();
        ShadowLooper.idleMainLooper();
        PhoneScreen.draw(bind, "bind-first-page");
        assertEquals(List.of(), PhoneScreen.zeroSizedClickables(bind));
        int finger = (int) (48 * bind.getResources().getDisplayMetrics().density);
        for (int id : new int[]{R.id.vBack, R.id.vChangeRegion, R.id.vNext}) {
            View choice = bind.findViewById(id);
            assertTrue(choice.isShown() && choice.getHeight() >= finger);
        }
        assertTrue(((TextView) bind.findViewById(R.id.vNext)).getText().length() > 0);
        touch(bind, bind.findViewById(R.id.vNext));
        assertTrue(bind.getSupportFragmentManager().findFragmentById(R.id.vContainer) instanceof FragmentBindQrCode);
    }

    /** "manual add" opens the brand grid (this build shows it) and "cable add" the wired search, both in the manual flow. */
    @Test
    public void manualAndCableAddLeaveTheQrPage() {
        open(new FragmentBindQrCode());
        assertEquals(48, tap(R.id.vManualAddLayout));
        assertEquals(VmBind.BindFlow.FLOW_MANUAL, vm.getBindFlow());
        open(new FragmentBindQrCode());
        assertEquals(40, tap(R.id.vCableAddLayout));
        assertEquals(3, vm.getBindProtocol());
    }

    /** A tapped camera type is kept as the brand code and leads to the reset check. */
    @Test
    public void aTappedCameraTypeIsKept() {
        open(new FragmentBrandTypeSelect());
        ViewGroup grid = host.findViewById(R.id.vSettings);
        // rows of two: indoor, PTZ | battery
        ((ViewGroup) ((ViewGroup) grid.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10, vm.workFlowBind.getValue().getState());
        assertEquals("0j", vm.getBrandCode());
    }

    /** Next waits for the "light flashes" tick, then goes to the auto hotspot guide, or to the manual guide in the manual flow. */
    @Test
    public void nextNeedsTheFlashingTick() throws Exception {
        ((WifiManager) host().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        open(new FragmentBindDeviceStateCheck());
        assertEquals(-1, tap(R.id.vNext));
        ((CheckBox) host.findViewById(R.id.vFlashCheck)).setChecked(true);
        Thread.sleep(1000); // Next takes one click a second
        assertEquals(31, tap(R.id.vNext));
        vm.setBindFlow(VmBind.BindFlow.FLOW_MANUAL);
        open(new FragmentBindDeviceStateCheck());
        ((CheckBox) host.findViewById(R.id.vFlashCheck)).setChecked(true);
        assertEquals(34, tap(R.id.vNext));
    }

    private static Context host() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** "go to Wi-Fi settings" opens the system page; back from it the flow goes on to the hotspot check by itself. */
    @Test
    public void backFromWifiSettingsTheHotspotCheckStarts() {
        open(new FragmentBindApManualGuide());
        tap(R.id.vNext);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Shadows.shadowOf(host).getNextStartedActivity().getAction());
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(32, vm.workFlowBind.getValue().getState());
        assertTrue(vm.isManualChooseAp());
    }

    /** After a failed hotspot join, "retry" counts the try and checks again; "manual" goes back to the reset check. */
    @Test
    public void aFailedHotspotJoinIsRetriedOrDoneByHand() {
        open(new FragmentBindApConnectFail());
        assertEquals(32, tap(R.id.vRetry));
        assertEquals(1, vm.getTryConnectionTimes());
        open(new FragmentBindApConnectFail());
        assertEquals(10, tap(R.id.vManual));
    }

    /** The 4G steps lead to the in-net bind when the code says the camera is online, else to the 4G server bind. */
    @Test
    public void fourGStepsLeadToTheBindTheCodeAsksFor() {
        open(new FragmentBindAddDevice());
        assertEquals(43, tap(R.id.vNext));
        vm.setQrInfo(PwSdk.PwModuleBind.getBindQrInfo(ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "4gnet", 3)));
        open(new FragmentBindAddDevice());
        assertEquals(54, tap(R.id.vNext));
    }

    /** The wired reset steps (tick), then "plug in the cable", then the server bind. */
    @Test
    public void wiredByHandGoesToTheServerBind() {
        open(new FragmentBindWireManual());
        ((CheckBox) host.findViewById(R.id.vFlashCheck)).setChecked(true);
        assertEquals(53, tap(R.id.vNext));
        open(new FragmentBindConnectWireNetwork());
        assertEquals(54, tap(R.id.vNext));
    }

    /** With the permission held, "go to settings" asks to turn Bluetooth on; once it is on the flow goes to the reset check. */
    @Test
    public void bluetoothTurnedOnContinuesTheFlow() throws Exception {
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        Shadows.shadowOf(host().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Shadows.shadowOf((android.app.Application) host()).grantPermissions(BluetoothLeUtil.getBlePermissions().toArray(new String[0]));
        controller = Robolectric.buildActivity(ActivityBind.class).setup();
        host = controller.get();
        vm = new ViewModelProvider(host).get(VmBind.class);
        vm.workFlowBind.postValue(new InitializedStateHolder(55));
        ShadowLooper.idleMainLooper();
        assertEquals(55, tap(R.id.vGotoSet));
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf(host).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 30 && vm.workFlowBind.getValue().getState() == 55; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(10, vm.workFlowBind.getValue().getState());
    }
}
