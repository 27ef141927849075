/*
 * Thin static helpers that read typed values from a Context's resources and current theme, so
 * callers get colors, strings, numbers and theme attributes without touching Resources or
 * TypedValue directly.
 */
package app.resource;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.ArrayRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;

import app.display.DensityUtil;

public class ResourceUtils {

    public static boolean readBoolean(Context context, @BoolRes int id) {
        return context.getResources().getBoolean(id);
    }

    /**
     * The context's theme is passed so that themed colors resolve against the theme the context is
     * using.
     */
    public static int readColor(Context context, @ColorRes int id) {
        return context.getResources().getColor(id, context.getTheme());
    }

    public static int resolveAttrValue(Context context, int attrResId) {
        // With resolveRefs true, an attribute that points at another resource is followed to its
        // final value, and the raw data word is returned, such as a packed color int.
        TypedValue typedValue = new TypedValue();
        //attrResId : R.attr.attr_name_const
        context.getTheme().resolveAttribute(attrResId, typedValue, true);
        return typedValue.data;
    }

    public static int resolveAttrDimension(Context context, int attrResId) {
        // The dimension is converted using the display metrics from DensityUtil, and the cast
        // truncates, so 10.5 px becomes 10.
        TypedValue typedValue = new TypedValue();
        //attrResId : R.attr.attr_name_const
        context.getTheme().resolveAttribute(attrResId, typedValue, true);
        return (int) typedValue.getDimension(DensityUtil.getDisplayMetrics(context));
    }

    public static int readInteger(Context context, @IntegerRes int id) {
        return context.getResources().getInteger(id);
    }

    public static String readString(Context context, @StringRes int id) {
        // A null context yields an empty string instead of an exception.
        if (context == null) return "";
        return context.getResources().getString(id);
    }

    public static String[] readStringArray(Context context, @ArrayRes int id) {
        return context.getResources().getStringArray(id);
    }
}
