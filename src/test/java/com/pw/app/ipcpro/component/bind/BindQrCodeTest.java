/*
 * Drives the QR page end to end without a camera: the stubbed native API makes the text a camera's
 * code carries, that text is drawn as a QR bitmap, and the bitmap goes to the page's scanner as
 * one frame. The tests then read the shared VmBind for the state, protocol and MAC the page chose.
 * scan sets up storage, the camera permission and the stub camera before any activity exists. It
 * then hosts FragmentBindQrCode and idles the main looper twice: once so the child scanner
 * fragment is attached, and once after the frame so posted values land. The two tests differ only
 * in the modes string.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.calviza.lib.mlkitqrcode.QrCodeScanFragment;
import app.storage.MmkvUtil;
import com.pw.sdk.android.storage.G1Storage;
import stubs.shadows.ShadowPwNativeApi;

/** The camera's QR code, seen by the phone camera, routes the wizard by the ways the camera can join. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindQrCodeTest {

    /**
     * Returns the activity's VmBind, taken from its ViewModelProvider before the page is added;
     * the tests read the page's outcome from it.
     */
    private VmBind scan(String modes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MMKV and G1Storage get the application before any page runs, and CAMERA is granted
        // through the Robolectric shadow, so the page finds the permission already held.
        MmkvUtil.init(app);
        G1Storage.getInstance().setContext(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String text = ShadowPwNativeApi.resetCameraForPairing("A1B2C3D4E5F6", "Q7", modes, 0);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VmBind vm = new ViewModelProvider(activity).get(VmBind.class);
        Fragment page = new FragmentBindQrCode();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Without this idle the page's child fragments may not be attached yet, and
        // findFragmentByTag would return null.
        ShadowLooper.idleMainLooper();
        QrCodeScanFragment scanner = (QrCodeScanFragment) page.getChildFragmentManager()
                .findFragmentByTag("QrCodeScanFragment");

        // Each set module of the 300 by 300 matrix becomes a black pixel and every other pixel
        // white, so the frame is a clean two-tone image of the code, 90,000 setPixel calls in all.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // onFrame receives the bitmap directly, in place of a camera. The idle that follows
        // delivers whatever the scan posts to the main thread before vm is returned.
        scanner.getCameraScan().onFrame(frame);
        ShadowLooper.idleMainLooper();
        return vm;
    }

    @Test
    public void aHotspotCameraGoesToTheResetCheck() throws Exception {
        VmBind vm = scan("ap");
        assertEquals(10, vm.workFlowBind.getValue().getState());
        assertEquals(1, vm.getBindProtocol());
        assertEquals("A1B2C3D4E5F6", vm.getBindDeviceMac());
    }

    @Test
    public void fourGComesFirstWhenTheCodeAllowsSeveralWays() throws Exception {
        VmBind vm = scan("ap,wirenet,4g");
        // With "ap,wirenet,4g" the page picks state 42 and protocol 4 rather than the hotspot
        // route that "ap" alone gives.
        assertEquals(42, vm.workFlowBind.getValue().getState());
        assertEquals(4, vm.getBindProtocol());
    }
}
