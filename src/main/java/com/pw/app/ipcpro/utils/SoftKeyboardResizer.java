package com.pw.app.ipcpro.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Shrinks the activity's first content child to the visible window height while the soft keyboard
 * covers more than a quarter of the root, and restores full root height otherwise.
 */
public class SoftKeyboardResizer {
    public View contentView;
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentParams;

    public SoftKeyboardResizer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SoftKeyboardResizer.this.adjustLayout();
            }
        });

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * The listener registered in the constructor holds the instance, so the new object need not be
     * stored.
     */
    public static void attach(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public final void adjustLayout() {
        int currentVisibleHeight = getVisibleHeight();
        // requestLayout below causes another global layout pass, so skipping unchanged heights
        // stops it from repeating.
        if (currentVisibleHeight != lastVisibleHeight) {
            int heightDifference = contentView.getRootView().getHeight() - currentVisibleHeight;

            int contentHeight = contentView.getRootView().getHeight();
            // 如果键盘显示高度大于总高度的1/4，更新布局参数
            if (heightDifference > contentHeight / 4) {
                // E.g. root 2000 and visible 1200: difference 800 > 500, so the content height
                // becomes 1200.
                contentParams.height = contentHeight - heightDifference;
            } else {
                contentParams.height = contentHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }
}
