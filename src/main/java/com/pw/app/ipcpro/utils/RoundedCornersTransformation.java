package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * Center-crops the source to the output aspect ratio and draws it with rounded corners. Each
 * cornerX flag keeps that corner square instead.
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;
    public float radius;
    public boolean cornerTopLeft;
    public boolean cornerTopRight;
    public boolean cornerBottomLeft;
    public boolean cornerBottomRight;

    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(@NonNull Context context,
                                      @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int size;
        int width;
        // E.g. source 400x300 with output 200x100: size = 400 * 0.5 = 200 and width = 400, so the
        // crop is 400x200 with y = 50.
        if (outWidth > outHeight) {
            size = (int) (source.getWidth() * ((float) outHeight / outWidth));
            width = source.getWidth();
            if (size > source.getHeight()) {
                size = source.getHeight();
                width = (int) (source.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {
            size = source.getHeight();
            width = (int) (source.getHeight() * ((float) outWidth / outHeight));
            if (width > source.getWidth()) {
                width = source.getWidth();
                size = (int) (source.getWidth() * ((float) outHeight / outWidth));
            }
        } else {
            size = Math.min(source.getWidth(), source.getHeight());
            width = size;
        }

        // Converts radius from output pixels to crop pixels, e.g. radius 10 with size 200 and
        // outHeight 100 becomes 20.
        float radius = this.radius * ((float) size / outHeight);

        int x = (source.getWidth() - width) / 2;
        int y = (source.getHeight() - size) / 2;


        // Reuses a pooled bitmap when one exists. ARGB_8888 keeps the area outside the rounded
        // corners transparent.
        Bitmap result = bitmapPool.get(width, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        // Shifting the shader by (-x, -y) places the centered crop at the canvas origin.
        if (x != 0 || y != 0) {
            // source isn't the target size, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);


        // A flagged corner is painted over with a radius-sized square of the image, which removes
        // the rounding there.
        if (this.cornerTopLeft) canvas.drawRect(0, 0, radius, radius, paint);
        if (this.cornerTopRight) canvas.drawRect( canvas.getWidth()-radius,
                0, canvas.getWidth(), radius, paint);
        if (this.cornerBottomLeft) canvas.drawRect(0, canvas.getHeight()-radius,
                radius, canvas.getHeight(), paint);
        if (this.cornerBottomRight) canvas.drawRect(canvas.getWidth()-radius,
                canvas.getHeight()-radius,
                canvas.getWidth(), canvas.getHeight(), paint);

        // The pool gets the bitmap back when Glide releases this resource.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {

    }
}
