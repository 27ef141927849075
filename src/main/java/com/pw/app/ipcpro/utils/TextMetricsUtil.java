package com.pw.app.ipcpro.utils;

import android.graphics.Paint;

public class TextMetricsUtil {
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the positive glyph height, excluding
        // leading.
        return fm.descent - fm.ascent;
    }

    public static float getAscentOffset(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

}
