/*
 * Adds a validity check to the alarm-zone model, plus two static helpers that rescale point arrays
 * between a w by h space and an imgWidth by imgHeight space. The two helpers compute the same
 * mapping with the meaning of the boolean swapped: Edit with toView true matches Preview with
 * fromView false, and the reverse also holds.
 */
package com.pw.sdk.core.model;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 移动侦测区域
 */
public class PwModDetectZone extends PwModAlarmZone {

    /**
     * Gives the same result as checkPoints and adds no rule of its own.
     */
    public boolean isPointsEnable() {
        return checkPoints();
    }

    /**
     * 将画面比例坐标转换为对应的画面坐标
     *
     * @param toView 是否是转向画面坐标模式
     */
    public static PointF[] transferZonePointsForEdit(PointF[] points, int w, int h, int imgWidth, int imgHeight, boolean toView) {
        // A null array yields null, and every element must be non-null. Because the arithmetic is
        // float, a zero w or h gives Infinity or NaN instead of throwing.
        if (points == null) {
            return null;
        }
        PointF[] translatePs = new PointF[points.length];
        int index = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            if (toView) {
                x = (float) ((x / w) * imgWidth);
            } else {
                x = (float) ((x / imgWidth) * w);
            }
            if (toView) {
                // The y form reduces to y / h * imgHeight. Example: with w 1920, h 1080, imgWidth
                // 640 and imgHeight 360, the point (960, 540) becomes (320, 180).
                y = imgHeight - (h - y) / h * imgHeight;
            } else {
                y = h - (imgHeight - y) / imgHeight * h;
            }
            translatePs[index++] = new PointF(x, y);
        }
        return translatePs;
    }

    /**
     * 将画面坐标转换为对应的画面比例坐标
     *
     * @param fromView 是否是转自画面坐标模式
     */
    public static PointF[] transferZonePointsForPreview(PointF[] points, int w, int h, int imgWidth, int imgHeight, boolean fromView) {
        if (points == null) {
            return null;
        }
        PointF[] translatePs = new PointF[points.length];
        int index = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            if (fromView) {
                x = (float) ((x / imgWidth) * w);
            } else {
                x = (float) ((x / w) * imgWidth);
            }
            if (fromView) {
                y = h - (imgHeight - y) / imgHeight * h;
            } else {
                y = imgHeight - (h - y) / h * imgHeight;
            }
            translatePs[index++] = new PointF(x, y);
        }
        return translatePs;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDetectZone{" +
                "zoneId=" + zoneId +
                ", enable=" + enable +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", points=" + Arrays.toString(points) +
                '}';
    }
}
