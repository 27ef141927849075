/*
 * Draws up to three closed polygons as zones, each outlined and filled in a semi-transparent
 * color. Callers add zones one at a time with showAlarmZone and remove them all with
 * clearAlarmZone. Each change triggers a redraw, and onDraw rebuilds one shared Path for each
 * zone. With exactly two zones the first is green and the second blue; otherwise every zone is
 * blue.
 */
package com.pw.sdk.android.ext.widget;

import app.resource.ResourceStrings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.util.CollectUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmZoneView extends View {

    private final Paint framePaint;
    private final Paint fillPaint;
    private final Path path;
    /**
     * Each array holds one polygon's vertices in canvas coordinates, in drawing order.
     */
    private List<PointF[]> pointFList;
    Context context;

    public AlarmZoneView(Context context) {
        this(context, null);
    }

    public AlarmZoneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmZoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        framePaint = new Paint();
        framePaint.setAntiAlias(true);//抗锯齿
        framePaint.setDither(true);//防抖动
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(5f);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);//抗锯齿
        fillPaint.setDither(true);//防抖动
        fillPaint.setStyle(Paint.Style.FILL);

        path = new Path();
        pointFList = new ArrayList<>();
    }

    public void clearAlarmZone(){
        if(pointFList != null){
            pointFList.clear();
        }else{
            pointFList = new ArrayList<>();
        }
        invalidate();
    }

    /**
     * 添加一个报警区域，已有超过2个区域时忽略
     */
    public void showAlarmZone(PointF[] points){
        if(points != null){
            if(pointFList != null){
                // The check runs before adding, so a zone is accepted at sizes 0, 1 and 2, and at
                // most three are kept.
                if(pointFList.size() > 2){
                    return;
                }
                pointFList.add(points);
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if(CollectUtil.isEmpty(pointFList)){
            return;
        }
        int frameColor = ResourceStrings.getColor(context, R.color.color_detect_zone_blue);
        int fillColor = ResourceStrings.getColor(context, R.color.color_detect_zone_blue_alpha_80);
        for(int i=0; i<pointFList.size(); i++){
            // Colors change per zone only in the two-zone case. With one or three zones, the blue
            // set before the loop is used for all of them.
            if(pointFList.size() == 2){
                if(i == 0){
                    frameColor = ResourceStrings.getColor(context, R.color.color_detect_zone_green);
                    fillColor = ResourceStrings.getColor(context, R.color.color_detect_zone_green_alpha_80);
                }else{
                    frameColor = ResourceStrings.getColor(context, R.color.color_detect_zone_blue);
                    fillColor = ResourceStrings.getColor(context, R.color.color_detect_zone_blue_alpha_80);
                }
            }
            PointF[] pointFArrays = pointFList.get(i);
            framePaint.setColor(frameColor);
            fillPaint.setColor(fillColor);

            path.reset();
            int index = 0;
            // The first vertex starts the subpath, each later vertex adds an edge, and close joins
            // the last vertex back to the first. An empty array leaves the path empty, so nothing
            // is drawn.
            for(PointF paintPointF: pointFArrays){
                if(index == 0){
                    path.moveTo(paintPointF.x, paintPointF.y);
                }else{
                    path.lineTo(paintPointF.x, paintPointF.y);
                }
                index++;
            }
            path.close();
            /**
             * 绘制外部区域的框线和填充
             */
            canvas.drawPath(path, framePaint);
            // The fill is drawn after the stroke, so it covers the inner half of the 5-pixel
            // outline.
            canvas.drawPath(path, fillPaint);
        }
    }
}
