package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout. Besides the refresh itself, the listener hears how far the finger has
 * pulled down (onPullDistance, pixels) and whether letting go now would refresh (onPullEnable,
 * told when that changes).
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        default void onPullDistance(int distance) {
        }

        default void onPullEnable(boolean enable) {
        }
    }

    public OnPullRefreshListener pullRefreshListener;
    /**
     * Whether the content is meant to follow the pull; this layout draws its spinner over the
     * content, which stays in place either way.
     */
    public boolean targetScrollWithLayout = true;
    public float downY = -1;
    public boolean pullEnable;

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        pullRefreshListener = listener;
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return super.onTouchEvent(ev);
    }

    public void trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                if (pullRefreshListener != null && !isRefreshing()) {
                    int distance = (int) Math.max(0, ev.getY() - downY);
                    pullRefreshListener.onPullDistance(distance);
                    boolean enable = distance * 0.5f > getProgressViewEndOffset();
                    if (enable != pullEnable) {
                        pullEnable = enable;
                        pullRefreshListener.onPullEnable(enable);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                pullEnable = false;
                break;
            default:
                break;
        }
    }
}
