/*
 * Helpers that map booleans to View visibility and apply a horizontal mirror with rotation. false
 * maps to GONE rather than INVISIBLE, so a hidden view gives up its layout space.
 */
package viewutil;

import android.view.View;

public final class ViewVisibility {

    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static boolean isVisible(View v) {
        return (v != null && v.getVisibility() == View.VISIBLE);
    }

    /**
     * The -1 scale is absolute, so a second call does not undo the mirror, and the rotation
     * replaces any earlier rotation.
     */
    public static void mirrorAndRotate(View targetView, float degrees) {
        if (targetView == null) return;

        targetView.setScaleX(-1f);  // Mirror horizontally
        targetView.setRotation(degrees); // Rotate
    }
}
