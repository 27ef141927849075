/*
 * Sets up a RecyclerView as a vertical list for a BaseQuickAdapter, in one static call that
 * installs a SafeLinearLayoutManager, then a DefaultItemAnimator, and binds the adapter last.
 */
package com.pw.rv.helper;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.rv.lm.SafeLinearLayoutManager;

/**
 * a helper using to init quick adapter
 */
@Keep
public class QuickRecycleHelper {

    public static void bindLinearLayoutV(Context context, RecyclerView rv, BaseQuickAdapter adapter) {
        LinearLayoutManager layoutManager = new SafeLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        // Binding runs after the layout manager and animator are set on rv, so the adapter
        // attaches to a fully configured view.
        adapter.bindToRecyclerView(rv);
    }

}
