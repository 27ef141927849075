/*
 * Item holder for a row in a sortable function list: the row layout, the function's icon and name,
 * and a separate drag icon. The views are looked up once when the holder is built, and the adapter
 * reuses them each time the row is rebound.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.app.lib.play.R;

public class VhItemFunctionSortListItem extends BaseViewHolder {

    public LinearLayout llAll;
    public AppCompatImageView vFuncIcon;
    public AppCompatTextView vFuncName;
    public AppCompatImageView vDragIcon;

    public VhItemFunctionSortListItem(@NonNull View itemView) {
        super(itemView);
        llAll = itemView.findViewById(R.id.llAll);
        vFuncIcon = itemView.findViewById(R.id.vFuncIcon);
        vFuncName = itemView.findViewById(R.id.vFuncName);
        vDragIcon = itemView.findViewById(R.id.vDragIcon);
    }
}
