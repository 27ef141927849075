/*
 * Alarm zone polygon that adds copying and coordinate mapping to the inherited zoneId, enable,
 * imgWidth, imgHeight and points. cloneInstance and convert build a new PwModDetectZone with its
 * own PointF objects, so editing the copy's points leaves the source untouched. The two transfer
 * methods scale points between a preview box and an image size, one for editing and one for
 * previewing. Their direction flags have opposite meanings. isPointsEnable defers to the inherited
 * checkPoints.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class PwModDetectZone extends PwModAlarmZone {

    /**
     * Returns null for a null source. Otherwise it copies the four scalar fields and deep-copies
     * points, keeping null entries as null and a null array as null.
     */
    public static PwModDetectZone cloneInstance(PwModDetectZone source) {
        if (source == null) {
            return null;
        }
        PwModDetectZone target = new PwModDetectZone();
        target.zoneId = source.zoneId;
        target.enable = source.enable;
        target.imgWidth = source.imgWidth;
        target.imgHeight = source.imgHeight;

        PointF[] srcPs = source.points;
        if (null != srcPs) {
            PointF[] ps = new PointF[srcPs.length];
            target.points = ps;

            for (int i = 0; i < srcPs.length; i++) {
                PointF src = srcPs[i];
                PointF p;
                if (null == src) {
                    p = null;
                } else {
                    p = new PointF(src.x, src.y);
                }
                ps[i] = p;
            }
        } else {
            target.points = null;
        }
        return target;
    }

    /**
     * Same copy as cloneInstance but accepts any PwModAlarmZone, so a base-class zone comes back
     * as a PwModDetectZone.
     */
    public static PwModDetectZone convert(PwModAlarmZone source) {
        if (source == null) {
            return null;
        }
        PwModDetectZone target = new PwModDetectZone();
        target.zoneId = source.zoneId;
        target.enable = source.enable;
        target.imgWidth = source.imgWidth;
        target.imgHeight = source.imgHeight;

        PointF[] srcPs = source.points;
        if (null != srcPs) {
            PointF[] ps = new PointF[srcPs.length];
            target.points = ps;

            for (int i = 0; i < srcPs.length; i++) {
                PointF src = srcPs[i];
                PointF p;
                if (null == src) {
                    p = null;
                } else {
                    p = new PointF(src.x, src.y);
                }
                ps[i] = p;
            }
        } else {
            target.points = null;
        }
        return target;
    }

    /**
     * 在编辑界面区域坐标与图片坐标转换方法
     *
     * @param points       数组
     * @param previewW     区域编辑框的宽
     * @param previewH     区域编辑框的高
     * @param curImgWidth  当前区域编辑模式下的图片宽
     * @param curImgHeight 当前区域编辑模式下的图片高
     * @param toImg        图片坐标操作
     */
    public static PointF[] transferZonePointsForEdit(PointF[] points, int previewW, int previewH, int curImgWidth,
        int curImgHeight, boolean toImg) {
        // A null array maps to null. Every element must be non-null, because s.x is read without a
        // check.
        if (null == points) {
            return null;
        }
        PointF[] temps = new PointF[points.length];
        int i = 0;
        for (PointF s : points) {
            float x = s.x;
            float y = s.y;
            PointF target;
            // When toImg is true, points map from preview to image. With a 400x300 preview and a
            // 1920x1080 image, (200,150) becomes x=200/400*1920=960 and
            // y=1080-((300-150)/300)*1080=540. The y form equals y/previewH*curImgHeight. A zero
            // size gives float Infinity or NaN rather than an exception.
            if (toImg) {
                target = new PointF((x / previewW) * curImgWidth, curImgHeight - ((previewH - y) / previewH) * curImgHeight);
            } else {
                //to preview
                target = new PointF(x / curImgWidth * previewW, previewH - ((curImgHeight - y) / curImgHeight) * previewH);
            }
            temps[i++] = target;
        }
        return temps;
    }

    /**
     * 在预览回放界面区域转换方法
     *
     * @param points     数组
     * @param previewW   预览框的宽
     * @param previewH   预览框的高
     * @param imgWidth   区域编辑时的图片宽
     * @param imgHeight  图片高
     * @param conversion 转换方向true为图片坐标转预览坐标
     */
    public static PointF[] transferZonePointsForPreview(PointF[] points, int previewW, int previewH, int imgWidth,
        int imgHeight, boolean conversion) {
        if (null == points) {
            return null;
        }
        PointF[] temps = new PointF[points.length];
        int i = 0;
        for (PointF s : points) {
            float x = s.x;
            float y = s.y;
            PointF target;
            // Here true means image to preview, the reverse of toImg in transferZonePointsForEdit.
            // The formulas are the same two mappings with the branches swapped.
            if (conversion) {
                //to preview
                target = new PointF(x / imgWidth * previewW, previewH - ((imgHeight - y) / imgHeight) * previewH);
            } else {
                target = new PointF((x / previewW) * imgWidth, imgHeight - ((previewH - y) / previewH) * imgHeight);
            }
            temps[i++] = target;
        }
        return temps;

    }

    public boolean isPointsEnable() {
        return checkPoints();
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
