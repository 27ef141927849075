/*
 * Grid layout manager for RecyclerView. Reporting no predictive-animation support makes
 * RecyclerView skip its predictive pre-layout pass.
 */
package com.pw.app.ipcpro.widget;

import app.log.LogUtil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid layout manager that overrides
 * {@link #supportsPredictiveItemAnimations()} to return false and logs
 * layout exceptions thrown while laying out children.
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException and IllegalStateException are caught. Such a failed pass
        // is logged with its stack trace and abandoned instead of propagating out of
        // RecyclerView's layout; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException | IllegalStateException e) {
            LogUtil.errorWithTrace( "[NGLM]onLayoutChildren exp.", e);
        }
    }
}
