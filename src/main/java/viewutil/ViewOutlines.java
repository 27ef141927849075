/*
 * Clips views to rounded outlines by installing ViewOutlineProvider instances. Each provider
 * rebuilds the outline from the view's current size whenever the outline is recomputed, so the
 * corners follow layout changes. Setting clipToOutline makes the outline clip the drawn content as
 * well.
 */
package viewutil;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ViewOutlines {

    public static void setRoundedCorners(View view, float cornerRadius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), cornerRadius);
            }
        });
    }

    public static void setTopRoundedCorners(View view, float cornerRadius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Before layout the size is zero, and the outline is left empty.
                if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                    return;
                }

                // Traces the top-left corner as a quadratic curve from (0, r) to (r, 0), then the
                // top edge, the top-right curve down to (width, r), and square bottom corners.
                // With width 100 and r 10, the straight top edge runs from x 10 to x 90.
                Path path = new Path();
                path.moveTo(0, cornerRadius);
                path.quadTo(0, 0, cornerRadius, 0);
                path.lineTo(v.getWidth() - cornerRadius, 0);
                path.quadTo(v.getWidth(), 0, v.getWidth(), cornerRadius);
                path.lineTo(v.getWidth(), v.getHeight());
                path.lineTo(0, v.getHeight());
                path.close();

                outline.setConvexPath(path);
            }
        });
    }
}
