/*
 * A NestedScrollView that scrolls itself along with any nested scrolling child, instead of leaving
 * the whole delta to that child.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class ScrollViewNonIntercept extends NestedScrollView {

    public ScrollViewNonIntercept(@NonNull Context context) {
        super(context);
    }

    public ScrollViewNonIntercept(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewNonIntercept(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        // The full dx and dy are applied here but not recorded in consumed, so the child still
        // receives the same delta and both scroll.
        this.scrollBy(dx, dy);
    }
}
