// Stand-in for the jenly1314 ML Kit barcode analyzer (com.king.mlkit.vision.barcode.analyze, not
// served here): decodes a camera frame with the ML Kit stand-in's scanner (ZXing).
package com.king.mlkit.vision.barcode.analyze;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.analyze.Analyzer;

import java.util.List;

public class BarcodeScanningAnalyzer implements Analyzer<List<Barcode>> {

    private final BarcodeScannerOptions options;

    public BarcodeScanningAnalyzer(int barcodeFormat) {
        options = new BarcodeScannerOptions.Builder().setBarcodeFormats(barcodeFormat).build();
    }

    @Nullable
    @Override
    public AnalyzeResult<List<Barcode>> analyze(@NonNull Bitmap frame) {
        List<Barcode> barcodes = BarcodeScanning.getClient(options).decode(frame);
        return barcodes.isEmpty() ? null : new AnalyzeResult<>(frame, barcodes);
    }
}
