/*
 * Specializes the base camera scan activity for zxing Result. It supplies DefaultBarcodeAnalyzer
 * as the analyzer and layout_xcode_scan as the layout. It looks up the scan finder view before the
 * base initView creates the scanner and starts the camera. Subclasses still implement
 * onScanResultCallback.
 */
package com.pw.zxinglib;

import analyze.DefaultBarcodeAnalyzer;
import analyze.CleanScreenHandler;
import analyze.ScanResult;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.pw.zxinglib.scan.BaseCameraScanActivity;
import com.pw.zxinglib.view.ScanFinderView;

/**
 * <pre>
 *     desc  : CameraX Barcode(二维码、条形码) 识别模板类
 *             该模板仅支持 zxing
 * </pre>
 */
public abstract class BarcodeCameraScanActivity extends BaseCameraScanActivity<Result> {

    //扫码取景框
    protected ScanFinderView scanFinderView;

    @Nullable
    @Override
    public CleanScreenHandler<Result> createAnalyzer() {
        return new DefaultBarcodeAnalyzer();
    }

    @Override
    public abstract void onScanResultCallback(@NonNull ScanResult<Result> result);

    @Override
    public int getLayoutId() {
        return R.layout.layout_xcode_scan;
    }

    @Override
    public void initView() {
        int scanFinderViewId = getScanFinderViewId();
        // View.NO_ID is -1; an override returning -1 or 0 skips the lookup and leaves
        // scanFinderView null.
        if (scanFinderViewId != View.NO_ID && scanFinderViewId != 0) {
            scanFinderView = findViewById(scanFinderViewId);
        }
        // The finder view is found first, so it is already set when the base setup creates the
        // scanner, attaches the analyzer and starts the camera.
        super.initView();
    }

    public int getScanFinderViewId() {
        return R.id.scanFinderView;
    }
}
