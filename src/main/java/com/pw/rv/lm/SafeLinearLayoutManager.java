package com.pw.rv.lm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a layout pass over data changed without the matching
 * notify call (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException): that pass is
 * dropped and the next notify lays the list out again.
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            app.log2.Logger3.error("[SafeLinearLayoutManager]onLayoutChildren() " + e);
        }
    }
}
