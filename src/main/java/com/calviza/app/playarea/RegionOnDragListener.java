/*
 * Drags a target view within the area of the listening view. Each location event moves the target
 * by the finger's distance from where the drag started, added to the target's translation at that
 * point. The result is clamped so the target's layout bounds stay inside the view's width and
 * height.
 */
package com.calviza.app.playarea;

import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;

public class RegionOnDragListener implements View.OnDragListener {
    private View target;
    float touchDownX = 0;
    float touchDownY = 0;

    float startTranslateX = 0;
    float startTranslateY = 0;
    Rect baseBounds = new Rect();

    public RegionOnDragListener(View target) {
        this.target = target;
    }

    /**
     * The arguments are in the order min, max, value. Max is checked first, so if min is above max
     * the result is max. For example, clamp(0, 10, 15) returns 10.
     */
    protected float clamp(float min, float max, float value) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return value;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (this.target == null) {
            // Returning false means a drag that starts with no target sends this listener no
            // further events.
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                touchDownX = event.getX();
                touchDownY = event.getY();
                startTranslateX = this.target.getTranslationX();
                startTranslateY = this.target.getTranslationY();
                baseBounds.set(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                int width = v.getWidth();
                int height = v.getHeight();

                float touchX = event.getX();
                float touchY = event.getY();
                // The range is minus left to width minus right, which keeps both edges inside the
                // view. With left 50, right 150 and width 400, the range is -50 to 250, and a move
                // worth 300 is cut to 250.
                touchX = clamp(-baseBounds.left, width - baseBounds.right, touchX - touchDownX + startTranslateX);
                target.setTranslationX(touchX);
                touchY = clamp(-baseBounds.top, height - baseBounds.bottom, touchY - touchDownY + startTranslateY);
                target.setTranslationY(touchY);
                break;
            default:
        }
        return true;
    }

    public void setTarget(View target) {
        this.target = target;
    }
}
