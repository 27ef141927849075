/*
 * Int ordinals of FIT_CENTER and CENTER_CROP that ImageLoader compares scale types against.
 */
package app.image;

import android.widget.ImageView;

public class ScaleTypeIds {
    public static final int FIT_CENTER_TYPE = ImageView.ScaleType.FIT_CENTER.ordinal();
    public static final int CENTER_CROP_TYPE = ImageView.ScaleType.CENTER_CROP.ordinal();
}
