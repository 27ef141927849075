/*
 * Abstract base for an ability's detail view. Subclasses must supply a drawable icon and may
 * override the title and subtitle getters, which return null here, so callers must handle missing
 * text.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.content.Context;

import androidx.annotation.DrawableRes;

public abstract class AbilityDetailStatus {

    @DrawableRes
    public abstract int getDetailIcon();

    public String getFrameRecognitionTitle(Context context) {
        return null;
    }

    public String getFrameRecognitionSubTitle(Context context) {
        return null;
    }

    /**
     * 变倍跟踪
     */
    public String getVariableMultiplierTrackingTitle(Context context) {
        return null;
    }

    /**
     * 变倍跟踪
     */
    public String getVariableMultiplierTrackingSubTitle(Context context) {
        return null;
    }
}
