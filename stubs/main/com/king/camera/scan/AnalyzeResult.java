// Stand-in for the jenly1314 CameraScan library (com.king.camera.scan, not served here): the result
// of analysing one camera frame.
package com.king.camera.scan;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class AnalyzeResult<T> {

    private final Bitmap bitmap;
    private final T result;

    public AnalyzeResult(Bitmap bitmap, @NonNull T result) {
        this.bitmap = bitmap;
        this.result = result;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @NonNull
    public T getResult() {
        return result;
    }
}
