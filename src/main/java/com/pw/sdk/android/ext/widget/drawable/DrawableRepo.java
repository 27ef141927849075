/*
 * Builds drawables in code for status indicators, one of them a radial halo. Most stack a base
 * image under a tinted ClipDrawable copy of it, so the level set on the returned LayerDrawable (0
 * to 10000) reveals that share of the highlighted copy. No state is kept between calls, and each
 * call creates new drawables.
 */
package com.pw.sdk.android.ext.widget.drawable;

import app.resource.ResourceStrings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pw.sdk.android.ext.R;

public class DrawableRepo {
    /**
     * Both copies are mutated before tinting so that their tints stay apart from each other and
     * from other drawables loaded from the same resource. The fill grows from the start edge, so a
     * level of 5000 shows the valid-colored copy over the starting half.
     */
    public static Drawable batterySignal(Context context) {
        int resId = R.drawable.vector_low_power_battery;
        Drawable drawable = AppCompatResources.getDrawable(context, resId).mutate();
        DrawableCompat.setTint(drawable, ResourceStrings.colorOfAttr(context, R.attr.color_default_content_invalid));

        Drawable fullBar = AppCompatResources.getDrawable(context, resId).mutate();
        Drawable clipDrawable = new ClipDrawable(fullBar, Gravity.START, ClipDrawable.HORIZONTAL);
        DrawableCompat.setTint(clipDrawable, ResourceStrings.colorOfAttr(context, R.attr.color_default_content_valid));

        Drawable[] layers = {drawable, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        return layerDrawable;
    }

    /**
     * The three colors are spread evenly along the radius. White holds from the center to half the
     * radius and then fades to fully transparent white at the edge. The alpha (0 to 255) then dims
     * the whole oval.
     */
    public static Drawable halo(float radius, int alpha) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        int[] colors = new int[]{Color.WHITE, Color.WHITE, Color.argb(0, 255, 255, 255)};
        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientRadius(radius);
        gradientDrawable.setAlpha(alpha);
        return gradientDrawable;
    }

    public static Drawable newBatterySignal(Context context, int percent) {
        // The threshold is fixed here: 20 gives red and 21 gives green.
        int bgColor = percent <= 20 ? Color.argb(255, 255, 69, 69) : Color.argb(255, 3, 172, 81);

        ColorDrawable solidColor = new ColorDrawable();
        solidColor.setColor(bgColor);

        // A horizontal clip anchored left, so the solid color widens from the left edge over the
        // outline as the level rises.
        ClipDrawable clipDrawable = new ClipDrawable(solidColor, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        Drawable bg = context.getResources().getDrawable(R.drawable.vector_battery_progress);
        Drawable[] layers = {bg, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        layerDrawable.setDrawableByLayerId(0, bg);
        layerDrawable.setDrawableByLayerId(1, clipDrawable);

        // The clip layer starts at level 0 and shows nothing over the outline until the caller
        // sets a level on the result.
        return layerDrawable;
    }

    /**
     * The clip is vertical and anchored to the bottom, so the valid-colored copy rises from the
     * bottom over a white base as the level grows. A level of 2500 fills the lowest quarter.
     */
    public static Drawable talkSignal(Context context) {
        int resId = R.drawable.vector_talk;
        Drawable drawable = AppCompatResources.getDrawable(context, resId).mutate();
        DrawableCompat.setTint(drawable, ResourceStrings.colorOfRes(context, R.color.color_white));

        Drawable fullBar = AppCompatResources.getDrawable(context, resId).mutate();
        Drawable clipDrawable = new ClipDrawable(fullBar, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        DrawableCompat.setTint(clipDrawable, ResourceStrings.colorOfAttr(context, R.attr.color_default_content_valid));

        Drawable[] layers = {drawable, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        return layerDrawable;
    }

    /**
     * Uses the same layering as batterySignal, but with a secondary-colored base and a
     * left-anchored clip.
     */
    public static Drawable wifiSignal(Context context) {
        int resId = R.drawable.vector_wifi_signal;
        Drawable drawable = AppCompatResources.getDrawable(context, resId).mutate();
        DrawableCompat.setTint(drawable, ResourceStrings.colorOfAttr(context, R.attr.color_default_content_secondary));

        Drawable fullBar = AppCompatResources.getDrawable(context, resId).mutate();
        Drawable clipDrawable = new ClipDrawable(fullBar, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        DrawableCompat.setTint(clipDrawable, ResourceStrings.colorOfAttr(context, R.attr.color_default_content_valid));

        Drawable[] layers = {drawable, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        return layerDrawable;
    }
}
