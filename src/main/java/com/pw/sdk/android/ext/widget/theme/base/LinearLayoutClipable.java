/*
 * A LinearLayout subclass whose three constructors and onMeasure all hand straight to
 * LinearLayout, so it lays out and measures exactly like a plain LinearLayout.
 */
package com.pw.sdk.android.ext.widget.theme.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutClipable extends LinearLayout {

    public LinearLayoutClipable(Context context) {
        super(context);
    }

    /**
     * Calls only the parent measurement, so overriding it here leaves the measured size unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public LinearLayoutClipable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutClipable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
