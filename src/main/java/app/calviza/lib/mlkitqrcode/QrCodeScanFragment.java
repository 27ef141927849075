package app.calviza.lib.mlkitqrcode;

import app.util.collection.ListUtils;
import app.log.LogUtil;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.ICameraControl;
import com.king.camera.scan.analyze.Analyzer;
import com.king.mlkit.vision.barcode.BarcodeCameraScanFragment;
import com.king.mlkit.vision.barcode.analyze.BarcodeScanningAnalyzer;
import com.king.view.viewfinderview.ViewfinderView;

import java.util.List;

public class QrCodeScanFragment extends BarcodeCameraScanFragment {

    public OnScanCodeListener scanCodeListener;

    public QrCodeScanFragment() {
    }

    /**
     * 创建扫码Fragment
     *
     * @param uiConfig 扫描界面中View的配置
     * @return QrCodeScanFragment
     */
    public static QrCodeScanFragment newInstance(@Nullable UiConfigBuilder uiConfig) {
        // A null config becomes an empty bundle, so initUI applies no options.
        Bundle uiOptions = (uiConfig == null ? new UiConfigBuilder() : uiConfig).getBundle();
        LogUtil.info("[QrCodeScanFragment]newInstance - uiConfig: " + uiOptions);
        Bundle arguments = new Bundle();
        // This key must match the one initUI reads the options from.
        arguments.putBundle("args_ui_config", uiOptions);
        QrCodeScanFragment fragment = new QrCodeScanFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /****
     * 创建Analyze，只识别二维码
     * Creates an analyzer that recognizes QR codes only.
     * @return Analyzer
     */
    @Override
    @Nullable
    public Analyzer<List<Barcode>> createAnalyzer() {
        // Only QR codes are analyzed, so other barcode formats never reach onScanResultCallback.
        return new BarcodeScanningAnalyzer(Barcode.FORMAT_QR_CODE);
    }

    /**
     * Applies the UI configuration from the arguments to the viewfinder view
     * and hides the flashlight view.
     */
    @Override
    public void initUI() {
        super.initUI();
        Bundle uiConfig = getArguments();
        // With no viewfinder view or no arguments, no option is applied, but the flashlight view
        // is still hidden below.
        if (viewfinderView != null && uiConfig != null) {
            Bundle uiOptions = uiConfig.getBundle("args_ui_config");
            if (uiOptions != null) {
                // 设置扫描界面样式 set the style of view finder
                if (uiOptions.containsKey("args_config_scan_view_type")) {
                    int viewInt = uiOptions.getInt("args_config_scan_view_type");
                    viewfinderView.setViewfinderStyle(viewInt);
                }

                // set scanning line color
                if (uiOptions.containsKey("args_config_scan_laser_color")) {
                    int laserColor = uiOptions.getInt("args_config_scan_laser_color");
                    viewfinderView.setLaserColor(laserColor);
                }

                // set the viewfinder frame color
                if (uiOptions.containsKey("args_config_scan_frame_color")) {
                    int frameColor = uiOptions.getInt("args_config_scan_frame_color");
                    viewfinderView.setFrameColor(frameColor);
                }

                // set the viewfinder frame corner color
                if (uiOptions.containsKey("args_config_scan_frame_corner_color")) {
                    int cornerColor = uiOptions.getInt("args_config_scan_frame_corner_color");
                    viewfinderView.setFrameCornerColor(cornerColor);
                }

                // set the gravity of the viewfinder frame
                if (uiOptions.containsKey("args_config_scan_frame_gravity")) {
                    int gravityInt = uiOptions.getInt("args_config_scan_frame_gravity", 0);
                    // The gravity is stored as an ordinal; a value matching no constant, such as
                    // -1, falls back to CENTER.
                    ViewfinderView.FrameGravity frameGravity = ViewfinderView.FrameGravity.CENTER;
                    for (ViewfinderView.FrameGravity fg : ViewfinderView.FrameGravity.values()) {
                        if (fg.ordinal() == gravityInt) {
                            frameGravity = fg;
                            break;
                        }
                    }
                    viewfinderView.setFrameGravity(frameGravity);
                }

                // set the padding top of the viewfinder frame
                if (uiOptions.containsKey("args_config_scan_frame_margin_top")) {
                    int paddingTop = uiOptions.getInt("args_config_scan_frame_margin_top", 0);
                    viewfinderView.setFramePaddingTop(paddingTop);
                }
            }
        }

        // 隐藏闪光灯按钮 hide the flashlight view
        if (ivFlashlight != null) {
            // The flashlight view is always hidden; the torch is driven through setFlashLightState
            // or toggleFlashLight instead.
            ivFlashlight.setVisibility(View.GONE);
        }
    }

    /**
     * 扫码结果回调
     *
     * @param result 扫码结果 Scan result
     */
    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<List<Barcode>> result) {
        // Only the first barcode is used; when it comes back null, nothing is reported.
        Barcode resultItem = ListUtils.getOrNull(result.getResult(), 0);
        if (resultItem == null) {
            LogUtil.info("[QrCodeScanFragment]onScanResultCallback - resultItem is null.");
            return;
        }
        final String codeResult = resultItem.getRawValue();
        final Rect boundingBox = resultItem.getBoundingBox();
        LogUtil.info("[QrCodeScanFragment]onScanResultCallback - codeResult: " + codeResult
                + ", boundingBox: " + (boundingBox != null ? boundingBox.flattenToString() : "null"));
        // The listener is skipped when unset or when the text is null or empty.
        if (scanCodeListener != null && !TextUtils.isEmpty(codeResult)) {
            scanCodeListener.onScanCodeListener(codeResult);
        }
    }

