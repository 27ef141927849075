/*
 * Fragment version of the camera scan template. onCreateView inflates the layout into rootView,
 * and onViewCreated runs initView, which finds the views in rootView and wires the scanner exactly
 * as the activity does. onDestroyView releases the scanner, so the scanner lives with the
 * fragment's view: it is rebuilt on the next onViewCreated. Adds getRootView, isFlashlightOn and
 * setFlashLightState so subclasses can read and set the torch directly. A denied permission
 * finishes the host activity.
 */
package com.pw.zxinglib.scan;

import analyze.CleanScreenHandler;
import analyze.ScanResult;

import permission.PermissionHelper;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.pw.zxinglib.R;

/**
 * <pre>
 *     desc  : CameraX 扫码模板类
 * </pre>
 */
public abstract class BaseCameraScanFragment<T> extends Fragment
        implements CameraScanner.OnScanResultCallback<T> {

    //根布局
    private View rootView;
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        releaseScanner();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 134) {
            onCameraPermissionResult(permissions, grantResults);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isContentViewEnabled()) {
            // When isContentViewEnabled returns false, rootView is not assigned and this returns
            // whatever rootView already holds.
            rootView = createContentView(inflater, container);
        }
        return rootView;
    }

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
        return new DefaultCameraScanner<T>(this, previewView);
    }

    @NonNull
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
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

    public View getRootView() {
        return rootView;
    }

    /**
     * 为扫码管理类设置分析器、闪光灯控件和扫码结果回调
     *
     * @param scanner CameraScanner
     */
    public void setupAnalyzer(@NonNull CameraScanner<T> scanner) {
        scanner.setAnalyzer(createAnalyzer())
                .setFlashlightView(flashlightView)
                .setOnScanResultCallback(this);
    }

    public void initView() {
        // Searches rootView, so this needs the layout inflated in onCreateView.
        previewView = rootView.findViewById(getPreviewViewId());
        int flashId = getFlashlightViewId();
        if (flashId != View.NO_ID && flashId != 0) {
            flashlightView = rootView.findViewById(flashId);
            if (flashlightView != null) {
                flashlightView.setOnClickListener(this::onFlashlightClicked);
            }
        }
        cameraScanner = createScanner(previewView);
        setupAnalyzer(cameraScanner);
        startCameraIfPermitted();
    }

    /**
     * 是否在 {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 中创建扫码布局
     *
     * @return 是否创建布局
     */
    public boolean isContentViewEnabled() {
        return true;
    }


    /**
     * Returns false while no scanner exists, for example before initView.
     */
    public boolean isFlashlightOn() {
        if (getScanner() != null)
            return getScanner().isTorchOn();
        return false;
    }

    public void onCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionHelper.isPermissionGranted(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCameraIfPermitted();
        } else {
            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    public void startCameraIfPermitted() {
        if (cameraScanner != null) {
            if (PermissionHelper.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                cameraScanner.startCamera();
            } else {
                // Requested through the fragment, so the answer reaches this fragment's
                // onRequestPermissionsResult with code 134.
                PermissionHelper.requestPermission(this, Manifest.permission.CAMERA, 134);
            }
        }
    }

    /**
     * 开启或关闭手电筒
     */
    protected void toggleFlashlight() {
        if (getScanner() != null) {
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

    /**
     * Needs the scanner from initView; the flashlight view's selected state is not updated here.
     */
    public void setFlashLightState(boolean on) {
        getScanner().enableTorch(on);
    }
}
