package com.pw.rv.itemdecorarion;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The list divider the screens add to their RecyclerViews: a line between rows (orientation 1,
 * vertical) or columns (0), drawn with the drawable handed to setDrawable.
 */
public class CustomDividerItemDecoration extends DividerItemDecoration {

    public CustomDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
