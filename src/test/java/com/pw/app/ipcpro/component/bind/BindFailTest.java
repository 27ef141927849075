/*
 * Covers the failure page of the hotspot bind and the failure report. The first test starts the
 * wizard at state 14 with home Wi-Fi set but the phone off the camera's hotspot, and advances the
 * clock until ll_connect_fail shows. It then draws the screen and checks that "contact us" starts
 * the feedback activity and "retry" moves the flow to state 10. The second test has another
 * account bind the camera first, reads the camera's info over its hotspot and starts the owner's
 * bind at state 14. Once the failure shows, it destroys the wizard and waits for one tbindlog
 * record for the MAC with stateCode 2.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.google.gson.JsonObject;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.play.InitializedStateHolder;
import dev.PhoneScreen;
import standin.gateway.GatewayStandIn;
import stubs.shadows.ShadowPwNativeApi;

/** A failed bind shows the failure page, whose "contact us" opens feedback and "retry" the reset check; closing the wizard reports the failure. */
@RunWith(RobolectricTestRunner.class)
public class BindFailTest {

    @After
    public void signOut() throws InterruptedException {
        SignedIn.out();
    }

    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterATimeoutHelpOrRetry() throws Exception {
        SignedIn.owner();
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0);
        Robolectric.buildActivity(ActivityOpenSelect.class).setup(); // the app is launched: the wizard is not sent back to the start page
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
            // Each pass advances 5 s of the test clock, so 60 passes cover 300 s of the flow in
            // about 3 s of real time.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Thread.sleep(50);
            fail = host.findViewById(R.id.ll_connect_fail);
        }
        assertEquals(View.VISIBLE, fail.getVisibility());
        // the connection's release behind "Loading…" has ended: the card is gone from the failure page
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // Drawn only after the extra wait, so "bind-failed" is drawn without the progress dialog.
        PhoneScreen.draw(host, "bind-failed");
        assertFalse(DialogProgressModal.getInstance().isAdded());

        PhoneScreen.tap(host.findViewById(R.id.vContactUs));
        assertEquals(ActivityAppSettingMallFeedBack.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        PhoneScreen.tap(host.findViewById(R.id.vRetry));
        ShadowLooper.idleMainLooper();
        assertEquals(10, vm.workFlowBind.getValue().getState());
    }

    @Test
    public void aCameraOnAnotherAccountRefusesAndTheFailureIsReported() throws Exception {
        SignedIn.as("neighbour@example.com");
        ParamBind theirs = new ParamBind();
        theirs.deviceMac = "A1B2C3D4E5F6";
        // The neighbour's account binds the MAC and is then logged out, so the owner's later bind
        // meets a camera already on another account.
        PwNativeApi.nBindDeviceAccount(theirs);
        AppClient.getInstance().getAccountClient().logout();
        SignedIn.owner();
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0);
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityController<ActivityBind> wizard = Robolectric.buildActivity(ActivityBind.class).setup();
        VmBind vm = new ViewModelProvider(wizard.get()).get(VmBind.class);
        // the phone is on the camera's hotspot and has read the camera's info from it
        PhoneWifi.onHotspotOf("A1B2C3D4E5F6");
        vm.startGetDeviceType();
        // The device type arrives asynchronously, so the test waits up to 30 passes of 100 ms for
        // liveDataApGetDeviceInfo. It then stops the poll and stores the response as the AP
        // device.
        for (int i = 0; i < 30 && vm.liveDataApGetDeviceInfo.getValue() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        vm.stopGetDeviceType();
        vm.setApDeviceInfo((PwBindApDevice) vm.liveDataApGetDeviceInfo.getValue().getResponse());
        PwModApWifi home = new PwModApWifi();
        home.setSsid("home");
        home.setPsw("Secret123");
        vm.setApWifiInfo(home);
        vm.workFlowBind.postValue(new InitializedStateHolder(14));
        View fail = null;
        for (int i = 0; i < 60 && (fail == null || fail.getVisibility() != View.VISIBLE); i++) {
            // Here each pass advances only 500 ms, 30 s over all 60 passes.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            fail = wizard.get().findViewById(R.id.ll_connect_fail);
        }
        assertEquals(View.VISIBLE, fail.getVisibility());

        // Destroying the wizard sends the report, so records are polled only after this.
        wizard.pause().stop().destroy();
        List<JsonObject> reported = Collections.emptyList();
        for (int i = 0; i < 50 && reported.isEmpty(); i++) {
            Thread.sleep(100);
            // Polled up to 50 times 100 ms, since the record arrives asynchronously; it is matched
            // by table and by the camera's MAC as deviceUuid.
            reported = GatewayStandIn.records("tbindlog", "deviceUuid", "A1B2C3D4E5F6");
        }
        assertEquals(1, reported.size());
        // bindInfo holds a JSON string, so it is parsed a second time to read stateCode.
        assertEquals(2, new JSONObject(reported.get(0).get("bindInfo").getAsString()).getInt("stateCode"));
    }
}
