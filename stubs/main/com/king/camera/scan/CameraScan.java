// Stand-in for the jenly1314 CameraScan library (com.king.camera.scan, not served here; it drives
// CameraX, which is not served either). There is no camera on this host: frames come in through
// onFrame (the camera device's side), are handed to the analyzer while analysing is on, and the
// first result stops analysing until setAnalyzeImage(true) turns it on again, as the library does.
package com.king.camera.scan;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.king.camera.scan.analyze.Analyzer;

public class CameraScan<T> implements ICameraControl {

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(@NonNull AnalyzeResult<T> result);
    }

    private final Analyzer<T> analyzer;
    private final OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;
    private boolean torch;

    public CameraScan(Analyzer<T> analyzer, OnScanResultCallback<T> callback) {
        this.analyzer = analyzer;
        this.callback = callback;
    }

    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        return this;
    }

    /** A frame from the camera. Returns whether it gave a result. */
    public boolean onFrame(@NonNull Bitmap frame) {
        if (!analyzeImage || analyzer == null) {
            return false;
        }
        AnalyzeResult<T> result = analyzer.analyze(frame);
        if (result == null) {
            return false;
        }
        analyzeImage = false;
        callback.onScanResultCallback(result);
        return true;
    }

    @Override
    public void enableTorch(boolean torch) {
        this.torch = torch;
    }

    @Override
    public boolean isTorchEnabled() {
        return torch;
    }
}
