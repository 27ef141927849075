/*
 * Shows polygon detection zones over a picture and lets the user reshape or move them by touch.
 * Zones are held in a list in view coordinates, and the last one in the list is drawn on top. The
 * selection is kept as a zone id, with -1 for none. addZone copies and clamps incoming points;
 * onTouchEvent changes the stored points in place; onDraw paints every zone in a colour chosen by
 * its id, plus corner handles on the selected zone in edit mode. getZonePoints hands copies back
 * to callers.
 */
package com.pw.app.ipcpro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.ResourceUtils;

import com.ipc360home.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Detection zones drawn over the live picture, in view coordinates. In edit mode a touch selects
 * the zone under the finger; dragging a corner of the selected zone moves that corner, dragging
 * inside it moves the whole zone. Points never leave the view.
 */
public class DetectZoneView extends View {

    /**
     * A zone id with its corner points in drawing order; the view changes the points array in
     * place while dragging.
     */
    public static class DetectZone {
        public final int zoneId;
        public final PointF[] points;

        public DetectZone(int zoneId, PointF[] points) {
            this.zoneId = zoneId;
            this.points = points;
        }
    }

    /**
     * Kept to read the zone colours from resources on each draw.
     */
    private final Context context;
    private final Paint strokePaint;
    private final Paint fillPaint;
    /**
     * Fills the corner handles of the selected zone with that zone's stroke colour.
     */
    private final Paint cornerPaint;
    private final Path zonePath = new Path();
    private final List<DetectZone> zones = new ArrayList<>();
    /**
     * 24dp in pixels: how close a touch must be to a corner to grab it; handles are drawn at a
     * third of it.
     */
    private final float touchRadius;

    private boolean editable;
    /**
     * Id of the selected zone, -1 for none; only matters in edit mode.
     */
    private int selectedZoneId = -1;
    /**
     * Index of the corner being dragged in the selected zone, or -1; set on ACTION_DOWN, reset on
     * release.
     */
    private int dragCorner = -1;
    /**
     * True while the whole selected zone follows the finger rather than a single corner.
     */
    private boolean dragZone;
    /**
     * Previous touch position, so each move shifts a zone by the step since the last event.
     */
    private float lastX;
    private float lastY;

    public DetectZoneView(Context context) {
        this(context, null);
    }

