// Stand-in for Google ML Kit's BarcodeScanner (not linkable here). It reads QR codes with ZXing
// (com.google.zxing:core), the only format the app asks for.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {

    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    public Task<List<Barcode>> process(@NonNull InputImage image) {
        return Tasks.forResult(decode(image.getBitmapInternal()));
    }

    /** The codes found in the bitmap; empty when there is none or QR is not asked for. */
    @NonNull
    public List<Barcode> decode(@NonNull Bitmap bitmap) {
        List<Barcode> found = new ArrayList<>();
        if (options.formats != 0 && (options.formats & Barcode.FORMAT_QR_CODE) == 0) {
            return found;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Map<DecodeHintType, Object> hints = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(binary, hints);
            found.add(new Barcode(result.getText(), bounds(result.getResultPoints())));
        } catch (NotFoundException e) {
            // no code in this image
        } catch (ReaderException e) {
            // a code that does not read
        }
        return found;
    }

    /** ZXing holds nothing native, so there is nothing to free. */
    public void close() {
    }

    private static Rect bounds(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        Rect r = new Rect((int) points[0].getX(), (int) points[0].getY(), (int) points[0].getX(), (int) points[0].getY());
        for (ResultPoint p : points) {
            r.union((int) p.getX(), (int) p.getY());
        }
        return r;
    }
}
