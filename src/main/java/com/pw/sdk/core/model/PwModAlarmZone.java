/*
 * Holds one alarm region as a polygon of points in image space, together with the image width and
 * height those points are measured against, and checkPoints validates the polygon against those
 * bounds. All fields are public and also exposed through plain getters and setters, so both paths
 * change the same state, and the point array is shared by reference rather than copied.
 */
package com.pw.sdk.core.model;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 报警区域
 */
public class PwModAlarmZone {
    public int zoneId;
    public boolean enable;
    public int imgWidth, imgHeight;
    public PointF[] points;

    //点不能超出图片范围，坐标为(0,0)的点最多只能有一个
    public boolean checkPoints() {
        // A zone with no array is invalid, while an empty array passes because the loop never
        // runs.
        if (null == points) {
            return false;
        }
        int n = 0;
        for (PointF point : points) {
            // Only the upper bounds are compared and equality passes: with imgWidth 640, an x of
            // 640 is accepted and 641 is rejected. Every element must be non-null.
            if (point.x > imgWidth) {
                return false ;
            } else if (point.y > imgHeight) {
                return false;
            } else if (0F == point.x && 0F == point.y) {
                // Example: the points (0,0), (5,5), (0,0) return false at the third point, when
                // the count reaches 2.
                n++;
                if (n > 1) {
                    return false;
                }
            }
        }
        return true;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public PointF[] getPoints() {
        return points;
    }

    public int getZoneId() {
        return zoneId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setPoints(PointF[] points) {
        this.points = points;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModAlarmZone{" +
                "zoneId=" + zoneId +
                ", enable=" + enable +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", points=" + Arrays.toString(points) +
                '}';
    }
}
