/*
 * Describes one alert area as a polygon of points in the coordinate space of an image of the given
 * width and height, plus an id and an enabled flag. PointF cannot be serialized, so writeObject
 * and readObject turn the points into float pairs and back, under the names listed in
 * serialPersistentFields. checkPoints tests the points against the image size, and clone
 * deep-copies the points array into a fresh PwModDetectZone instance.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Alert area
 *
 */
public class PwModAlarmZone implements Serializable, Cloneable {
    public int zoneId;          //Area id
    public boolean enable;      //Whether enabled

    //Size of the image the points refer to; points must lie within it
    public int imgWidth;
    public int imgHeight;
    public PointF[] points;

    //PointF is not serializable, so points are stored as coordinate pairs
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("zoneId", int.class),
            new ObjectStreamField("enable", boolean.class),
            new ObjectStreamField("imgWidth", int.class),
            new ObjectStreamField("imgHeight", int.class),
            new ObjectStreamField("pointCoords", float[][].class)
    };

    /**
     * Writes the four scalar fields by name, then the points as a float[][] whose rows are {x, y}.
     * A null array stays null and a null point becomes a null row, so readObject can rebuild the
     * same shape; for example, [(10,20), null] is written as [[10,20], null].
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("zoneId", zoneId);
        fields.put("enable", enable);
        fields.put("imgWidth", imgWidth);
        fields.put("imgHeight", imgHeight);
        float[][] coords = null;
        if (points != null) {
            coords = new float[points.length][];
            for (int i = 0; i < points.length; i++) {
                coords[i] = points[i] == null ? null : new float[]{points[i].x, points[i].y};
            }
        }
        fields.put("pointCoords", coords);
        out.writeFields();
    }

    /**
     * Reverses writeObject. A field absent from the stream falls back to 0, false or null, and
     * each non-null row becomes a new PointF built from its first two floats, so every row must
     * hold at least two values.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        zoneId = fields.get("zoneId", 0);
        enable = fields.get("enable", false);
        imgWidth = fields.get("imgWidth", 0);
        imgHeight = fields.get("imgHeight", 0);
        float[][] coords = (float[][]) fields.get("pointCoords", null);
        if (coords == null) {
            points = null;
        } else {
            points = new PointF[coords.length];
            for (int i = 0; i < coords.length; i++) {
                points[i] = coords[i] == null ? null : new PointF(coords[i][0], coords[i][1]);
            }
        }
    }

    /**
     * Returns false for a null array, for any point with x above imgWidth or y above imgHeight, or
     * for a second (0,0) point; otherwise it returns true, including for an empty array. Values
     * equal to the size pass, and negative values are not rejected. Every element is dereferenced,
     * so the array must not contain nulls. Example: with width 100, the points (0,0), (100,50),
     * (0,0) fail at the third point.
     */
    public boolean checkPoints() {
        if (points == null) {
            return false;
        }
        int num = 0;
        for (PointF point : points) {
            if (point.x > imgWidth) { return false; }
            if (point.y > imgHeight) { return false; }
            if (point.x == 0 && point.y == 0) { // Only one (0, 0) point is allowed
                num++;
                if (num > 1) {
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

    @NonNull
    @Override
    public PwModAlarmZone clone() {
        // Copies the fields one by one instead of calling super.clone, so the result is always a
        // new PwModDetectZone.
        PwModDetectZone alarmZone = new PwModDetectZone();
        alarmZone.zoneId = this.zoneId;
        alarmZone.enable = this.enable;
        alarmZone.imgWidth = this.imgWidth;
        alarmZone.imgHeight = this.imgHeight;
        if (points != null) {
            PointF[] copyValue = new PointF[points.length];
            alarmZone.points = copyValue;

            //Deep copy array
            for (int i = 0; i < points.length; i++) {
                if (points[i] == null) {
                    copyValue[i] = null;
                } else {
                    copyValue[i] = new PointF(points[i].x, points[i].y);
                }
            }
        } else {
            alarmZone.points = null;
        }

        return alarmZone;
    }
}
