package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwSdkUserRightAbs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.shadows.ShadowPwNativeApi;

/** A camera already online (4G or cable in the net) joins the account once the app sets its region. */
@RunWith(RobolectricTestRunner.class)
public class BindInNetTest {

    private static final String MAC = "A1B2C3D4E5F6";

    @Before
    public void setUp() {
        SignedIn.owner();
    }

    @After
    public void signOut() throws InterruptedException {
        SignedIn.out();
    }

    private VmBind vm;

    /** Opens the in-net bind page and waits (at most 24 s of the countdown) for the page to hand over. */
    private int startBindPage(String qr) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        vm = new ViewModelProvider(activity).get(VmBind.class);
        vm.setQrInfo(qr == null ? null : PwSdk.PwModuleBind.getBindQrInfo(qr));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentBindStartBind4gInNet.getInstance()).commitNow();
        for (int i = 0; i < 80 && vm.workFlowBind.getValue() == null; i++) {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return vm.workFlowBind.getValue() == null ? -1 : vm.workFlowBind.getValue().getState();
    }

    @Test
    public void anOnlineCameraJoinsTheAccount() throws Exception {
        String qr = ShadowPwNativeApi.resetCameraForPairing(MAC, "Q7", "4gnet", 3);
        // success hands the wizard over to the after-bind guide: state 0 closes it
        assertEquals(0, startBindPage(qr));
        assertTrue(((PwSdkUserRightAbs) PwSdk.PwModuleBind.getUserRightAbs().getResponseObject0()).hasIpcDevice());
    }

    @Test
    public void withoutAQrCodeTheFlowGoesBackToTheQrPage() throws Exception {
        assertEquals(1, startBindPage(null));
    }
}
