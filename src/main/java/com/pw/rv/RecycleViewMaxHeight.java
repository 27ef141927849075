package com.pw.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置recycle view的最大高度。
 *
 */
@SuppressWarnings({"unused"})
public class RecycleViewMaxHeight extends RecyclerView {


    // Value is in pixels; 0 or any negative value keeps the parent's height spec. It is read only
    // in onMeasure, so a change applies from the next measure pass.
    public int maxHeight = 0;


    public RecycleViewMaxHeight(@NonNull Context context) {
        super(context);
    }

    public RecycleViewMaxHeight(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewMaxHeight(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * <p>if maxHeight <= 0, will use heightMeasureSpec as before.</p>
     * <p>if maxHeight > 0, will recreate a {@link MeasureSpec} with AT_MOST, so the size never exceeds maxHeight.</p>
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpec;
        // A positive cap replaces the parent's height spec entirely, mode included. With maxHeight
        // 600 and a parent spec of EXACTLY 400, the list is measured AT_MOST 600.
        if (maxHeight > 0) {
            // make heightMeasureSpec
            measureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);

        } else {
            // use original heightMeasureSpec
            measureSpec = heightMeasureSpec;
        }
        // The width spec always passes through unchanged.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * @param maxHeight unit using pixel.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
