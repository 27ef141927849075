package com.pw.app.ipcpro.utils;

import android.graphics.PointF;

public class PointUtil {
    /** return the distance between the two points P1 and P2 is:
     * {@code d(P1, P2) = sqrt((x1-x2)^2 + (y1-y2)^2)}*/
    public static float distance(PointF point1, PointF point2) {
        float x1 = point1.x;
        float y1 = point1.y;

        float x2 = point2.x;
        float y2 = point2.y;

        return (float)Math.sqrt(Math.pow((y1 - y2), 2) + Math.pow((x1 - x2), 2));
    }

}
