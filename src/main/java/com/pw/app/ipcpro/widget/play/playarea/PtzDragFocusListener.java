/*
 * Lets a view be dragged as a focus marker and reports the drag to a delegate. At drag start it
 * records the target's layout center and switches the icon. Each location event moves the target
 * by translation so its center follows the drag point, then notifies the delegate. At the end it
 * works out an end coordinate and passes it to dragFocusFinished, together with the size of the
 * view that received the drag. Afterwards it can play an animation and restores the normal icon.
 * The delegate is called without a null check, so it must be set before any drag.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.Logger3;

import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;

/**
 * 拖动事件
 *
 */
public class PtzDragFocusListener implements View.OnDragListener {

    /**
     * Moved only through translationX and translationY; its layout position never changes here.
     */
    @NonNull
    public final View targetView;
    public PtzDragFocusListenerDelegate delegate = null;
    public final ImageView dragIconView;
    public final LottieAnimationView animationView;
    /**
     * Reset at drag start and set by any location event; at the end it decides between the last
     * drag point and the view center.
     */
    public boolean moved = false;
    /**
     * Last drag point, in the coordinates of the view that receives the drag events.
     */
    public float lastTouchX = 0, lastTouchY = 0;
    /**
     * Layout center of the target at drag start, without any translation; for example, left 100
     * and right 300 give 200.
     */
    public float startCenterX = 0, startCenterY = 0;

    public PtzDragFocusListener(PtzDragFocusListenerDelegate delegate,
                                @NonNull View targetView,
                                @Nullable ImageView dragIconView,
                                @Nullable LottieAnimationView animationView) {
        this.delegate = delegate;
        this.targetView = targetView;
        this.dragIconView = dragIconView;
        this.animationView = animationView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                //拖动的开始位置
                moved = false;
                startCenterX = (targetView.getLeft() + targetView.getRight()) / 2f;
                startCenterY = (targetView.getTop() + targetView.getBottom()) / 2f;
                Logger3.info("[Linkage]onDrag() start=[" + startCenterX + "," + startCenterY + "].");
                setDragIcon(R.drawable.vector_play_drag_move);
                delegate.dragFocusStarted(targetView);
                break;
            }
            case DragEvent.ACTION_DRAG_LOCATION: {
                //拖动中的位置
                moved = true;

                lastTouchX = event.getX();
                lastTouchY = event.getY();

                // The translation places the center under the finger; for example, touch x 250
                // with center 200 gives translation 50. This holds when the listening view and the
                // target's parent share coordinates.
                targetView.setTranslationX(lastTouchX - startCenterX);
                targetView.setTranslationY(lastTouchY - startCenterY);

                //坐标的更新交给监听方
                delegate.dragFocusMoved(targetView);
                break;
            }
            case DragEvent.ACTION_DRAG_ENDED: {
                int endX = Math.round(lastTouchX);
                int endY = Math.round(lastTouchY);
                if (!moved) {//没有移动过,结束点使用视图的中心点
                    // With no move, the end is the center shifted by the current translation; for
                    // example, center 200 plus translation 50 gives 250.
                    endX = Math.round(startCenterX + targetView.getTranslationX());
                    endY = Math.round(startCenterY + targetView.getTranslationY());
                }
                Logger3.info("[Linkage]onDrag() end=[" + endX + "," + endY + "],moved=[" + moved + "].");
                //坐标的更新交给监听方
                PwModGPoint startPoint = new PwModGPoint(endX, endY);
                PwModGPoint endPoint = new PwModGPoint(v.getWidth(), v.getHeight());
                delegate.dragFocusFinished(targetView, startPoint, endPoint);

                //结束动画
                if (animationView != null) {
                    animationView.setVisibility(View.VISIBLE);
                    // Repeat count 1 plays the animation once more after the first play.
                    animationView.setRepeatCount(1);
                    animationView.playAnimation();
                }
                //结束拖动的icon
                setDragIcon(R.drawable.ic_play_drag_normal);
                break;
            }
            default:
                break;
        }
        // Returning true, including for ACTION_DRAG_STARTED, keeps this listener receiving the
        // rest of the drag's events.
        return true;
    }

    /**
     * Does nothing when no icon view was given.
     */
    public void setDragIcon(int id) {
        if (dragIconView != null) {
            dragIconView.setImageResource(id);
        }
    }
}
