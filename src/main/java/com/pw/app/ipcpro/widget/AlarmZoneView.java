/*
 * Draws polygon zones, each as a closed path stroked with an opaque colour and filled with a
 * translucent one read from resources. addZone appends point arrays and clearZones empties the
 * list; both request a redraw. onDraw rebuilds one shared Path per zone. With exactly two zones
 * the first is green and the second blue; with any other count every zone is blue.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.convert.CollectUtil;
import app.resource.ResourceUtils;

import com.ipc360home.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmZoneView extends View {
    public Context context;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Path zonePath;

    /**
     * The list is public and may be set to null; clearZones recreates it, and addZone ignores
     * input while it is null.
     */
    public List<PointF[]> zones;

    public AlarmZoneView(Context context) {
        this(context, null);
    }

    public AlarmZoneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmZoneView(Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5f);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        zonePath = new Path();

        zones = new ArrayList<>();
    }


    public void clearZones() {
        if (null != zones) {
            zones.clear();
        } else {
            zones = new ArrayList<>();
        }
        invalidate();
    }

    /**
     * 增加一个点集，已有点集不超过2个时才添加
     */
    public void addZone(PointF[] ps) {
        // A zone is accepted while 0, 1 or 2 are stored, so up to three can be held; null arrays
        // are dropped.
        if (null == ps || null == zones || zones.size() > 2) return;
        zones.add(ps);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (CollectUtil.isListEmpty(zones)) return;
        // The names say green, but these defaults read the blue colours; they apply whenever the
        // count is not two.
        int color_detect_zone_green = ResourceUtils.readColor(context, R.color.color_detect_zone_blue);
        int color_detect_zone_green_alpha_80 = ResourceUtils.readColor(context, R.color.color_detect_zone_blue_alpha_80);
        for (int i = 0; i < zones.size(); i++) {
            // 按索引修改画笔颜色
            if (zones.size() == 2) {
                if (i == 0) {
                    color_detect_zone_green = ResourceUtils.readColor(context, R.color.color_detect_zone_green);
                    color_detect_zone_green_alpha_80 = ResourceUtils.readColor(context, R.color.color_detect_zone_green_alpha_80);
                } else {
                    color_detect_zone_green = ResourceUtils.readColor(context, R.color.color_detect_zone_blue);
                    color_detect_zone_green_alpha_80 = ResourceUtils.readColor(context, R.color.color_detect_zone_blue_alpha_80);
                }
            }
            PointF[] ps = zones.get(i);
            strokePaint.setColor(color_detect_zone_green);
            fillPaint.setColor(color_detect_zone_green_alpha_80);
            // The path is shared, so without this reset each zone would also redraw every earlier
            // outline in the current colours.
            zonePath.reset();
            int index = 0;
            // The first point starts the outline and each later one adds a straight edge; close()
            // joins the last point back to the first, so four points give a quadrilateral and an
            // empty array draws nothing.
            for (PointF pf : ps) {
                if (index == 0) {
                    zonePath.moveTo(pf.x, pf.y);
                } else {
                    zonePath.lineTo(pf.x, pf.y);
                }
                index++;
            }
            zonePath.close();
            // The stroke is drawn first, so the translucent fill is painted over the inner half of
            // the 5px border.
            canvas.drawPath(zonePath, strokePaint);
            canvas.drawPath(zonePath, fillPaint);
        }
    }


}
