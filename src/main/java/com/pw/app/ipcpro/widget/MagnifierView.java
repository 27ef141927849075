/*
 * Draws a circular magnified view of another view. setTarget snapshots that view's drawing cache
 * into a bitmap shader under a lock. onDraw draws the background, then fills a circle with that
 * shader, scaled and shifted so that (targetX, targetY) in the snapshot lands at (radius, radius).
 */
package com.pw.app.ipcpro.widget;

import app.display.DensityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ipc360home.R;

public class MagnifierView extends View {

    public Context context;

    public int radius;

    /**
     * The lock guards cacheBitmap, shader and paint, so onDraw never pairs a new bitmap with an
     * old shader or paint.
     */
    public final Object lock = new Object();
    public Bitmap cacheBitmap;
    public Paint paint;

    public BitmapShader shader;
    public Matrix matrix;

    public int targetX, targetY;
    public int baseSize;

    public Drawable background;

    public MagnifierView(Context context) {
        this(context, null);
    }

    public MagnifierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Both sizes are in dp, so the zoom factor radius/baseSize stays about 2.47 on any
        // density.
        baseSize = DensityUtils.dpToPx(context, 15);
        radius = DensityUtils.dpToPx(this.context, 37);
        background = ContextCompat.getDrawable(this.context, R.drawable.vector_magnifier_bg);
        matrix = new Matrix();
    }

    public final void logInfo(String fmt, Object... args) {
        Log.i("MagnifierView", String.format(fmt, args));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a setTarget call succeeds, nothing is drawn, not even the background.
        if (cacheBitmap == null) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        background.setBounds(0, 0, width, height);
        background.draw(canvas);

        synchronized (lock) {
            matrix.reset();
            // Scale the target bitmap and move the target point to the circle's center
            float scale = radius / (float) baseSize;
            matrix.setScale(scale, scale);

            // Example with radius 74 and baseSize 30, which gives a scale of about 2.467. For
            // targetX 100, endX is -(246.7 - 74) = -172.7, so the scaled point 246.7 moves to 74,
            // the radius. That point is the circle's centre when the view is 2*radius wide.
            float endX = -(scale * targetX - radius);
            float endY = -(scale * targetY - radius);
            matrix.postTranslate(endX, endY);

            shader.setLocalMatrix(matrix);
            canvas.drawCircle(width / 2, width / 2, radius, paint);
        }
    }

    public void setTarget(View view) {
        if (view == null) {
            logInfo("setTarget() view is null.");
            return;
        }
        view.setDrawingCacheEnabled(true);
        view.getDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // When no snapshot is available, the previous target is kept unchanged.
        if (bitmap == null) {
            logInfo("setTarget() bitmap is null.");
            return;
        }

        synchronized (lock) {
            cacheBitmap = bitmap;
            // CLAMP repeats the edge pixels wherever the magnified area extends past the snapshot.
            shader = new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }
    }
}
