/*
 * A full-size translucent overlay with a 30 dp spinning indicator centered in it, built entirely
 * in code by the constructors.
 */
package com.calviza.common.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calviza.common.base.R;

/**
 * loading效果
 */
public class LoadingView extends FrameLayout {

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLoading(context);
    }

    private void initLoading(@NonNull Context context) {
        ProgressBar imageView = new ProgressBar(context);
        // Converts 30 dp to pixels with rounding; at density 2.75 that is 82.5 + 0.5 = 83.0,
        // truncated to 83 pixels.
        int trueWidth = (int) (30 * getResources().getDisplayMetrics().density + 0.5);
        LayoutParams layoutParams = new LayoutParams(trueWidth, trueWidth, Gravity.CENTER);

        addView(imageView, layoutParams);
        imageView.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.com_draw_rotate_loading));

        setBackgroundColor(Color.parseColor("#40000000"));
        // The empty click listener makes the overlay clickable, so it consumes taps instead of
        // passing them to views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
    }

}
