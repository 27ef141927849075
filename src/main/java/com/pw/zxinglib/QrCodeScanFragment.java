/*
 * QR scan fragment whose finder style chooses both the analyzer options and the look of the finder
 * view. The int constructor builds scanOptions and keeps the style in the arguments.
 * createAnalyzer, called inside the base initView, turns the options into a BarcodeAnalyzer;
 * initView then applies style, gravity, margins and laser color to the finder view. The chained
 * setters must run before the view is created, because initView reads the fields once. Decoded
 * text goes to the ScanCodeListener.
 */
package com.pw.zxinglib;

import app.log2.AppLog;

import analyze.BarcodeAnalyzer;
import analyze.CleanScreenHandler;
import analyze.ScanResult;

import config.ScanOptions;
import config.ScanStyle;

import callback.ScanCodeListener;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.pw.zxinglib.view.ScanFinderView;

public class QrCodeScanFragment extends BarcodeCameraScanFragment {
    //扫码取景框样式，0 为非全屏取景框，其它为全屏取景框
    protected int scanViewStyle = 0;
    //扫码识别配置
    protected ScanOptions scanOptions;
    //扫码捕获成功监听接口
    protected ScanCodeListener scanListener;
    //取景框的位置
    protected ScanFinderView.FrameGravity frameGravity;
    //取景框顶部边距，大于 0 时生效
    protected int frameMarginTop;
    //取景框左边距，不为 0 时生效
    protected int frameMarginLeft;
    //取景框右边距，不为 0 时生效
    protected int frameMarginRight;

    //激光线颜色
    protected int laserColor;


    /**
     * Builds scanOptions at once, so createAnalyzer receives options matching this style. The
     * style is also kept in the arguments for a fragment the system recreates.
     */
    public QrCodeScanFragment(int scanViewStyle) {
        setScanViewStyle(scanViewStyle);
        Bundle args = new Bundle();
        args.putInt("args_scan_view_style", scanViewStyle);
        setArguments(args);
    }

    /**
     * Used by the system when it recreates the fragment, with the arguments the other constructor
     * set; createAnalyzer then builds the options from the kept style.
     */
    public QrCodeScanFragment() {
    }

    @Nullable
    @Override
    public CleanScreenHandler<Result> createAnalyzer() {
        // Rebuilds options from the style kept in the arguments only if none exist.
        if (scanOptions == null) setScanViewStyle(getArguments().getInt("args_scan_view_style"));
        return new BarcodeAnalyzer(scanOptions);
    }

    @Override
    public void initView() {
        // Must run first. The parent finds scanFinderView, and the base setup calls
        // createAnalyzer, which restores scanViewStyle after recreation before the next line reads
        // it. The layout must contain the finder view, because it is used here without a null
        // check.
        super.initView();
        scanFinderView.setScanStyle(scanViewStyle);
        // Gravity, margins and laser color are not saved in the arguments, so after recreation
        // they fall back to their defaults. null, 0 and a non-positive top margin all count as
        // unset. A laser color of 0 (fully transparent) therefore can't be chosen.
        if (frameGravity != null) scanFinderView.setFrameGravity(frameGravity);
        if (frameMarginTop > 0) scanFinderView.setFrameMarginTop(frameMarginTop);
        if (frameMarginLeft != 0) scanFinderView.setFrameMarginLeft(frameMarginLeft);
        if (frameMarginRight != 0) scanFinderView.setFrameMarginRight(frameMarginRight);
        if (laserColor != 0) scanFinderView.setLaserColor(laserColor);
        AppLog.log("QrCodeScanFragment initUI - scanViewStyle: " + scanViewStyle + " scanFrameGravity: " + frameGravity + " scanFrameMarginTop: " + frameMarginTop + " scanLaserColor: " + laserColor);
    }

    public QrCodeScanFragment setScanListener(ScanCodeListener callback) {
        scanListener = callback;
        return this;
    }

    public QrCodeScanFragment setFrameGravity(@NonNull ScanFinderView.FrameGravity frameGravity) {
        this.frameGravity = frameGravity;
        return this;
    }

    public QrCodeScanFragment setFrameMarginTop(int scanFrameMarginTop) {
        this.frameMarginTop = scanFrameMarginTop;
        return this;
    }

    public QrCodeScanFragment setLaserColor(int scanLaserColor) {
        this.laserColor = scanLaserColor;
        return this;
    }

    /**
     * 切换手电筒开关
     */
    public void toggleFlashlight2() {
        // Sets the torch to the opposite of its current state. Unlike the base toggleFlashlight,
        // it leaves the flashlight view's selected state alone. It needs the scanner that initView
        // creates.
        setFlashLightState(!isFlashlightOn());
    }

    @Override
    public void onScanResultCallback(@NonNull ScanResult<Result> result) {
        AppLog.log("QrCodeScanFragment [zxingLib]onScanResultCallback - result: " + result);
        String qrResult = result.getResult().getText();
        // With no listener, or with null or empty decoded text, the result is only logged.
        if (scanListener != null && !TextUtils.isEmpty(qrResult)) {
            scanListener.onScanCodeListener(qrResult);
        }
    }

    /**
     * Adds nothing to the parent behaviour.
     */
    @Override
    public void onScanResultFailure() {
        super.onScanResultFailure();
    }

    /**
     * 重新启用扫码分析
     */
    public void setScanAnalyzeEnable() {
        // getScanner is null until initView has run, so call this only once the view exists.
        getScanner().setAnalyzeEnabled(true);
    }

    /**
     * Replaces scanOptions on every call. Style 0 gives a framed, not full-screen DEFAULT style
     * with frame ratio 0.8 and zero frame and laser offsets. Any other value, for example 1, gives
     * a full-screen DEFAULT style with the remaining options left unset.
     */
    void setScanViewStyle(int viewStyle) {
        scanViewStyle = viewStyle;
        scanOptions = new ScanOptions();
        if (scanViewStyle == 0) {
            scanOptions.setStyle(ScanStyle.DEFAULT)
                    .setFullScreen(false)
                    .setFrameRatio(0.8f)
                    .setFrameOffset(0)
                    .setLaserOffset(0);
        } else {
            scanOptions.setStyle(ScanStyle.DEFAULT).setFullScreen(true);
        }
    }
}
