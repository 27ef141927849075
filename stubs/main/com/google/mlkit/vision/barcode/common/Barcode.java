// Stand-in for Google ML Kit's Barcode (com.google.mlkit:barcode-scanning needs newer androidx than
// this build links): one decoded code, its text and where it lies in the image.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

import androidx.annotation.Nullable;

public class Barcode {

    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;
    private final Rect boundingBox;

    public Barcode(String rawValue, @Nullable Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    @Nullable
    public String getRawValue() {
        return rawValue;
    }

    @Nullable
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
