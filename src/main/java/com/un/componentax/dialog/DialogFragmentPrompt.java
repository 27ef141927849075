package com.un.componentax.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * A prompt: cancelable, as wide as placeWidthScale of the screen's shorter side (0.8 unless set),
 * as high as its content, centred. Subclasses change the window by overriding
 * initDialogWindowSetting, which onCreate calls with the screen's metrics and Gravity.CENTER.
 */
public abstract class DialogFragmentPrompt extends DialogFragmentBase {
    public float placeWidthScale = 0.8f;

    public void setPlaceWidthScale(float placeWidthScale) {
        this.placeWidthScale = placeWidthScale;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        initDialogWindowSetting(activity, metrics, Gravity.CENTER);
    }

    protected void initDialogWindowSetting(Context context, DisplayMetrics metrics, int gravity) {
        initDialogWindowSetting(context, Math.min(metrics.widthPixels, metrics.heightPixels), gravity);
    }

    protected void initDialogWindowSetting(Context context, Point screenSize, int gravity) {
        initDialogWindowSetting(context, Math.min(screenSize.x, screenSize.y), gravity);
    }

    /**
     * @param screenWidth the width the scale applies to, in pixels
     */
    protected void initDialogWindowSetting(Context context, int screenWidth, final int gravity) {
        final int width = (int) (screenWidth * placeWidthScale);
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }
}
