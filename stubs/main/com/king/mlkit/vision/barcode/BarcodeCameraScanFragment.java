// Stand-in for the jenly1314 ML Kit barcode scanner fragment (com.king.mlkit.vision.barcode, not
// served here): a preview area with a viewfinder and a torch button; the camera side is CameraScan.
package com.king.mlkit.vision.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.view.viewfinderview.ViewfinderView;

import java.util.List;

/**
 * Unlike the library fragment, which adds a CameraX preview and starts the camera, this one shows
 * only the viewfinder and torch button. Frames reach the analyzer only through CameraScan.onFrame.
 */
public abstract class BarcodeCameraScanFragment extends Fragment
        implements CameraScan.OnScanResultCallback<List<Barcode>> {

    protected ViewfinderView viewfinderView;
    protected View ivFlashlight;
    private CameraScan<List<Barcode>> cameraScan;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        viewfinderView = new ViewfinderView(inflater.getContext());
        ivFlashlight = new ImageView(inflater.getContext());
        root.addView(viewfinderView);
        root.addView(ivFlashlight);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    public void initUI() {
        cameraScan = new CameraScan<>(createAnalyzer(), this);
        ivFlashlight.setOnClickListener(v -> cameraScan.enableTorch(!cameraScan.isTorchEnabled()));
    }

    @Nullable
    public abstract Analyzer<List<Barcode>> createAnalyzer();

    @Nullable
    public CameraScan<List<Barcode>> getCameraScan() {
        return cameraScan;
    }
}
