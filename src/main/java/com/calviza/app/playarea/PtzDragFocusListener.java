/*
 * Moves a target view with a system drag and reports start, each move and finish to a
 * DragFocusCallback. When the drag starts, it records the target's layout center. Each location
 * event then sets the target's translation so that this center lands on the touch point. When the
 * drag ends, it reports the last touch point, or the target's current center if no location event
 * came. It also passes the listening view's size and updates an optional icon and animation.
 */
package com.calviza.app.playarea;

import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;

public class PtzDragFocusListener implements View.OnDragListener {

    /**
     * 回调
     */
    DragFocusCallback callback;
    /**
     * 附加的view
     */
    final View target;
    final ImageView dragIcon;
    final LottieAnimationView animation;
    /**
     * 是否移动过
     */
    boolean moved = false;
    float lastTouchX = 0;
    float lastTouchY = 0;
    float startCenterX = 0;
    float startCenterY = 0;

    public PtzDragFocusListener(DragFocusCallback callback, @NonNull View target, @Nullable ImageView dragIcon, @Nullable LottieAnimationView animation) {
        this.callback = callback;
        this.target = target;
        this.dragIcon = dragIcon;
        this.animation = animation;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                moved = false;
                // The center is taken from the layout edges, so any existing translation is not
                // part of it. For example, left 100 and right 200 give 150.
                startCenterX = (target.getLeft() + target.getRight()) / 2.0f;
                startCenterY = (target.getTop() + target.getBottom()) / 2.0f;
                PlayAreaLog.logger.debug("[Linkage]onDrag() start=[" + startCenterX + "," + startCenterY + "].");

                setDragIcon(R.drawable.vector_play_drag_move);
                callback.dragFocusStarted(target);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                int x = Math.round(lastTouchX);
                int y = Math.round(lastTouchY);
                // If there was no location event, lastTouch holds values from an earlier drag, so
                // the point is rebuilt as center plus current translation, for example 150 + 30 =
                // 180.
                if (!moved) {
                    x = Math.round(startCenterX + target.getTranslationX());
                    y = Math.round(startCenterY + target.getTranslationY());
                }

                PlayAreaLog.logger.debug("[Linkage]onDrag() end=[" + x + "," + y + "],moved=[" + moved + "].");

                PwModGPoint from = new PwModGPoint(x, y);
                // The second point holds the listening view's width and height, not a position.
                PwModGPoint across = new PwModGPoint(v.getWidth(), v.getHeight());
                callback.dragFocusFinished(target, from, across);
                if (animation != null) {
                    animation.setVisibility(View.VISIBLE);
                    animation.setRepeatCount(1);
                    animation.A540D();
                }
                setDragIcon(R.drawable.ic_play_drag_normal);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                moved = true;

                float touchX = event.getX();
                float touchY = event.getY();
                lastTouchX = touchX;
                lastTouchY = touchY;

                // The translation is the touch point minus the start center. With center 150 and
                // touch 400 it is 250, which puts the moved center at 400.
                touchX -= startCenterX;
                touchY -= startCenterY;
                target.setTranslationX(touchX);
                target.setTranslationY(touchY);
                callback.dragFocusMoved(target);
                break;
            default:
        }
        // True is returned for every event, including ACTION_DRAG_STARTED, which Android needs in
        // order to keep sending this listener the rest of the drag.
        return true;
    }

    protected void setDragIcon(int resId) {
        if (dragIcon != null) {
            dragIcon.setImageResource(resId);
        }
    }

}
