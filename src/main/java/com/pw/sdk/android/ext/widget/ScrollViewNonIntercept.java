/*
 * NestedScrollView that, during nested pre-scroll, also scrolls itself by the child's full
 * requested distance.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 嵌套滑动预处理时，自身也按子控件的滑动距离滚动
 */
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
        // scrollBy uses the original dx and dy rather than what super left unconsumed, and does
        // not add to consumed.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        //对于NestedScrollView的滑动，直接滚动自身
        scrollBy(dx, dy);
    }
}
