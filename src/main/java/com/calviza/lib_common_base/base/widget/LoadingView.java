/*
 * Overlay view that shows an indeterminate spinner, drawn with a rotating-loading drawable
 * resource, centered over a translucent dark background. Both constructors delegate to setupViews,
 * which adds the spinner and sets the background and a no-op click listener at construction time.
 */
package com.calviza.lib_common_base.base.widget;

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

import com.calviza.lib_common_base.base.R;

public class LoadingView extends FrameLayout {

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * Each call adds another ProgressBar child; the constructors call it once.
     */
    public final void setupViews(@NonNull Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // Converts 30dp to pixels, rounded to nearest: at density 2.625 it is 78.75 + 0.5 = 79.25,
        // cast down to 79.
        int size = (int) (30F * (getResources().getDisplayMetrics().density) + 0.5);
        LayoutParams layoutParams = new LayoutParams(size, size, Gravity.CENTER);
        addView(progressBar, layoutParams);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.com_draw_rotate_loading));

        // Alpha 0x40 over black gives roughly 25% opaque shading.
        setBackgroundColor(Color.parseColor("#40000000"));

        // Swallow clicks so they don't reach the views underneath
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
