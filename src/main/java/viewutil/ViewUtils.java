package viewutil;

import android.view.View;

/**
 * The names under which screens round a view's corners (the view is clipped to an outline with
 * that radius, in pixels) and ask whether it shows.
 */
public class ViewUtils {

    public static void setRoundedCorners(View view, float radius) {
        ViewOutlines.setRoundedCorners(view, radius);
    }

    public static void setCornerRadius(View view, float radius) {
        ViewOutlines.setRoundedCorners(view, radius);
    }

    public static void setRadius(View view, float radius) {
        ViewOutlines.setRoundedCorners(view, radius);
    }

    public static void setRoundCorner(View view, float radius) {
        ViewOutlines.setRoundedCorners(view, radius);
    }

    public static boolean isVisible(View view) {
        return ViewVisibility.isVisible(view);
    }
}
