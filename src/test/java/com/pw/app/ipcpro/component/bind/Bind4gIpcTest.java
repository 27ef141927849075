/*
 * Checks the 4G bind page in two ways: its server bind adds a 4G camera to the account, and its
 * countdown length depends on whether the MAC was typed. Each test hosts
 * FragmentBindStartBind4gIpc in a bare FragmentActivity and feeds it through the shared VmBind's
 * Pw4GBindDevice. Results are read from workFlowBind and from the device repository or the
 * progress bar's maximum.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.shadows.ShadowPwNativeApi;

/** A 4G camera announces the bind key derived from its MAC; the server bind adds it and the wizard ends. */
@RunWith(RobolectricTestRunner.class)
public class Bind4gIpcTest {

    @After
    public void signOut() throws InterruptedException {
        SignedIn.out();
    }

    @Test
    public void theServerBindAddsThe4gCamera() throws Exception {
        SignedIn.owner();
        // The same MAC is set on the Pw4GBindDevice below, so the page binds the camera reset
        // here.
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "4g", 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VmBind vm = new ViewModelProvider(activity).get(VmBind.class);
        Pw4GBindDevice camera = new Pw4GBindDevice();
        camera.setMac("A1B2C3D4E5F6");
        // Set before the page is added, so the page starts with this camera.
        vm.setPw4GBindDevice(camera);

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentBindStartBind4gIpc.getInstance()).commitNow();
        // the server bind polls in real time; the page's countdown runs on the test clock
        for (int i = 0; i < 150 && vm.workFlowBind.getValue() == null; i++) {
            // Each pass advances the test clock 500 ms and sleeps 100 ms of real time, so 150
            // passes give the bind up to 75 s of countdown in about 15 s of real time.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // After the bind succeeds, state 0 is expected, and the repository must hold the camera
        // under id 5000 with the same MAC.
        assertEquals(0, vm.workFlowBind.getValue().getState());
        assertEquals("A1B2C3D4E5F6", DataRepoDevice.getInstance().getDevice(5000).getMac());
    }

    /** A typed-MAC bind has 60 s; a normal 4G bind after it in the same process has its 200 s again. */
    @Test
    public void aNormalBindAfterATypedMacBindHasItsFullTime() throws Exception {
        SignedIn.owner();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        VmBind vm = new ViewModelProvider(activity).get(VmBind.class);
        Pw4GBindDevice typed = new Pw4GBindDevice();
        typed.setMac("0A0B0C0D0E0F");
        typed.setInputMac(true);
        vm.setPw4GBindDevice(typed);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FragmentBindStartBind4gIpc.getInstance()).commitNow();
        assertEquals(60, ((ProgressBar) activity.findViewById(R.id.vProgressBar)).getMax());

        Pw4GBindDevice normal = new Pw4GBindDevice();
        normal.setMac("0A0B0C0D0E0F");
        vm.setPw4GBindDevice(normal);
        // Replacing the page with a new instance makes it set its countdown again from the normal
        // device; a maximum of 200 shows that the typed bind's 60 did not carry over.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FragmentBindStartBind4gIpc.getInstance()).commitNow();
        assertEquals(200, ((ProgressBar) activity.findViewById(R.id.vProgressBar)).getMax());
        controller.pause().stop().destroy(); // stops the server bind
    }
}
