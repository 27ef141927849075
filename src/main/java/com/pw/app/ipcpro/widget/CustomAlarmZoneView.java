package com.pw.app.ipcpro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm zones drawn over the live picture, in view coordinates, kept in the order they were
 * loaded or added (the index the presenter uses). In edit mode a touch selects the zone under the
 * finger; dragging a corner of a selected zone moves that corner, dragging inside it moves the
 * whole zone. Points never leave the view. Zone id n is drawn in the n-th colour of the list.
 */
public class CustomAlarmZoneView extends View {

    private static class Zone {
        final int zoneId;
        final PointF[] points;
        boolean selected;

        Zone(int zoneId, PointF[] points) {
            this.zoneId = zoneId;
            this.points = points;
        }
    }

    private final Paint strokePaint;
    private final Paint fillPaint;
    private final Path zonePath = new Path();
    private final List<Zone> zones = new ArrayList<>();
    private final List<Integer> colorList = new ArrayList<>();
    private final float touchRadius;

    private boolean editable;
    private boolean multipleSelection;
    private Zone dragZone;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CustomAlarmZoneView(Context context) {
        this(context, null);
    }

    public CustomAlarmZoneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAlarmZoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        touchRadius = 24 * density;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            for (Zone zone : zones) {
                zone.selected = false;
            }
        }
        invalidate();
    }

    /**
     * With multiple selection off, selecting a zone deselects the others.
     */
    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public void setColorList(List<Integer> colors) {
        colorList.clear();
        if (colors != null) {
            colorList.addAll(colors);
        }
        invalidate();
    }

    public boolean hasZones() {
        return !zones.isEmpty();
    }

    public void clearZones() {
        zones.clear();
        invalidate();
    }

    /**
     * Adds a zone with the given points (copied), or replaces the points of the zone with this id.
     */
    public void loadZone(int zoneId, PointF[] points) {
        if (points == null || points.length < 3) {
            return;
        }
        PointF[] copy = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            copy[i] = new PointF(clampX(points[i].x), clampY(points[i].y));
        }
        Zone old = findZone(zoneId);
        if (old != null) {
            zones.set(zones.indexOf(old), new Zone(zoneId, copy));
        } else {
            zones.add(new Zone(zoneId, copy));
        }
        invalidate();
    }

    /**
     * A new zone as a regular polygon of {@code pointCount} corners at {@code radius} from the
     * centre ({@code centerX}, {@code centerY}), the first corner straight above the centre.
     */
    public void addZone(int zoneId, int pointCount, int radius, int centerX, int centerY) {
        int count = Math.max(3, pointCount);
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
            points[i] = new PointF((float) (centerX + radius * Math.cos(angle)),
                    (float) (centerY + radius * Math.sin(angle)));
        }
        loadZone(zoneId, points);
    }

    /**
     * Selects the zone at this index; an index outside the list selects nothing.
     */
    public void setAlarmZoneSelected(int index) {
        for (int i = 0; i < zones.size(); i++) {
            if (i == index) {
                zones.get(i).selected = true;
            } else if (!multipleSelection) {
                zones.get(i).selected = false;
            }
        }
        invalidate();
    }

    /**
     * The index of the first selected zone, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i).selected) {
                return i;
            }
        }
        return -1;
    }

    public void removeZone(int index) {
        if (index >= 0 && index < zones.size()) {
            zones.remove(index);
            invalidate();
        }
    }

    /**
     * A copy of the zone's points in view coordinates, or null when there is no such zone.
     */
    @Nullable
    public PointF[] getZonePoints(int zoneId) {
        Zone zone = findZone(zoneId);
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
    private Zone findZone(int zoneId) {
        for (Zone zone : zones) {
            if (zone.zoneId == zoneId) {
                return zone;
            }
        }
        return null;
    }

    private float clampX(float x) {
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
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                dragZone = null;
                dragCorner = -1;
                for (Zone zone : zones) {
                    if (!zone.selected) {
                        continue;
                    }
                    for (int i = 0; i < zone.points.length; i++) {
                        if (Math.hypot(zone.points[i].x - x, zone.points[i].y - y) <= touchRadius) {
                            dragZone = zone;
                            dragCorner = i;
                            break;
                        }
                    }
                    if (dragZone != null) {
                        break;
                    }
                }
                if (dragZone == null) {
                    // The last drawn zone is on top, so it is found first.
                    for (int i = zones.size() - 1; i >= 0; i--) {
                        if (contains(zones.get(i).points, x, y)) {
                            dragZone = zones.get(i);
                            setAlarmZoneSelected(i);
                            break;
                        }
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return dragZone != null;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragZone == null) {
                    return false;
                }
                if (dragCorner >= 0) {
                    dragZone.points[dragCorner].set(clampX(x), clampY(y));
                } else {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // The shift is limited so that no corner leaves the view.
                    for (PointF p : dragZone.points) {
                        dx = Math.max(-p.x, Math.min(getWidth() - p.x, dx));
                        dy = Math.max(-p.y, Math.min(getHeight() - p.y, dy));
                    }
                    for (PointF p : dragZone.points) {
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
                dragZone = null;
                dragCorner = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        for (Zone zone : zones) {
            int color = colorList.isEmpty() ? Color.GREEN
                    : colorList.get(Math.floorMod(zone.zoneId - 1, colorList.size()));
            strokePaint.setColor(color);
            // The fill is the same colour at a quarter of its opacity.
            fillPaint.setColor((color & 0x00FFFFFF) | ((Color.alpha(color) / 4) << 24));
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
            if (editable && zone.selected) {
                for (PointF p : zone.points) {
                    canvas.drawCircle(p.x, p.y, touchRadius / 3, strokePaint);
                }
            }
        }
    }
}
