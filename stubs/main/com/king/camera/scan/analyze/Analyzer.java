// Stand-in for the jenly1314 CameraScan library (com.king.camera.scan, not served here): analyses one
// camera frame; null when the frame holds nothing.
package com.king.camera.scan.analyze;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.king.camera.scan.AnalyzeResult;

public interface Analyzer<T> {

    @Nullable
    AnalyzeResult<T> analyze(@NonNull Bitmap frame);
}
