/*
 * Template activity that connects a CameraX preview to a CameraScanner producing results of type
 * T. onCreate sets the layout and calls initView. initView finds the preview and optional
 * flashlight views, creates the scanner, and attaches the subclass analyzer, the flashlight view
 * and this activity as result callback. It then starts the camera if camera permission is granted;
 * otherwise it requests the permission with code 134. The permission answer either starts the
 * camera or finishes the activity. onDestroy releases the scanner.
 */
package com.pw.zxinglib.scan;

import analyze.CleanScreenHandler;
import analyze.ScanResult;

import permission.PermissionHelper;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.pw.zxinglib.R;

/**
 * <pre>
 *     desc  : CameraX 扫码模板类
 * </pre>
 */
public abstract class BaseCameraScanActivity<T> extends AppCompatActivity
        implements CameraScanner.OnScanResultCallback<T> {

    //预览控件
    protected PreviewView previewView;
    //闪光灯
    protected View flashlightView;
    //相机的管理类
    private CameraScanner<T> cameraScanner;


    @Nullable
    public abstract CleanScreenHandler<T> createAnalyzer();

    @Override
    public abstract void onScanResultCallback(@NonNull ScanResult<T> result);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an override returns false, the views with the expected ids must come from
        // elsewhere, because initView looks them up right after this.
        if (isContentViewEnabled()) {
            setContentView(getLayoutId());
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initView created a scanner.
        releaseScanner();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 134 is the code startCameraIfPermitted uses; results for other codes are left to the
        // superclass.
        if (requestCode == 134) {
            onCameraPermissionResult(permissions, grantResults);
        }
    }

    /**
     * Adapts the click listener signature to onClickFlashlight, which subclasses can override
     * without taking a View.
     */
    private void onFlashlightClicked(View v) {
        onClickFlashlight();
    }

    /**
     * 释放资源
     */
    private void releaseScanner() {
        if (cameraScanner != null) {
            cameraScanner.release();
        }
    }

    @NonNull
    public CameraScanner<T> createScanner(PreviewView previewView) {
        // Called once in each initView; override it to supply a different scanner for the same
        // preview.
        return new DefaultCameraScanner<T>(this, previewView);
    }

    public CameraScanner<T> getScanner() {
        return cameraScanner;
    }

    /**
     * 返回预览控件Id，方便子类可以自定义
     *
     * @return previewView 的Id
     */
    public int getPreviewViewId() {
        return R.id.previewView;
    }

    /**
     * 返回闪光灯的控件Id，方便子类可以自定义，返回 0 或 -1 时不设置闪光灯控件
     *
     * @return ivFlashlight 的id
     */
    public int getFlashlightViewId() {
        return R.id.ivFlashlight;
    }

    /**
     * 返回扫码的布局，方便自定义
     *
     * @return 扫码的布局
     */
    public int getLayoutId() {
        return R.layout.layout_camera_scan;
    }

    /**
     * 为扫码管理类设置分析器、闪光灯控件和扫码结果回调
     *
     * @param scanner CameraScanner
     */
    public void setupAnalyzer(@NonNull CameraScanner<T> scanner) {
        // Runs right after the scanner is created and before startCamera, so analyzer, flashlight
        // view and callback are in place when frames arrive.
        scanner.setAnalyzer(createAnalyzer())
                .setFlashlightView(flashlightView)
                .setOnScanResultCallback(this);
    }

    public void initView() {
        previewView = findViewById(getPreviewViewId());
        int flashId = getFlashlightViewId();
        // 0 or -1 means no flashlight view. A missing view also leaves flashlightView null, and
        // then no click listener is set.
        if (flashId != View.NO_ID && flashId != 0) {
            flashlightView = findViewById(flashId);
            if (flashlightView != null) {
                flashlightView.setOnClickListener(this::onFlashlightClicked);
            }
        }
        // Created after the view lookups, because setupAnalyzer passes flashlightView into the
        // scanner.
        cameraScanner = createScanner(previewView);
        setupAnalyzer(cameraScanner);
        startCameraIfPermitted();
    }

    /**
     * 是否在 {@link #onCreate(Bundle)} 中设置扫码布局
     *
     * @return 是否设置布局
     */
    public boolean isContentViewEnabled() {
        return true;
    }

    /**
     * 请求CAMERA权限回调，已授权则启动相机，否则关闭界面
     *
     * @param permissions  请求的权限
     * @param grantResults 请求权限的结果
     */
    public void onCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // If camera access is denied the scan screen closes, since it cannot work without the
        // camera.
        if (PermissionHelper.isPermissionGranted(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCameraIfPermitted();
        } else {
            finish();
        }
    }

    public void startCameraIfPermitted() {
        // Nothing happens before initView has set the scanner. After a permission request, the
        // camera is started from onCameraPermissionResult instead.
        if (cameraScanner != null) {
            if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
                cameraScanner.startCamera();
            } else {
                PermissionHelper.requestPermission(this, Manifest.permission.CAMERA, 134);
            }
        }
    }

    /**
     * 开启或关闭手电筒
     */
    protected void toggleFlashlight() {
        if (getScanner() != null) {
            // Reads the torch state and inverts it. The view's selected flag mirrors the new
            // state, so a selector drawable can show on or off.
            boolean isTorchOn = getScanner().isTorchOn();
            getScanner().enableTorch(!isTorchOn);
            if (flashlightView != null) {
                flashlightView.setSelected(!isTorchOn);
            }
        }
    }

    /**
     * 点击闪光灯事件响应，默认开启或关闭手电筒
     */
    protected void onClickFlashlight() {
        toggleFlashlight();
    }
}
