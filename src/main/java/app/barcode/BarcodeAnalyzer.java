/*
 * Barcode recognizer that plugs into the buffered frame pipeline; process() forwards each frame to
 * an ML Kit scanner built once at construction.
 */
package app.barcode;

import app.scanner.ScannerOptions;
import app.scanner.ScannerProvider;

import app.analyze.BufferedAnalyzer;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * 描述：条码/二维码分析器
 */
public class BarcodeAnalyzer extends BufferedAnalyzer<List<Barcode>>{

    public final BarcodeScanner scanner;

    /**
     * At least one format is required; the first format and the rest are passed to
     * ScannerOptions.Builder.setFormats.
     */
    public BarcodeAnalyzer(@Barcode.BarcodeFormat int format, @Barcode.BarcodeFormat int... formats) {
        this(new ScannerOptions.Builder().setFormats(format, formats).build());
    }

    /**
     * Null options fall back to ScannerProvider.createDefault() instead of failing.
     */
    public BarcodeAnalyzer(ScannerOptions options) {
        if (options != null) {
            scanner = ScannerProvider.create(options);
        } else {
            scanner = ScannerProvider.createDefault();
        }
    }

    @NonNull
    @Override
    public Task<List<Barcode>> process(@NonNull InputImage image) {
        return scanner.process(image);
    }

}