    public DetectZoneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetectZoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        touchRadius = 24 * density;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            // Leaving edit mode drops the selection, so no handles remain drawn.
            selectedZoneId = -1;
        }
        invalidate();
    }

    public List<DetectZone> getDetectZoneList() {
        // A snapshot list that cannot be modified, but the DetectZone objects and their points
        // arrays are the ones the view draws.
        return Collections.unmodifiableList(new ArrayList<>(zones));
    }

    public boolean hasZone(int zoneId) {
        return findZone(zoneId) != null;
    }

    /**
     * Reset is offered while any zone is drawn.
     */
    public boolean canResetAll() {
        return !zones.isEmpty();
    }

    public void clearZones() {
        zones.clear();
        selectedZoneId = -1;
        invalidate();
    }

    /**
     * Adds or replaces the zone with this id. Points are copied and held inside the view.
     */
    public void addZone(int zoneId, PointF[] points) {
        // Fewer than three points make no polygon, so the call is ignored.
        if (points == null || points.length < 3) {
            return;
        }
        PointF[] copy = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            // Before the first layout width and height are 0, and the clamp leaves points as
            // given.
            copy[i] = new PointF(clampX(points[i].x), clampY(points[i].y));
        }
        DetectZone old = findZone(zoneId);
        if (old != null) {
            // A replaced zone is taken out and appended, so it moves to the top of the drawing
            // order.
            zones.remove(old);
        }
        zones.add(new DetectZone(zoneId, copy));
        invalidate();
    }

    /**
     * A new zone as a regular polygon of {@code pointCount} corners, {@code radius} from its centre
     * ({@code centerX}, {@code centerY}), the first corner straight above the centre.
     */
    public void addDefaultZone(int zoneId, int pointCount, int radius, int centerX, int centerY) {
        // Fewer than three corners are raised to three.
        int count = Math.max(3, pointCount);
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            // Angles start at -90 degrees, which is straight up because view y grows downward.
            // Example: 4 corners, radius 100, centre (300, 300) give (300, 200), (400, 300), (300,
            // 400), (200, 300).
            double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
            points[i] = new PointF((float) (centerX + radius * Math.cos(angle)),
                    (float) (centerY + radius * Math.sin(angle)));
        }
        addZone(zoneId, points);
    }

    public void setZonSelected(int zoneId) {
        // An unknown id clears the selection rather than keeping an id with no zone.
        selectedZoneId = hasZone(zoneId) ? zoneId : -1;
        invalidate();
    }

    /**
     * Removes the selected zone and returns its id, or -1 when none is selected.
     */
    public int deleteSelectedZone() {
        // With no selection findZone(-1) finds nothing, unless a zone was given id -1.
        DetectZone zone = findZone(selectedZoneId);
        if (zone == null) {
            return -1;
        }
        zones.remove(zone);
        selectedZoneId = -1;
        invalidate();
        return zone.zoneId;
    }

    /**
     * A copy of the zone's points in view coordinates, or null when there is no such zone.
     */
    @Nullable
    public PointF[] getZonePoints(int zoneId) {
        DetectZone zone = findZone(zoneId);
        if (zone == null) {
            return null;
        }
        PointF[] copy = new PointF[zone.points.length];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = new PointF(zone.points[i].x, zone.points[i].y);
        }
        return copy;
    }

    @Nullable
    private DetectZone findZone(int zoneId) {
        for (DetectZone zone : zones) {
            if (zone.zoneId == zoneId) {
                return zone;
            }
        }
        return null;
    }

    private float clampX(float x) {
        // Limits x to 0..width once the view has a size.
        return getWidth() > 0 ? Math.max(0, Math.min(getWidth(), x)) : x;
    }

    private float clampY(float y) {
        return getHeight() > 0 ? Math.max(0, Math.min(getHeight(), y)) : y;
    }

    private static boolean contains(PointF[] polygon, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            PointF a = polygon[i];
            PointF b = polygon[j];
            // Even-odd ray cast: counts edges crossed by a horizontal ray running right from the
            // point, and an odd count means inside. The first test only passes when the edge's
            // ends lie on different sides of y, so a flat edge never reaches the division.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false outside edit mode lets touches reach whatever lies below this view.
        if (!editable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                dragCorner = -1;
                dragZone = false;
                DetectZone selected = findZone(selectedZoneId);
                if (selected != null) {
                    // Corners are only grabbable on the zone already selected; a first touch just
                    // selects.
                    for (int i = 0; i < selected.points.length; i++) {
                        if (Math.hypot(selected.points[i].x - x, selected.points[i].y - y) <= touchRadius) {
                            dragCorner = i;
                            break;
                        }
                    }
                }
                // No corner hit: the topmost zone containing the touch becomes selected and
                // movable as a whole. A touch on empty space keeps the old selection and returns
                // false, so the view gets no more events for that gesture.
                if (dragCorner < 0) {
                    // The last drawn zone is on top, so it is found first.
                    for (int i = zones.size() - 1; i >= 0; i--) {
                        if (contains(zones.get(i).points, x, y)) {
                            selectedZoneId = zones.get(i).zoneId;
                            dragZone = true;
                            break;
                        }
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return dragCorner >= 0 || dragZone;
            }
            case MotionEvent.ACTION_MOVE: {
                // The zone is looked up again on every move, so a zone deleted mid-gesture just
                // stops the drag.
                DetectZone selected = findZone(selectedZoneId);
                if (selected == null) {
                    return false;
                }
                if (dragCorner >= 0) {
                    // A dragged corner follows the finger but stays within the view.
                    selected.points[dragCorner].set(clampX(x), clampY(y));
                } else if (dragZone) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // The shift is limited so that no corner leaves the view.
                    for (PointF p : selected.points) {
                        // Each corner narrows the allowed step. Example: width 1000, a corner at x
                        // 990 and a step of 30 give min(1000 - 990, 30) = 10, so the zone stops at
                        // the edge without changing shape.
                        dx = Math.max(-p.x, Math.min(getWidth() - p.x, dx));
                        dy = Math.max(-p.y, Math.min(getHeight() - p.y, dy));
                    }
                    for (PointF p : selected.points) {
                        p.offset(dx, dy);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                dragZone = false;
                // The gesture stays consumed to its end; the selection remains for the next touch.
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < zones.size(); i++) {
            DetectZone zone = zones.get(i);
            // The first zone id is green and the second blue, as on the live view's alarm zones.
            boolean first = zone.zoneId == 1;
            // Zone id 1 uses the green resources, any other id the blue ones; colours are read
            // again on every draw.
            strokePaint.setColor(ResourceUtils.readColor(context, first ? R.color.color_detect_zone_green : R.color.color_detect_zone_blue));
            fillPaint.setColor(ResourceUtils.readColor(context, first ? R.color.color_detect_zone_green_alpha_80 : R.color.color_detect_zone_blue_alpha_80));
            zonePath.reset();
            for (int p = 0; p < zone.points.length; p++) {
                if (p == 0) {
                    zonePath.moveTo(zone.points[p].x, zone.points[p].y);
                } else {
                    zonePath.lineTo(zone.points[p].x, zone.points[p].y);
                }
            }
            zonePath.close();
            canvas.drawPath(zonePath, fillPaint);
            canvas.drawPath(zonePath, strokePaint);
            // Handles are drawn only in edit mode and only on the selected zone, after its outline
            // so they sit on top.
            if (editable && zone.zoneId == selectedZoneId) {
                cornerPaint.setColor(strokePaint.getColor());
                for (PointF p : zone.points) {
                    canvas.drawCircle(p.x, p.y, touchRadius / 3, cornerPaint);
                }
            }
        }
    }
}
