/*
 * Drives the after-bind guide for a freshly bound pan camera through its two pages and checks
 * where it leads. The test signs the owner in, resets the camera, binds its MAC to the account and
 * syncs the device list. It then opens ActivityDeviceUse for that device, picks the outdoor use
 * and the first use entry, goes next, and skips naming; the skip must start lens matching. Each
 * page change is awaited by fragment tag.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.bind.after.ActivityDeviceUse;
import com.pw.app.ipcpro.component.device.ActivityLensMatchingGuide;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.shadows.ShadowPwNativeApi;

/** After the bind the user tells where the camera is used, then names it; a two-lens pan camera then goes to lens matching. */
@RunWith(RobolectricTestRunner.class)
public class AfterBindGuideTest {

    @After
    public void signOut() throws InterruptedException {
        // Runs after every test, a failed one included, so the signed-in account does not carry
        // into the next test class.
        SignedIn.out();
    }

    private ActivityDeviceUse guide;

    /**
     * Polls for a fragment by tag at most 50 times 100 ms of wall clock, about 5 s, and idles the
     * main looper each pass so posted transactions run; the assertion names the tag if the
     * fragment never shows.
     */
    private void await(String tag) throws InterruptedException {
        for (int i = 0; i < 50 && guide.getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(tag, guide.getSupportFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void useThenNameThenLensMatching() throws Exception {
        SignedIn.owner();
        // a pan camera with a gun and a ball lens
        ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", "ap", 0, "IP2I0080A-Y");
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F6";
        PwNativeApi.nBindDeviceAccount(bind);
        // The forced sync puts the just-bound camera into the device repository before the guide
        // opens.
        DataRepoDevice.getInstance().getDevicesSync(true, "test");
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        // as the bind success opens it (BindSuccessGuideImpl)
        guide = Robolectric.buildActivity(ActivityDeviceUse.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityDeviceUse.class).putExtra("device_id", 5000).putExtra("style", 0)).setup().get();
        await("FragmentDeviceUseSettings");

        guide.findViewById(R.id.vOutDoorLayout).performClick();
        ((ViewGroup) guide.findViewById(R.id.vUseList)).getChildAt(0).performClick();
        guide.findViewById(R.id.vNext).performClick();
        await("FragmentDeviceSetName");

        // Skipping the name page without typing a name is enough to end the guide for this camera.
        guide.findViewById(R.id.vLayoutSkip).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityLensMatchingGuide.class.getName(),
                Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
