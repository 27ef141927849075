/*
 * View holder for one draggable row of a function-sort list: it looks up the row layout, function
 * icon, name text and drag-handle icon once, so an adapter can bind them.
 */
package com.pw.app.ipcpro.customvh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.ipc360home.R;

public class VhItemFunctionSortListItem extends AbstractDraggableItemViewHolder {

    public LinearLayout layout;
    public AppCompatImageView icon, dragIcon;
    public AppCompatTextView nameView;

    public VhItemFunctionSortListItem(View itemView) {
        super(itemView);
        // Lookups run once per inflated row; an id missing from the layout leaves its field null.
        layout = itemView.findViewById(R.id.llAll);
        icon = itemView.findViewById(R.id.vFuncIcon);
        nameView = itemView.findViewById(R.id.vFuncName);
        dragIcon = itemView.findViewById(R.id.vDragIcon);
    }

}
