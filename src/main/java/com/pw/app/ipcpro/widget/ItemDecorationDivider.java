/*
 * RecyclerView divider that draws the shape_separator drawable between items.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ipc360home.R;
import androidx.recyclerview.widget.DividerItemDecoration;

public class ItemDecorationDivider extends DividerItemDecoration {

    public ItemDecorationDivider(Context context) {
        // The value 1 is DividerItemDecoration.VERTICAL, so a divider is drawn below each item.
        super(context, 1);
        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_separator, context.getTheme());
        setDrawable(drawable);
    }
}
