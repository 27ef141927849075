/*
 * Drags a tracked view along with a drag gesture while keeping it inside the view that receives
 * the drag events. At drag start it records the touch point, the target's current translation and
 * its layout bounds. Each location event adds the finger's displacement to that starting
 * translation and clamps the result, so the target's edges stay within the container. setTarget
 * swaps the tracked view; with no target, every event is refused.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;

public class RegionOnDragListener implements View.OnDragListener {
    public View target;
    public float downX = 0;
    public float downY = 0;
    public float startTranslationX = 0;
    public float startTranslationY = 0;
    /**
     * The target's layout rectangle at drag start, ignoring translation; the object is reused
     * across drags.
     */
    public Rect bounds = new Rect();

    public RegionOnDragListener(View trackingView) {
        target = trackingView;
    }

    /**
     * Limits value to the range from leftBorder to rightBorder; the upper border is checked first.
     */
    public float clamp(float leftBorder, float rightBorder, float value) {
        if (value > rightBorder) {
            value = rightBorder;
        } else if (value < leftBorder) {
            value = leftBorder;
        }
        return value;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (target == null) {
            // Returning false for ACTION_DRAG_STARTED means this listener gets no further events
            // of that drag.
            return false;
        }
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                downX = event.getX();
                downY = event.getY();
                startTranslationX = target.getTranslationX();
                startTranslationY = target.getTranslationY();

                bounds.set(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
                break;
            }
            case DragEvent.ACTION_DRAG_LOCATION: {
                int containerWidth = v.getWidth();
                int containerHeight = v.getHeight();

                float currentX = event.getX();
                float currentY = event.getY();

                // Measured from the drag start, so any translation the target had before the drag
                // is kept.
                float transX = startTranslationX + (currentX - downX);
                //限定范围
                transX = clamp(-bounds.left, containerWidth - bounds.right, transX);
                target.setTranslationX(transX);
                float transY = startTranslationY + (currentY - downY);
                transY = clamp(-bounds.top, containerHeight - bounds.bottom, transY);
                target.setTranslationY(transY);
                break;
            }
        }
        return true;
    }

    public void setTarget(View target) {
        this.target = target;
    }
}
