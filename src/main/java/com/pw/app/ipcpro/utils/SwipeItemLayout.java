/*
 * Lets a list row slide left to show menu buttons hidden past its right edge, by scrolling the
 * whole FrameLayout horizontally between 0 and the menu's total width. onLayout places the menu
 * and records that width, which every scroll bound uses. Finger drags come through the nested
 * touch listener, which calls dragBy per move and settle on release. open, close and settle
 * animate through the OverScroller, whose values computeScroll applies frame by frame.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child is the content and whose further children are a menu laid out to
 * the right of it. Dragging the row to the left reveals the menu; a released drag settles open
 * when more than half of the menu shows, closed otherwise. OnSwipeItemTouchListener drives the rows
 * of a RecyclerView.
 */
public class SwipeItemLayout extends FrameLayout {

    /**
     * Animates scrollX for open, close and settle; computeScroll copies its position onto the view
     * each frame.
     */
    private final OverScroller scroller;
    /**
     * Sum of the widths of the visible children after the first, set in onLayout, so it is 0
     * before the first layout; scrollX is kept within 0..menuWidth.
     */
    private int menuWidth;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = 0;
        int menu = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first child always fills the row, whatever it measured; menu children keep their
            // measured width. Example: row 1080 wide, menu children 200 and 160 give content
            // 0–1080, menu 1080–1280 and 1280–1440, menuWidth 360.
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, height);
            left += childWidth;
            if (i > 0) {
                menu += childWidth;
            }
        }
        menuWidth = menu;
        // If the menu narrowed since the last layout, the scroll is pulled back so no blank space
        // shows past the menu.
        if (getScrollX() > menuWidth) {
            scrollTo(menuWidth, 0);
        }
    }

    public boolean isOpen() {
        // A partly dragged row also counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(menuWidth);
    }

    public void close() {
        smoothScrollTo(0);
    }

    void dragBy(int dx) {
        // Stops a running open/close animation, or its next computeScroll would overwrite the drag
        // position.
        scroller.forceFinished(true);
        scrollTo(Math.max(0, Math.min(menuWidth, getScrollX() + dx)), 0);
    }

    void settle() {
        // Half of the menu is the threshold: with menuWidth 200, scrollX 101 gives 202 > 200 and
        // opens, scrollX 100 closes.
        if (getScrollX() * 2 > menuWidth) {
            open();
        } else {
            close();
        }
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        // Schedules a frame so computeScroll runs and starts stepping the animation.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Keeps asking for frames until the scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Swipes the row under the finger. A touch that starts outside an open row closes that row and
     * is used up by it; taps that are no drag go on to the rows' own click listeners.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Distance in pixels a finger must move before a touch counts as a drag.
         */
        private final int touchSlop;
        /**
         * Row under the finger at ACTION_DOWN, or null when the touch is not on a SwipeItemLayout
         * or closed another row.
         */
        private SwipeItemLayout captured;
        /**
         * downX and downY measure the whole gesture against the slop; lastX is the previous x,
         * used for per-move drag steps.
         */
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    dragging = false;
                    downX = lastX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    captured = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    boolean closedOther = false;
                    // Every other open row on screen is closed; the row under the finger stays as
                    // it is, so an open row can be dragged again.
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View item = rv.getChildAt(i);
                        if (item != captured && item instanceof SwipeItemLayout
                                && ((SwipeItemLayout) item).isOpen()) {
                            ((SwipeItemLayout) item).close();
                            closedOther = true;
                        }
                    }
                    if (closedOther) {
                        captured = null;
                    }
                    // Returning true intercepts the gesture: RecyclerView then routes it to
                    // onTouchEvent, where captured is null and dragging false, so the touch only
                    // closes and does nothing else.
                    return closedOther;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (captured == null) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A drag starts only when the horizontal move passes the slop and beats the
                    // vertical one, so vertical list scrolling stays possible.
                    if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Restarts the step origin here, so the row does not jump by the slop
                        // distance on the first drag step.
                        lastX = e.getX();
                        if (rv.getParent() != null) {
                            // Stops ancestors of the RecyclerView from taking over the horizontal
                            // gesture.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Once true, RecyclerView sends the rest of the gesture to onTouchEvent
                    // instead of the row's children.
                    return dragging;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    captured = null;
                    dragging = false;
                    return false;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging && captured != null) {
                        // Finger moving left gives a positive step that reveals the menu: lastX
                        // 300 and x 280 call dragBy(20).
                        captured.dragBy((int) (lastX - e.getX()));
                        lastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && captured != null) {
                        // A row released mid-drag animates fully open or fully closed.
                        captured.settle();
                    }
                    captured = null;
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