    /**
     * 设置闪光灯开关
     * Set the flashlight switch
     *
     * @param isOn true open flashlight, false close flashlight
     */
    public void setFlashLightState(boolean isOn) {
        // Does nothing while there is no camera control.
        ICameraControl cameraControl = getCameraScan();
        if (cameraControl == null) {
            return;
        }
        cameraControl.enableTorch(isOn);
    }

    /**
     * 获取当前闪光灯状态
     * Get current flash state
     *
     * @return true open, false off flash
     */
    public boolean isFlashLightOn() {
        // Reports off while there is no camera control.
        ICameraControl cameraControl = getCameraScan();
        if (cameraControl == null) {
            return false;
        }
        return cameraControl.isTorchEnabled();
    }

    /**
     * 切换闪光灯关闭或开启
     * Toggle the flash to turn it off or on
     */
    public void toggleFlashLight() {
        // With no camera control, the state reads as off and the enable call returns early, so
        // nothing changes.
        setFlashLightState(!isFlashLightOn());
    }

    /**
     * 设置摄像头分析回调数据开关
     * Set the camera analysis callback data switch.
     */
    public void setScanAnalyzeEnable() {
        CameraScan<List<Barcode>> cameraScan = getCameraScan();
        if (cameraScan == null) {
            LogUtil.warn("[QrCodeScanFragment]setScanAnalyzeEnable - cameraScan is null.");
            return;
        }
        // Always passes true; this method has no way to turn analysis off.
        cameraScan.setAnalyzeImage(true);
    }

    /**
     * 设置扫码监听器
     *
     * @param listener receives the scanned code
     */
    public QrCodeScanFragment setScanCodeListener(OnScanCodeListener listener) {
        // Null is accepted and stops result callbacks; returns this for chaining.
        scanCodeListener = listener;
        return this;
    }

    public static class UiConfigBuilder {

        public final Bundle bundle;

        public UiConfigBuilder() {
            bundle = new Bundle();
        }

        public Bundle getBundle() {
            return bundle;
        }

        /**
         * 设置扫描界面样式 set the style of view finder
         */
        public UiConfigBuilder setViewType(int type) {
            bundle.putInt("args_config_scan_view_type", type);
            return this;
        }

        /**
         * set scanning line color
         */
        public UiConfigBuilder setLaserColor(@ColorInt int color) {
            bundle.putInt("args_config_scan_laser_color", color);
            return this;
        }

        /**
         * set the viewfinder frame color
         */
        public UiConfigBuilder setFrameColor(@ColorInt int color) {
            bundle.putInt("args_config_scan_frame_color", color);
            return this;
        }

        /**
         * set the viewfinder frame corner color
         */
        public UiConfigBuilder setFrameCornerColor(@ColorInt int color) {
            bundle.putInt("args_config_scan_frame_corner_color", color);
            return this;
        }

        /**
         * set the gravity of the viewfinder frame
         */
        public UiConfigBuilder setFrameGravity(@NonNull ViewfinderView.FrameGravity gravity) {
            // Stored as an ordinal and matched back in initUI, so reordering the enum changes what
            // saved values mean.
            bundle.putInt("args_config_scan_frame_gravity", gravity.ordinal());
            return this;
        }

        /**
         * set the padding top of the viewfinder frame
         */
        public UiConfigBuilder setFrameMarginTop(int height) {
            // The value is applied as the frame's top padding.
            bundle.putInt("args_config_scan_frame_margin_top", height);
            return this;
        }

    }
}
