/*
 * Checks that a picture picked from the gallery is read for its QR code. Each test draws a bitmap,
 * saves it as a PNG in the app's cache, and hands its file URI to BarCodeUtil.scanQrCode. It then
 * returns whatever text the callback receives. A QR code drawn pixel by pixel gives back its
 * encoded text, and a plain white picture gives null.
 */
package com.pw.app.ipcpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** A picture picked from the gallery is read for the camera's QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarCodeUtilTest {

    /**
     * The native graphics mode makes the saved PNG hold the pixels actually drawn, so the scanner
     * reads real image data.
     */
    private static String read(Bitmap picture) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The "not called" start value tells a callback that never ran apart from one that
        // reported null.
        AtomicReference<String> result = new AtomicReference<>("not called");
        BarCodeUtil.scanQrCode(app, Uri.fromFile(file), result::set);
        // Runs the work queued on the main looper, so a result delivered there has arrived before
        // it is read.
        ShadowLooper.idleMainLooper();
        return result.get();
    }

    @Test
    public void aPictureOfTheCodeGivesItsText() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("WIFI-CAM:A1B2C3D4E5F6", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Each set module of the matrix becomes a black pixel and each clear one a white
                // pixel, at one pixel per module.
                picture.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals("WIFI-CAM:A1B2C3D4E5F6", read(picture));
    }

    @Test
    public void aPictureWithoutCodeGivesNull() throws Exception {
        // A white 64 by 64 bitmap holds no code, so the callback must report null.
        Bitmap blank = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(read(blank));
    }
}
