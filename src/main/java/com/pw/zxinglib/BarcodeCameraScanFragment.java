/*
 * Fragment counterpart of the barcode scan activity: the same default zxing analyzer and the same
 * layout. The finder view is looked up in the root view that the base onCreateView inflated,
 * before the base initView builds the scanner.
 */
package com.pw.zxinglib;

import analyze.DefaultBarcodeAnalyzer;
import analyze.CleanScreenHandler;
import analyze.ScanResult;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.pw.zxinglib.scan.BaseCameraScanFragment;
import com.pw.zxinglib.view.ScanFinderView;

public abstract class BarcodeCameraScanFragment extends BaseCameraScanFragment<Result> {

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
        // An override returning -1 (View.NO_ID) or 0 leaves scanFinderView null.
        if (scanFinderViewId != View.NO_ID && scanFinderViewId != 0) {
            // Searches the root view from onCreateView, so this relies on the layout having been
            // inflated there.
            scanFinderView = getRootView().findViewById(scanFinderViewId);
        }
        super.initView();
    }

    public int getScanFinderViewId() {
        return R.id.scanFinderView;
    }
}
