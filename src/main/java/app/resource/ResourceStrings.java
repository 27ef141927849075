/*
 * Every method is a one-line pass-through to ResourceUtils and holds no state. The string, array,
 * boolean and color readers take a resource id. The rest take a theme attribute id and go to one
 * of two resolvers. An id is passed on as given, so a resource id sent to an attribute method, or
 * the reverse, is not converted here.
 */
package app.resource;

import android.content.Context;

/**
 * The names under which the app reads its resources; each reads through ResourceUtils. The
 * methods taking an attribute resolve it against the context's theme.
 */
public class ResourceStrings {

    public static String getString(Context context, int stringRes) {
        return ResourceUtils.readString(context, stringRes);
    }

    public static String[] getStringArray(Context context, int arrayRes) {
        return ResourceUtils.readStringArray(context, arrayRes);
    }

    public static boolean getBoolean(Context context, int boolRes) {
        return ResourceUtils.readBoolean(context, boolRes);
    }

    /**
     * getColor and colorOfRes are interchangeable; both take a color resource id, not a theme
     * attribute.
     */
    public static int getColor(Context context, int colorRes) {
        return ResourceUtils.readColor(context, colorRes);
    }

    public static int colorOfRes(Context context, int colorRes) {
        return ResourceUtils.readColor(context, colorRes);
    }

    /**
     * resolveColor and the five methods after it all call resolveAttrValue, so they return the
     * same int for the same attribute. Nothing here checks that the attribute is a color.
     */
    public static int resolveColor(Context context, int attrRes) {
        return ResourceUtils.resolveAttrValue(context, attrRes);
    }

    public static int colorOfAttr(Context context, int attrRes) {
        return ResourceUtils.resolveAttrValue(context, attrRes);
    }

    public static int getColorByAttr(Context context, int attrRes) {
        return ResourceUtils.resolveAttrValue(context, attrRes);
    }

    public static int getThemeColor(Context context, int attrRes) {
        return ResourceUtils.resolveAttrValue(context, attrRes);
    }

    public static int getColorFromAttr(Context context, int attrRes) {
        return ResourceUtils.resolveAttrValue(context, attrRes);
    }

    public static int getAttrColor(Context context, int attrRes) {
        return ResourceUtils.resolveAttrValue(context, attrRes);
    }

    /**
     * These nine methods all call resolveAttrDimension. getDimen also takes an attribute id,
     * unlike getColor, which takes a resource id.
     */
    public static int getAttrDimension(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }

    public static int getDimenFromAttr(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }

    public static int getAttrDimen(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }

    public static int getThemeDimension(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }

    public static int getDimensionFromAttr(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }

    public static int getThemeDimen(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }

    public static int getDimenByAttr(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }

    public static int getDimenAttr(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }

    public static int getDimen(Context context, int attrRes) {
        return ResourceUtils.resolveAttrDimension(context, attrRes);
    }
}
